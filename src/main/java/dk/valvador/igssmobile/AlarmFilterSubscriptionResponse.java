/*
 * Reads the plant hash from a subscription reply; it stays null when PlantHash is absent.
 */
package dk.valvador.igssmobile;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmFilterSubscriptionResponse extends RestResponse
{

	String plantHash;

	public String getPlantHash() {
		return plantHash;
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);

		try {
			// A missing PlantHash is ignored, and the rest of the parsing done in the base class
			// still stands.
			plantHash = json.getString("PlantHash");
		} catch (JSONException e) {
		}
	}

}
