/*
 * Holds the DiagramInfo records of a REST response and converts them between three forms: parsed
 * from the server's JSON, read back from a flat string array, and flattened into a list of
 * strings. In every direction the base RestResponse handles its own leading fields first, and the
 * diagram records follow. getStringCount and toList must use the same per-record sizes that
 * fromStringArray uses to step through the array.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagramsSummaryResponse extends RestResponse {

	private List diagrams;
	
	public DiagramsSummaryResponse() {
		diagrams = new ArrayList();
	}

	public List getDiagrams() {

		return diagrams;
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);

		try {
			JSONObject diagramsSummary = json.getJSONObject("DiagramsSummary");
			JSONArray diagrams = diagramsSummary.getJSONArray("Diagrams");

			// The list is cleared only after both lookups succeed, so JSON without DiagramsSummary
			// or Diagrams keeps the previous records. An exception inside the loop leaves the
			// records added so far, because the catch does nothing.
			this.diagrams.clear();
			for (int j = 0; j < diagrams.length(); j++) {
	            JSONObject diagram = diagrams.getJSONObject(j);
	            DiagramInfo info = new DiagramInfo();
	            info.parseJson(diagram);
	            this.diagrams.add(info);
			}

		}
		catch (JSONException e) {
		}
	}

	@Override
	public void fromStringArray(String[] strings) {
		super.fromStringArray(strings);
		
		diagrams.clear();
		// Diagram records start right after the base response strings, back to back.
		int index = super.getStringCount();
		while (index < strings.length) {

			DiagramInfo diagram = new DiagramInfo();
			diagram.parseStrings(strings, index);
			this.diagrams.add(diagram);
			
			// With a serialized size of 2, a record starting at index 2 puts the next one at 4.
			index += diagram.getSerializedSize();
		}
	}

	@Override
	public int getStringCount() {
		int ret = super.getStringCount();
		
		// Adds each record's serialized size to the base count, which is the same stride
		// fromStringArray uses when reading.
		for (DiagramInfo diagram : (List<DiagramInfo>)diagrams)
			ret += diagram.getSerializedSize();
		
		return ret;
	}

	@Override
	public List toList() {
		List strings = super.toList();
		
		for (DiagramInfo diagram : (List<DiagramInfo>)diagrams)
			strings = diagram.collectValues(strings);

		return strings;
	}
	
}
