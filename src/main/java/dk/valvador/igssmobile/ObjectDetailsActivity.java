/*
 * Shows one object of a plant, identified by the ObjectId extra, and leads on to its atom values,
 * trends and alarm details. reload requests the object's details, and onRequestFinished stores
 * them on the plant, optionally using the object name as the title. Each navigation callback
 * cancels requests and passes the plant and its stored object details to the next activity. For
 * access levels above 1, the menu adds or removes the object as a favorite and saves AppState
 * after each change.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class ObjectDetailsActivity extends BaseActivity implements AtomDetailsListener, StringCallback, RangeCallback {

	private ObjectDetailsFragment detailsFragment;
	private String objectId;
	/**
	 * Read from ShowObjectNameInTitle; when false, the title stays the generic object title.
	 */
	private boolean showNameInTitle;

	@Override
	protected void onRequestFinished(int requestId, int plantId, int statusCode, RestResponse response) {
		if (response instanceof ObjectDetailsResponse) {
			plant.setObjectDetails((ObjectDetailsResponse)response);
			if (showNameInTitle)
				setTitle(((ObjectDetailsResponse)response).objectName);
		}
		super.onRequestFinished(requestId, plantId, statusCode, response);
	}

	@Override
	public void onAtomDetails(AtomDetails atom) {
		cancelRequests();

		Intent intent = new Intent(this, ObjectValueActivity.class);
		intent.putExtra("Plant", plant);
		// Passes the details last stored by onRequestFinished, and the atom is identified by its
		// index within them.
		intent.putExtra("ObjectDetails", plant.getObjectDetails());
		intent.putExtra("AtomIndex", atom.atomIndex);
		intent.putExtra("ShowObjectDetails", false);
		startActivity(intent);
	}

	@Override
	public void onRangeSelected(String objectId, TrendRange range) {
		cancelRequests();

		Intent intent = new Intent(this, TrendActivity.class);
		intent.putExtra("Plant", plant);
		intent.putExtra("ObjectDetails", plant.getObjectDetails());
		// The selected range travels as the chartInterval extra next to the stored details.
		intent.putExtra("chartInterval", range);
		startActivity(intent);
	}


	@Override
	public void onResult(String alarmId) {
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
		return R.menu.object_details;
	}

	@Override
	protected BaseFragment getFragment() {
		return detailsFragment;
	}

	@Override
	protected void reload() {
		cancelRequests();

		// The server settings and alarm filter summary are cleared, while the object details are
		// replaced only when the new reply arrives.
		plant.setServerSettings((ServerSettingsResponse)null);
		plant.setAlarmFiltersSummary((AlarmFiltersSummaryResponse)null);
		startRequest(plant.getPlantId(), RestUrlBuilder.objectDetails(plant.getAccessKey(), plant.getUsername(), plant.getPassword(), objectId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_object_details);

		objectId = getIntent().getStringExtra("ObjectId");
		showNameInTitle = getIntent().getBooleanExtra("ShowObjectNameInTitle", false);

		setTitle(R.string.ix_object_navigationbar_title);
		// plant is replaced by the AppState instance with the same id, loading state if it is
		// missing, so the favorite changes saved below act on the shared plant.
		int plantId = plant.getPlantId();
		plant = AppState.getInstance().getPlants().findById(plantId);
		if (plant == null) {
			AppState.getInstance().load(this);
			plant = AppState.getInstance().getPlants().findById(plantId);
		}
		if (savedInstanceState == null) {
			detailsFragment = new ObjectDetailsFragment();

			// Display the fragment as the main content.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, detailsFragment)
					.commit();
		} else {
			detailsFragment = (ObjectDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		int id = item.getItemId();

		if (id == R.id.action_add_favorite) {
			// When addFavorite returns false, the limit message is shown and nothing is saved.
			if (plant.getFavorites().addFavorite(objectId)){
				AppState.getInstance().save(this);
				// supportInvalidateOptionsMenu() is called after each change so the menu icons are rebuilt through
				// onPrepareOptionsMenu.
				supportInvalidateOptionsMenu();
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.ix_object_favorites_limit)
						.setNeutralButton(android.R.string.ok, null);
				builder.show();
			}
		} else if (id == R.id.action_remove_favorite) {
			// Removal is saved unconditionally, even if the object was not a favorite.
			plant.getFavorites().removeFavorite(objectId);
			AppState.getInstance().save(this);
			supportInvalidateOptionsMenu();
		} else ret = super.onOptionsItemSelected(item);

		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The access level comes from the AppState plant, where summary and settings replies set
		// it from the API version. At level 1 or below, only the favorite mark is hidden.
		if (AppState.getInstance().getPlants().findById(plant.getPlantId()).getAccessLevel() > 1) {
			MenuItem add = menu.findItem(R.id.action_add_favorite);
			MenuItem remove = menu.findItem(R.id.action_remove_favorite);
			MenuItem mark = menu.findItem(R.id.object_menu_favorite);
			// Exactly one of add and remove is visible, and the mark icon is filled when the
			// object is a favorite.
			boolean isFavorite = plant.getFavorites().containsFavorite(objectId);
			add.setVisible(!isFavorite);
			remove.setVisible(isFavorite);
			if (isFavorite)
				mark.setIcon(R.drawable.ic_toolbar_favorite_white_wire_filled);
			else mark.setIcon(R.drawable.ic_toolbar_favorite_white_wire);
		}
		else {
			MenuItem mark = menu.findItem(R.id.object_menu_favorite);
			mark.setVisible(false);
		}
		return true;
	}
}
