/*
 * Lists a plant's favorite objects and lets the user open or edit them. reload asks the server for
 * the details of the plant's favorites in one request, and onRequestFinished stores the reply on
 * the plant; a 400 is reported as an outdated server. Selecting an object stops syncing and opens
 * ObjectDetailsActivity. The edit menu item swaps the list for FavoritesListFragment and an edit
 * picker on the back stack, then starts an action mode driven by EditFavoritesCallback.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

public class FavoritesActivity extends BaseActivity implements ObjectSelectListener {

	private ObjectsListFragment listFragment;
	private FavoritesPickerFragment detailsFragment;
	FavoritesPickerFragment editDetailsFragment;
	private FavoritesListFragment editListFragment;
	/**
	 * Set when edit mode is entered; while it is true, the edit item falls through to the base
	 * handler.
	 */
	boolean editMode = false;
	private android.support.v7.view.ActionMode.Callback actionModeCallback;

	public FavoritesActivity() {

		actionModeCallback = new EditFavoritesCallback(this);
	}

	@Override
	protected void onRequestFinished(int requestId, int plantId, int statusCode, RestResponse response) {
		// The plant is updated before the base class runs its own completion handling.
		if (response instanceof FavoritesDetailsResponse)
			plant.setFavoritesDetails((FavoritesDetailsResponse)response);

		super.onRequestFinished(requestId, plantId, statusCode, response);
	}

	@Override
	protected void onRequestFailed(int requestId, int plantId, int statusCode, RestResponse response) {
		// A 400 failure shows an outdated-server warning. It is then reported to the base class as
		// status 501.
		if (statusCode == 400) {
			statusCode = 501;

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
				 builder.setMessage(R.string.ix_favorites_outdated_server)
					   .setNeutralButton(android.R.string.ok, null);
			 builder.show();
		}
		super.onRequestFailed(requestId, plantId, statusCode, response);
	}

	@Override
	public void onObjectSelected(String objectId) {
		// Outstanding requests are stopped and the pending count is cleared before the details
		// screen opens.
		RestService.stopSync(this);
		pendingRequests = 0;

		Intent intent = new Intent(this, ObjectDetailsActivity.class);
		intent.putExtra("Plant", plant);
		intent.putExtra("ObjectId", objectId);
		intent.putExtra("ShowObjectNameInTitle", true);
		startActivity(intent);
	}

	@Override
	protected int getMenuResId() {
		return R.menu.favorites;
	}

	@Override
	protected BaseFragment getFragment() {
		return listFragment;
	}

	@Override
	protected void reload() {
		cancelRequests();
		// The stored details are cleared before the new request runs, and the plant's favorites
		// are passed to it as one string parameter.
		plant.setFavoritesDetails((FavoritesDetailsResponse)null);
		startRequest(plant.getPlantId(), RestUrlBuilder.favoritesDetails(plant.getAccessKey(), plant.getUsername(), plant.getPassword(), plant.favoritesToString()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);

		setTitle(R.string.ix_favorites_navigationbar_title);
		// After super.onCreate, plant already holds an instance; it is replaced by the AppState
		// plant with the same id, and saved state is loaded if that id is missing.
		int plantId = plant.getPlantId();
		plant = AppState.getInstance().getPlants().findById(plantId);
		if (plant == null) {
			AppState.getInstance().load(this);
			plant = AppState.getInstance().getPlants().findById(plantId);
		}
		// A new picker is built on every create, but after recreation the restored picker found by
		// tag replaces it below.
		detailsFragment = FavoritesPickerFragment.newInstance(plant.getFavorites(), false);
		if (savedInstanceState == null) {
			listFragment = new ObjectsListFragment();
			editListFragment = new FavoritesListFragment();

			getSupportFragmentManager().beginTransaction()
				.add(R.id.container, listFragment, "list")
				.add(R.id.parent_container, detailsFragment, "picker")
				.hide(detailsFragment)
				.commit();
		} else {
			listFragment = (ObjectsListFragment) getSupportFragmentManager().findFragmentByTag("list");
			detailsFragment = (FavoritesPickerFragment) getSupportFragmentManager().findFragmentByTag("picker");
			// The restored picker lists the plant's favorites again, not the copies saved with it.
			detailsFragment.getArguments().putParcelableArrayList("favorites", plant.getFavorites());
			editListFragment = new FavoritesListFragment();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_favorites_edit) {
			if (editMode)
				return super.onOptionsItemSelected(item);
			else {
				editMode = true;
				cancelRequests();
				// The edit picker starts from the favorites held by the visible picker, and
				// addToBackStack lets back restore the list and picker.
				editDetailsFragment = FavoritesPickerFragment.newInstance(detailsFragment.getFavorites(), true);
				getSupportFragmentManager().beginTransaction()
					.remove(listFragment)
					.add(R.id.container, editListFragment)
					.add(R.id.parent_container, editDetailsFragment)
					.addToBackStack(null)
					.commit();
				startSupportActionMode(actionModeCallback);
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
