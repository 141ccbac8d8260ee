/*
 * Response that holds the details of several favorite objects, one ObjectDetailsResponse each. It
 * is read from JSON, or from a flat string array after the base RestResponse fields. Parsing uses
 * the apiVersion read by the base class, and a JSON structure error on an otherwise 200 response
 * changes the status to 498.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesDetailsResponse extends RestResponse {

	private List objects;
	
	public FavoritesDetailsResponse() {
		objects = new ArrayList();
	}

	public List getObjects() {

		return objects;
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);

		try {
			JSONObject favoritesDetails = json.getJSONObject("FavoritesDetails");
			JSONArray objects = favoritesDetails.getJSONArray("Objects");
			
			this.objects.clear();
			for (int i = 0; i < objects.length(); i++) {
	            JSONObject object = objects.getJSONObject(i);
	            ObjectDetailsResponse response = new ObjectDetailsResponse();
	            response.parseJson(object, false, apiVersion);
	            this.objects.add(response);
			}
		}
		catch (JSONException e) {
			// Only a 200 is rewritten, so an error status already set by the base parse is kept.
			if (statusCode == 200) statusCode = 498;
		}
	}

	@Override
	public void fromStringArray(String[] strings) {
		super.fromStringArray(strings);
		
		objects.clear();
		int index = super.getStringCount();
		while (index < strings.length) {
			ObjectDetailsResponse o = new ObjectDetailsResponse();
			o.readStringsAt(strings, index);
			objects.add(o);
			// Each object's strings are followed by one extra slot: an object with a count of 5
			// that starts at index 3 puts the next one at 9.
			index += o.getStringCount() + 1;
		}
	}

	@Override
	public int getStringCount() {
		return super.getStringCount() + objects.size();
	}

	@Override
	public List toList() {
		List strings = super.toList();
		
		for (ObjectDetailsResponse object : (List<ObjectDetailsResponse>)objects)
			strings.addAll(object.toList());

		return strings;
	}
	
}
