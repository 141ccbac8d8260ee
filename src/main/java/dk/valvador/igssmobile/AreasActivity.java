/*
 * Lists a plant's areas and leads to either one area's diagrams or the favorites. reload clears
 * the stored areas summary and requests it again, and onRequestFinished stores the reply on plant
 * before the base class handles it. Both ways out cancel pending requests and send the plant as it
 * is held in AppState.
 */
package dk.valvador.igssmobile;

import android.content.Intent;
import android.os.Bundle;

public class AreasActivity extends BaseActivity implements AreaSelectListener, FavoritesEntryListener {
	
	private AreasFragment contentFragment;

	@Override
	protected void onRequestFinished(int requestId, int plantId, int statusCode,
			RestResponse response) {

		// Only an areas summary reply is stored; every reply then goes on to the base class.
		if (response instanceof AreasSummaryResponse)
			plant.setAreasSummary((AreasSummaryResponse)response);

		super.onRequestFinished(requestId, plantId, statusCode, response);
	}

	@Override
	public void onAreaSelected(AreaInfo area) {
		// Cancels pending requests so no reply comes back to this screen after it hands over.
		cancelRequests();

		Intent intent = new Intent(this, DiagramsActivity.class);

		// plant is replaced by the AppState copy with the same id before it is put in the intent.
		plant = AppState.getInstance().getPlants().findById(plant.getPlantId());

		intent.putExtra("Plant", plant);
		intent.putExtra("Area", area);
		startActivity(intent);
	}

	@Override
	protected void onRequestFailed(int requestId, int plantId, int statusCode, RestResponse response) {
		super.onRequestFailed(requestId, plantId, statusCode, response);
	}

	@Override
	public void onFavoritesSelected() {
		cancelRequests();

		Intent intent = new Intent(this, FavoritesActivity.class);

		// The same AppState lookup is done for the favorites screen.
		plant = AppState.getInstance().getPlants().findById(plant.getPlantId());

		intent.putExtra("Plant", plant);
		startActivity(intent);
	}

	@Override
	protected int getMenuResId() {
		return R.menu.areas;
	}

	@Override
	protected BaseFragment getFragment() {
		return contentFragment;
	}

	@Override
	protected void reload() {
		cancelRequests();

		// The old summary is cleared before a new one is requested.
		plant.setAreasSummary((AreasSummaryResponse)null);
		startRequest(plant.getPlantId(), RestUrlBuilder.areasSummary(plant.getAccessKey(),
				plant.getUsername(), plant.getPassword()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_areas);

		setTitle(R.string.ix_areas_navigationbar_title);

		if (savedInstanceState == null) {
			contentFragment = new AreasFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
		} else {
			contentFragment = (AreasFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

}
