/*
 * Holds the alarm filter summary for one plant: its list of AlarmFilterDetails and a notifications
 * flag. parseJson reads the filters from JSON. It reads the flag only when the plant found in
 * AppState has an access level above 1. fromStringArray and toList store each filter's columns
 * back to back after the base strings. getStringCount also depends on that access level, so the
 * plant must be in AppState whenever either method runs.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter summary for the plant with plantId; that id must be in the app's plant list when
 * parsing or counting.
 */
public class AlarmFiltersSummaryResponse extends RestResponse
{
	private List filters = new ArrayList();
	/**
	 * Stays false unless a parse for a plant with access level above 1 sets it, or
	 * setNotifications is called.
	 */
	private boolean notifications = false;
	/**
	 * Zero when the no-argument constructor is used. The plant lookups in parseJson and
	 * getStringCount use this value.
	 */
	int plantId;

	public AlarmFiltersSummaryResponse() 
	{}

	public AlarmFiltersSummaryResponse(int plantId)
	{
		this.plantId = plantId;
	}

	public List getFilters() 
	{
		return filters;
	}

	@Override
	public void parseJson(JSONObject json) 
	{
		super.parseJson(json);

		try {
			Plant plant;
			JSONObject summary = json.getJSONObject("AlarmFiltersSummary");
			JSONArray alarmFilters = summary.getJSONArray("AlarmFilters");

			// Cleared only after both lookups succeed, so a reply without AlarmFilters leaves the
			// earlier filters in place.
			filters.clear();
			for (int i = 0; i < alarmFilters.length(); i++) {
				JSONObject filterObject = alarmFilters.getJSONObject(i);

				AlarmFilterDetails filter = new AlarmFilterDetails(plantId);
				filter.readFromJson(filterObject);
				filters.add(filter);

				// The plant check runs inside the loop, so an empty AlarmFilters array leaves
				// notifications unchanged. With several filters, the same flag is read again for
				// each one.
				plant = AppState.getInstance().getPlants().findById(plantId);
				if (plant.getAccessLevel() > 1)
					notifications = summary.getBoolean("Notifications");
			}
		} catch (JSONException e) {
		}
	}
	
	public void setNotifications(boolean notifications){
		this.notifications = notifications;
	}

	@Override
	public void fromStringArray(String[] values) {
		super.fromStringArray(values);

		filters.clear();
		int position = super.getStringCount();
		while (position < values.length) {
			AlarmFilterDetails filter = new AlarmFilterDetails(plantId);
			filter.readFromStrings(values, position);
			filters.add(filter);

			// Stride per filter is its column count, as appendCounters writes them back to back.
			position += filter.getColumnCount();
		}
	}

	@Override
	public int getStringCount() 
	{
		Plant plant;
		plant = AppState.getInstance().getPlants().findById(plantId);
		// The base count plus 5 when access level is above 1, otherwise plus 4. For example, level
		// 2 gives base + 5 and level 1 gives base + 4.
		if (plant.getAccessLevel() > 1)
			return super.getStringCount() + 5;
		else
			return super.getStringCount() + 4;
	}

	@Override
	public List toList()
	{
		List list = super.toList();
		for (Iterator i = filters.iterator(); i.hasNext(); )
			list = ((AlarmFilterDetails)i.next()).appendCounters(list);
		return list;
	}

	public boolean isNotifications() 
	{
		return notifications;
	}
}
