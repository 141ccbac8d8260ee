/*
 * Edits a plant's alarm notification settings. The filter summary is fetched from the server, the
 * fragment's toggles change it in place through onNotifyToggled, and leaving with changes sends
 * the subscribed filter list and notification flag back. The summary sits in a static field
 * cleared in onCreate. changed records any toggle, and awaitingSave switches failures to a
 * save-failed dialog. A subscription reply stores the plant hash, access key pair and access
 * level, saves AppState and closes the screen.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.util.List;

public class OnlineSettingsActivity extends BaseActivity implements NotifyToggleListener {
	private NotifyFiltersFragment settingsFragment;
	/**
	 * Static, so it is shared across instances. The methods below cast it to
	 * AlarmFiltersSummaryResponse and expect it to be set.
	 */
	static RestResponse summaryResponse;
	private boolean awaitingSave;
	private boolean changed;

	/**
	 * Example: filters A subscribed, B not, C subscribed give "A,C;". With none subscribed the
	 * result is ";".
	 */
	private String buildSelectedFilters() {
		AlarmFiltersSummaryResponse res = (AlarmFiltersSummaryResponse) summaryResponse;
		String str = "";

		List<AlarmFilterDetails> filters = res.getFilters();
		boolean first = true;
		for (AlarmFilterDetails filter : filters) {
			if (filter.subscribed) {
				String name;
				if (first) {
					name = filter.filterId;
					first = false;
				} else {
					name = "," + filter.filterId;
				}

				str = str + name;
			}
		}

		return str + ";";
	}

	private boolean isNotificationsEnabled() {
		AlarmFiltersSummaryResponse res = (AlarmFiltersSummaryResponse) summaryResponse;
		return res.isNotifications();
	}

	@Override
	protected void onRequestFinished(int requestId, int plantId, int httpStatus, RestResponse parsed) {
		// The plant found by the reply's id may be a different object from this activity's plant
		// field.
		Plant plant = AppState.getInstance().getPlants().findById(plantId);

		if (parsed instanceof AlarmFilterSubscriptionResponse) {
			String plantHash = ((AlarmFilterSubscriptionResponse) parsed).getPlantHash();
			// Uses this activity's plant access key, while the other updates go to the plant looked
			// up by id.
			StringPair accessKey = new StringPair(this.plant.getAccessKey(), plantHash);
			AppState.getInstance().getAccessKeys().add(accessKey);
			plant.setPlantHash(plantHash);
			plant.setAlarmFilterSubscription((AlarmFilterSubscriptionResponse) parsed);
			// Access level is taken from the reply's API version.
			plant.setAccessLevel(((AlarmFilterSubscriptionResponse) parsed).getApiVersion());
			AppState.getInstance().save(getApplicationContext());

			// Closes once the save has gone through; this ends the flow started in onBackPressed.
			finish();
		} else if (parsed instanceof AlarmFiltersSummaryResponse) {
			AppState.getInstance().getPlants().findById(plantId).setAlarmFiltersSummary((AlarmFiltersSummaryResponse) parsed);
			plant.setAccessLevel(((AlarmFiltersSummaryResponse) parsed).getApiVersion());
			super.onRequestFinished(requestId, plantId, httpStatus, parsed);
		} else {
			super.onRequestFinished(requestId, plantId, httpStatus, parsed);
		}
	}

	@Override
	public void onNotifyToggled(String categoryId, boolean isChecked) {
		changed = true;
		// categoryId is "USE_NOTIFICATIONS", "ALL" or a filter id.
		if (categoryId.equals("USE_NOTIFICATIONS")) {
			settingsFragment.notificationsEnabled = isChecked;
			((AlarmFiltersSummaryResponse) summaryResponse).setNotifications(isChecked);
		} else if (categoryId.equals("ALL")) {
			settingsFragment.filtersLocked = isChecked;
			List<AlarmFilterDetails> filters = ((AlarmFiltersSummaryResponse) summaryResponse).getFilters();
			// "ALL" sets the fragment's filtersLocked and the subscription of the first filter
			// only.
			filters.get(0).subscribed = isChecked;
		} else {
			List<AlarmFilterDetails> filterStrs = ((AlarmFiltersSummaryResponse) summaryResponse).getFilters();
			// Every filter with a matching id is updated, not just the first.
			for (AlarmFilterDetails filter : filterStrs) {
				if (filter.filterId.equals(categoryId)) {
					filter.subscribed = isChecked;
				}
			}
		}
		// The whole list is rebuilt from the updated summary after each toggle.
		LinearLayout uiParent = (LinearLayout) settingsFragment.getView().findViewById(R.id.parent_container);
		settingsFragment.populate(summaryResponse, plant, uiParent);
	}

	@Override
	protected void onRequestFailed(int requestId, int plantId, int httpStatus, RestResponse parsed) {
		// While saving, a failure gives this dialog instead of base handling, with the positive
		// button focused and selected.
		if (awaitingSave) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.ix_onlinesettings_title).setMessage(R.string.ix_onlinesettings_warn_update)
					.setPositiveButton(R.string.ix_onlinesettings_try_again, new BackPressListener(this))
					.setNeutralButton(R.string.ix_onlinesettings_dismiss, new DismissExitListener(this)).create();
			alertDialog.show();
			alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
			alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setSelected(true);
		} else {
			super.onRequestFailed(requestId, plantId, httpStatus, parsed);
		}
	}

	@Override
	protected int getMenuResId() {
		return R.menu.online_settings;
	}

	@Override
	protected BaseFragment getFragment() {
		return settingsFragment;
	}

	@Override
	protected void reload() {
		// Fetches only when no summary exists yet, so edits made on screen are not overwritten by
		// a reload.
		if (summaryResponse == null) {
			cancelRequests();
			plant.setAlarmFiltersSummary(null);
			startRequest(plant.getPlantId(), RestUrlBuilder.alarmFiltersSummary(plant.getAccessKey(), plant.getUsername(), plant.getPassword()));
		}
	}

	@Override
	public void onBackPressed() {
		if (changed) {
			String filters = buildSelectedFilters();
			boolean notificationsEnabled = isNotificationsEnabled();
			// Set before the request so any failure from here on shows the save dialog.
			awaitingSave = true;
			String regId = AppState.getInstance().getRegId();
			// Subscribing needs a registration id. When it is empty a dialog is shown instead and
			// no request is made.
			if (!"".equals(regId)) {
				startRequest(plant.getPlantId(),
						RestUrlBuilder.subscribeAlarmFilter(plant.getAccessKey(), plant.getUsername(), plant.getPassword(), filters, notificationsEnabled, plant.getName()),
						R.string.ix_onlinesettings_saving_online_settings);
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.ix_onlinesettings_title).setMessage(R.string.ix_onlinesettings_warn_not_registered)
						.setNeutralButton(R.string.ix_onlinesettings_dismiss, new ConfirmExitListener(this)).create();
				alertDialog.show();
			}
		} else {
			// With no changes the screen closes without any request.
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_online_settings);

		// The static field must be reset here, or a summary from an earlier visit would remain and
		// reload would skip the fetch.
		summaryResponse = null;
		awaitingSave = false;
		changed = false;

		if (savedInstanceState == null) {
			settingsFragment = new NotifyFiltersFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, settingsFragment).commit();
		} else {
			settingsFragment = (NotifyFiltersFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the edit_plant menu directly, not the menu from getMenuResId, and does not call
		// super.
		getMenuInflater().inflate(R.menu.edit_plant, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// Up goes through onBackPressed so changes are saved; cancel finishes without saving.
		case android.R.id.home:
			onBackPressed();
			break;

		case R.id.action_settings_cancel:
			finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
