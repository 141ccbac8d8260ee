/*
 * Holds every object of a diagram as an ObjectDetailsResponse. It reads them from the Objects
 * array inside DiagramDetails in JSON, or from a flat string array. toList appends each object's
 * full list after the base strings, and fromStringArray reads the objects back by moving forward
 * by each object's string count plus one.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagramDetailsResponse extends RestResponse {
	private List objects = new ArrayList();

	public List getObjects() {
		return objects;
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);

		try {
			JSONArray objectsArray = json.getJSONObject("DiagramDetails").getJSONArray("Objects");

			// Cleared only once the Objects array is found; objects parsed before a failure stay.
			objects.clear();
			for (int i = 0; i < objectsArray.length(); i++) {
				JSONObject objectObject = objectsArray.getJSONObject(i);

				ObjectDetailsResponse object = new ObjectDetailsResponse();
				// Parsed with false and the shared apiVersion of this response.
				object.parseJson(objectObject, false, apiVersion);
				objects.add(object);
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void fromStringArray(String[] values) {
		super.fromStringArray(values);

		objects.clear();
		int position = super.getStringCount();
		while (position < values.length) {
			ObjectDetailsResponse objectDetails = new ObjectDetailsResponse();
			// Reads one object starting at position in the shared array.
			objectDetails.readStringsAt(values, position);
			objects.add(objectDetails);

			// Each object takes its own string count plus one slot. For a count of 10, the next
			// object starts 11 slots later.
			position += objectDetails.getStringCount() + 1;
		}
	}

	@Override
	public int getStringCount() {
		// Adds one per object to the base count.
		return super.getStringCount() + objects.size();
	}

	@Override
	public List toList() {
		List list = super.toList();
		for (Iterator i = objects.iterator(); i.hasNext(); )
			list.addAll(((ObjectDetailsResponse)i.next()).toList());
		return list;
	}
}
