/*
 * Holds the reply for a single alarm as one AlarmInfo. It can be filled from JSON or from a flat
 * string array. The base fields come first and the alarm's fields follow them at
 * super.getStringCount().
 */
package dk.valvador.igssmobile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmDetailsResponse extends RestResponse {
	AlarmInfo alarmDetails;
	
	public AlarmInfo getAlarm() {
		return alarmDetails;
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);

		// A missing or malformed AlarmDetails object in an OK reply makes it invalid data (498).
		try {
			JSONObject details = json.getJSONObject("AlarmDetails");
			alarmDetails = new AlarmInfo();
			alarmDetails.parseJson(details);
		} catch (JSONException e) {
			if (statusCode == 200) statusCode = 498;
		}
	}

	@Override
	public void fromStringArray(String[] values) {
		super.fromStringArray(values);

		alarmDetails = new AlarmInfo();
		// The alarm's fields start right after the base class's strings.
		alarmDetails.parseFields(values, super.getStringCount());
	}

	@Override
	public int getStringCount() {
		// The base strings plus a fixed 22 for the alarm's fields.
		return super.getStringCount() + 22;
	}

	@Override
	public List toList() {
		List list = super.toList();
		// alarmDetails must be set by this point, because the alarm's values are appended to the
		// base list.
		return alarmDetails.toList(list);
	}
}
