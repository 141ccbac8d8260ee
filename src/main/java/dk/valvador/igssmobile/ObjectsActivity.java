/*
 * Lists the objects of the diagram passed in the intent, loading that diagram's details from the
 * server into the shared plant. The user can sort the list and pick an object. Picking stops
 * syncing and opens the object's details screen. Sort choices go to the fragment, and the menu's
 * checkmarks follow the sort order held in AppState.
 */
package dk.valvador.igssmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class ObjectsActivity extends BaseActivity implements StringSelectListener {
	private ObjectsFragment objectsFragment;
	private DiagramInfo diagram;

	/**
	 * setMode gets the plant's current diagram details. The menu is rebuilt only when setMode
	 * reports a change, and onPrepareOptionsMenu then refreshes the checkmarks.
	 */
	private void applySortOrder(int sortOrder) {
		if (objectsFragment.setMode(plant.getDiagramDetails(), sortOrder)) {
			supportInvalidateOptionsMenu();
		}
	}

	@Override
	protected void onRequestFinished(int requestId, int plantId, int httpStatus, RestResponse parsed) {
		// Stored before super so the plant already holds the new details when base handling runs.
		if (parsed instanceof DiagramDetailsResponse) {
			plant.setDiagramDetails((DiagramDetailsResponse) parsed);
		}

		super.onRequestFinished(requestId, plantId, httpStatus, parsed);
	}

	@Override
	protected void onRequestFailed(int requestId, int plantId, int httpStatus, RestResponse parsed) {
		super.onRequestFailed(requestId, plantId, httpStatus, parsed);
	}

	@Override
	public void onStringSelected(String objectId) {
		RestService.stopSync(this);
		// Pending count is zeroed together with stopping the sync, before leaving for the details
		// screen.
		pendingRequests = 0;

		Intent intent = new Intent(this, ObjectDetailsActivity.class);
		intent.putExtra("Plant", plant);
		intent.putExtra("ObjectId", objectId);
		intent.putExtra("ShowObjectNameInTitle", true);
		startActivity(intent);
	}

	@Override
	protected int getMenuResId() {
		return R.menu.objects;
	}

	@Override
	protected BaseFragment getFragment() {
		return objectsFragment;
	}

	@Override
	protected void reload() {
		cancelRequests();
		// Cached details are cleared first so old data is not kept while the new request runs.
		plant.setDiagramDetails(null);
		startRequest(plant.getPlantId(), RestUrlBuilder.diagramDetails(plant.getAccessKey(), plant.getUsername(), plant.getPassword(), diagram.diagramId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_alarms);

		diagram = getIntent().getParcelableExtra("Diagram");

		setTitle(diagram.title);

		if (savedInstanceState == null) {
			objectsFragment = new ObjectsFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, objectsFragment).commit();
		} else {
			objectsFragment = (ObjectsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		// Codes 0 (name), 1 (description) and 2 (type) are the same ones onPrepareOptionsMenu
		// checks against.
		switch (item.getItemId()) {
		case R.id.action_sort_name:
			applySortOrder(0);
			break;
		case R.id.action_sort_description:
			applySortOrder(1);
			break;
		case R.id.action_sort_type:
			applySortOrder(2);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// App state is saved every time this screen leaves the foreground.
		AppState.getInstance().save(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		int curSortOrder = AppState.getInstance().getSortOrder(this);
		menu.findItem(R.id.action_sort_name).setChecked(curSortOrder == 0);
		menu.findItem(R.id.action_sort_description).setChecked(curSortOrder == 1);
		menu.findItem(R.id.action_sort_type).setChecked(curSortOrder == 2);
		return true;
	}
}
