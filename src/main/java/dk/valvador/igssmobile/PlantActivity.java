/*
 * Shows a plant's alarm filters and routes taps either to the plant's areas or to that filter's
 * alarm list. Each alarm-filters summary reply is stored on the AppState copy of the plant, sets
 * its access level and updates two static flags. Filter taps read the summary from that copy.
 * Until a summary has arrived, taps on anything other than live values do nothing.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

public class PlantActivity extends BaseActivity implements FilterTapListener {
	
	/**
	 * Static, so every instance shares these. Only onRequestFinished writes them.
	 */
	public static boolean alarmsPresent = false;
	public static boolean defaultFilterEnabled = false;
	private AlarmFiltersFragment plantFragment;
	
	/**
	 * The plant is parcelled into the intent, so the alarms screen gets a copy that carries only
	 * the persisted fields, without cached replies.
	 */
	public static void openAlarms(Activity sender, Plant plant, String filterId, String filterName) {
		Intent intent = new Intent(sender, AlarmsActivity.class);
		intent.putExtra("Plant", plant);
		intent.putExtra("FilterId", filterId);
		intent.putExtra("FilterName", filterName);
		sender.startActivity(intent);
	}
	
	@Override
	protected void onRequestFinished(int requestId, int plantId, int statusCode,
			RestResponse response) {
		if(response instanceof AlarmFiltersSummaryResponse) {
			// Updates the plant held by AppState, not this activity's own plant object, because
			// onFilterTapped and onPrepareOptionsMenu look the plant up there.
			Plant plant = AppState.getInstance().getPlants().findById(plantId);
			plant.setAlarmFiltersSummary((AlarmFiltersSummaryResponse) response);
			// The access level comes from the reply's API version. onPrepareOptionsMenu uses it to
			// decide whether online settings is shown.
			plant.setAccessLevel(((AlarmFiltersSummaryResponse) response).getApiVersion());
			PlantActivity.alarmsPresent = ((AlarmFiltersSummaryResponse) response).isNotifications();
			// Takes the subscription state of the first filter. With no filters the flag resets to
			// false instead of keeping an older value.
			if(((AlarmFiltersSummaryResponse) response).getFilters().size() > 0) {
				PlantActivity.defaultFilterEnabled = ((AlarmFilterDetails) ((AlarmFiltersSummaryResponse) response).getFilters().get(0)).subscribed;
			}
			else {
				PlantActivity.defaultFilterEnabled = false;
			}
		}
		// The base handler runs after the cache and flags are updated.
		super.onRequestFinished(requestId, plantId, statusCode, response);
	}

	@Override
	protected void onRequestFailed(int requestId, int plantId, int statusCode,
			RestResponse response) {
		super.onRequestFailed(requestId, plantId, statusCode, response);
	}
	
	@Override
	public void onFilterTapped(String id) {
		String filterName = null;
		// The live values entry opens the areas screen instead of an alarm list.
		if(id == "LIVE_VALUES") {
			cancelRequests();
			Intent intent = new Intent(this, AreasActivity.class);
			intent.putExtra("Plant", plant);
			startActivity(intent);
		}
		else {
			// Uses the AppState copy of the plant because that is where onRequestFinished stored
			// the summary.
			AlarmFiltersSummaryResponse response = AppState.getInstance().getPlants().findById(plant.getPlantId()).getAlarmFiltersSummary();
			if (response != null) {
				cancelRequests();
				// For any id other than "ALL", the name of the first filter with a matching id is
				// used. If none matches, filterName stays null and openAlarms still runs.
				if(!id.equals("ALL")) {
					for(Object entry: response.getFilters()) {
						AlarmFilterDetails filter = (AlarmFilterDetails) entry;
						if(filter.getFilterId().equals(id)) {
							filterName = filter.getDisplayName();
							break;
						}
					}
				}
				else filterName = getResources().getString(R.string.ix_server_all_alarms_filter_title);
				PlantActivity.openAlarms(this, plant, id, filterName);
			}
		}
		
	}	
	
	@Override
	protected int getMenuResId() {
		return R.menu.plant;
	}
	
	@Override
	protected BaseFragment getFragment() { return plantFragment; }
	
	@Override
	protected void reload() {
		// Drops the cached summary before requesting it again, so filter taps are ignored until
		// the new reply arrives.
		cancelRequests();
		plant.setAlarmFiltersSummary(null);
		startRequest(plant.getPlantId(), RestUrlBuilder.alarmFiltersSummary(plant.getAccessKey(), plant.getUsername(), plant.getPassword()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plant);
		setTitle(plant.getName());
		// A new fragment is added only on first creation. After a restore, the one the fragment
		// manager kept is looked up instead, so no second copy is added.
		if (savedInstanceState == null) {
			plantFragment = new AlarmFiltersFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, plantFragment).commit();
		} else {
			plantFragment = (AlarmFiltersFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		Plant apiPlant = AppState.getInstance().getPlants().findById(plant.getPlantId());
		
		// If AppState no longer holds this plant, it reloads its stored data and looks the plant
		// up again.
		if(apiPlant == null) {
			AppState.getInstance().load(this);
			apiPlant = AppState.getInstance().getPlants().findById(plant.getPlantId());
		}
		
		// An access level of 2 or more shows online settings. For example, level 1 hides it.
		if(apiPlant.getAccessLevel() > 1) menu.findItem(R.id.action_online_settings).setVisible(true);
		else menu.findItem(R.id.action_online_settings).setVisible(false);
		
		return true;
		
	}
	
}
