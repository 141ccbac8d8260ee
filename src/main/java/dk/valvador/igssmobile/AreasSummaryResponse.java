/*
 * Holds the list of areas from a summary reply. It reads them from the Areas array inside
 * AreasSummary in JSON, or from a flat string array with 2 strings per area after the base fields.
 * toList writes the areas back in that same layout.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreasSummaryResponse extends RestResponse {
	private List areas = new ArrayList();

	public List getAreas() {
		return areas;
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);

		try {
			JSONArray areasArray = json.getJSONObject("AreasSummary").getJSONArray("Areas");

			// Cleared only once the Areas array is found; if parsing fails partway, the areas read
			// so far stay.
			areas.clear();
			for (int i = 0; i < areasArray.length(); i++) {
				JSONObject areaObject = areasArray.getJSONObject(i);

				AreaInfo area = new AreaInfo();
				area.parseJson(areaObject);
				areas.add(area);
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void fromStringArray(String[] fields) {
		super.fromStringArray(fields);

		areas.clear();
		int position = super.getStringCount();
		// With a base count of b and 3 areas, the areas are read at b, b+2 and b+4, and the loop
		// stops at b+6.
		while (position < fields.length) {
			AreaInfo area = new AreaInfo();
			area.parseStrings(fields, position);
			areas.add(area);

			// Advances by the 2 slots collectValues writes per area.
			position += area.getSerializedSize();
		}
	}

	@Override
	public int getStringCount() {
		// Adds each area's size to the base count, so 3 areas give base + 6.
		int size = super.getStringCount();
		for (Iterator i = areas.iterator(); i.hasNext(); )
			size += ((AreaInfo)i.next()).getSerializedSize();
		return size;
	}

	@Override
	public List toList() {
		List list = super.toList();
		for (Iterator i = areas.iterator(); i.hasNext(); )
			list = ((AreaInfo)i.next()).collectValues(list);
		return list;
	}
}
