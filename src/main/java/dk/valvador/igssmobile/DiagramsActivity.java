/*
 * Lists the diagrams of the area passed in the Area extra. reload clears the stored diagrams
 * summary and requests it for that area's id, and onRequestFinished stores the reply on plant
 * before the base class handles it. Choosing a diagram stops syncing, resets the pending count and
 * opens ObjectsActivity with the plant and the diagram.
 */
package dk.valvador.igssmobile;

import android.content.Intent;
import android.os.Bundle;

public class DiagramsActivity extends BaseActivity implements DiagramInfoListener {
	
	private DiagramsListFragment contentFragment;
	/**
	 * Set from the intent in onCreate. It gives the title and the area id for each reload, so it
	 * must be in place before reload runs.
	 */
	private AreaInfo area;

	@Override
	protected void onRequestFinished(int requestId, int plantId, int statusCode,
									 RestResponse response) {

		if (response instanceof DiagramsSummaryResponse)
			plant.setDiagramsSummary((DiagramsSummaryResponse)response);

		super.onRequestFinished(requestId, plantId, statusCode, response);
	}

	@Override
	public void onDiagramInfo(DiagramInfo diagram) {
		// Stops syncing and sets pendingRequests to zero, instead of calling cancelRequests as the
		// other screens do.
		RestService.stopSync(this);

		pendingRequests = 0;

		Intent intent = new Intent(this, ObjectsActivity.class);
		intent.putExtra("Plant", plant);
		intent.putExtra("Diagram", diagram);
		startActivity(intent);
	}

	@Override
	protected void onRequestFailed(int requestId, int plantId, int statusCode, RestResponse response) {
		super.onRequestFailed(requestId, plantId, statusCode, response);
	}

	@Override
	protected int getMenuResId() {
		return R.menu.diagrams;
	}

	@Override
	protected BaseFragment getFragment() {
		return contentFragment;
	}

	@Override
	protected void reload() {
		cancelRequests();

		// Clears the diagram summary before requesting diagrams for the area.
		plant.setDiagramsSummary((DiagramsSummaryResponse)null);
		startRequest(plant.getPlantId(), RestUrlBuilder.diagramsSummary(plant.getAccessKey(),
				plant.getUsername(), plant.getPassword(), area.areaId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen reuses the areas layout.
		setContentView(R.layout.activity_areas);

		// A missing Area extra leaves area null, and the setTitle call below then fails.
		area = getIntent().getParcelableExtra("Area");

		setTitle(area.title);

		if (savedInstanceState == null) {
			contentFragment = new DiagramsListFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
		} else {
			contentFragment = (DiagramsListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

}
