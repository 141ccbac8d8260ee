/*
 * Lists the alarms of one alarm filter, given by the FilterId and FilterName extras. reload clears
 * the stored filter details and requests them again, and onRequestFinished stores the reply on
 * plant. The sort menu passes a sort code to the fragment, saves AppState and, when the fragment
 * reports a change, rebuilds the menu. onPrepareOptionsMenu then checks the menu item that matches
 * AppState's sort order. Choosing an alarm cancels requests and opens AlarmDetailsActivity for it.
 */
package dk.valvador.igssmobile;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class AlarmsActivity extends BaseActivity implements StringCallback {
	private AlarmsFragment contentFragment;
	/**
	 * Read from the intent. filterId drives each reload request, and filterName is the screen
	 * title.
	 */
	private String filterId;
	private String filterName;

	private void applySortOrder(int sortOrder) {
		// supportInvalidateOptionsMenu() runs only when the fragment reports that applying the filter and sort changed
		// something.
		if (contentFragment.applyFilter(plant.getAlarmFilterDetails(), sortOrder))
			supportInvalidateOptionsMenu();
	}

	@Override
	protected void onRequestFinished(int requestId, int plantId, int statusCode, RestResponse response) {

		if (response instanceof AlarmFilterDetailsResponse)
			plant.setAlarmFilterDetails((AlarmFilterDetailsResponse)response);

		super.onRequestFinished(requestId, plantId, statusCode, response);
	}

	@Override
	public void onResult(String alarmId) {
		// Pending requests are cancelled before the details screen opens, so their replies do not
		// arrive here.
		cancelRequests();

		Intent intent = new Intent(this, AlarmDetailsActivity.class);
		intent.putExtra("Plant", plant);
		intent.putExtra("AlarmId", alarmId);
		startActivity(intent);
	}

	@Override
	protected void onRequestFailed(int requestId, int plantId, int statusCode, RestResponse response) {

		super.onRequestFailed(requestId, plantId, statusCode, response);
	}

	@Override
	protected int getMenuResId() {
		return R.menu.alarms;
	}

	@Override
	protected BaseFragment getFragment() {
		return contentFragment;
	}

	@Override
	protected void reload() {
		cancelRequests();

		// The stored details are cleared before the new request, so a reply for this filter
		// replaces them.
		plant.setAlarmFilterDetails((AlarmFilterDetailsResponse)null);
		startRequest(plant.getPlantId(), RestUrlBuilder.alarmFilterDetails(plant.getAccessKey(),
				plant.getUsername(), plant.getPassword(), filterId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarms);

		AppState.getInstance().load(this);

		filterId = getIntent().getStringExtra("FilterId");
		filterName = getIntent().getStringExtra("FilterName");

		setTitle(filterName);

		// -1 means the screen was not opened from a notification.
		int notificationId = getIntent().getIntExtra("NotificationId", -1);
		if (notificationId != -1) {
			NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(notificationId);
			AlarmNotifier.clearQueued = true;
		}

		// On a fresh start a new fragment is added; after recreation the restored one is looked
		// up.
		if (savedInstanceState == null) {
			contentFragment = new AlarmsFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
		} else {
			contentFragment = (AlarmsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int itemId = item.getItemId();

		// Sort codes: 1 is date, 2 is status, 3 is priority and 0 is none. AppState is saved after
		// each one, and onPrepareOptionsMenu reads the order back through getSortOrder.
		if (itemId == R.id.action_sort_date) {
			applySortOrder(1);
			AppState.getInstance().save(this);
		} else  if (itemId == R.id.action_sort_status) {
			applySortOrder(2);
			AppState.getInstance().save(this);
		} else  if (itemId == R.id.action_sort_priority) {
			applySortOrder(3);
			AppState.getInstance().save(this);
		} else  if (itemId == R.id.action_sort_none) {
			applySortOrder(0);
			AppState.getInstance().save(this);
		} else {
			result = super.onOptionsItemSelected(item);
		}		

		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Exactly the item whose code equals the stored order is checked; any other stored value
		// leaves all four unchecked.
		int sortOrder = AppState.getInstance().getSortOrder(this);
		menu.findItem(R.id.action_sort_date).setChecked(sortOrder == 1);
		menu.findItem(R.id.action_sort_status).setChecked(sortOrder == 2);
		menu.findItem(R.id.action_sort_priority).setChecked(sortOrder == 3);
		menu.findItem(R.id.action_sort_none).setChecked(sortOrder == 0);

		// Returning true keeps the menu displayed.
		return true;
	}
}
