/*
 * Holds the alarms that belong to one alarm filter. It reads them from the Alarms array inside
 * AlarmFilterDetails in JSON, or from a flat string array in which each AlarmInfo's fields follow
 * the base fields back to back, and toList writes them out in the same order.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmFilterDetailsResponse extends RestResponse
{
	/**
	 * Filled by parseJson or fromStringArray; both clear the list before adding to it.
	 */
	private List alarms = new ArrayList();

	public List getAlarms() {
		return alarms;
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);

		try {
			JSONArray alarmsArray = json.getJSONObject("AlarmFilterDetails").getJSONArray("Alarms");

			// The list is cleared only after both lookups succeed. If the Alarms array is missing,
			// the old alarms stay; if a later element fails, the alarms parsed up to that point
			// stay.
			alarms.clear();
			for (int i = 0; i < alarmsArray.length(); i++) {
				JSONObject alarmObject = alarmsArray.getJSONObject(i);

				AlarmInfo alarm = new AlarmInfo();
				alarm.parseJson(alarmObject);
				alarms.add(alarm);
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void fromStringArray(String[] values) {
		super.fromStringArray(values);

		alarms.clear();
		int position = super.getStringCount();
		// Keeps reading records until the array runs out, so the array must end exactly on a
		// record boundary.
		while (position < values.length) {
			AlarmInfo alarm = new AlarmInfo();
			alarm.parseFields(values, position);
			alarms.add(alarm);

			// Each record takes its field count, as AlarmInfo.toList writes them back to back.
			position += alarm.getFieldCount();
		}
	}

	@Override
	public int getStringCount() {
		// Adds one per alarm to the base count.
		return super.getStringCount() + alarms.size();
	}

	@Override
	public List toList() {
		List list = super.toList();
		for (Iterator i = alarms.iterator(); i.hasNext(); )
			list = ((AlarmInfo)i.next()).toList(list);
		return list;
	}

}
