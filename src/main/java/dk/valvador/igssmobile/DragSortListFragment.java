/*
 * List fragment whose rows can be dragged to reorder them and tapped to remove them, built on
 * DragSortListView. onCreateView inflates the list and wires up a DragSortController built from
 * the public option fields. onActivityCreated then attaches the drop and remove listeners and a
 * new, empty ArrayAdapter. Both listeners edit that shared adapter field, so it is null until
 * onActivityCreated has run.
 */
package dk.valvador.igssmobile;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

public class DragSortListFragment extends ListFragment {

	ArrayAdapter adapter;

	public DragSortListView listView;

	private DragSortController touchController;

	private DragSortListView.DropListener dropListener = new DragDropListener(this);

	private DragSortListView.RemoveListener removeListener = new ItemRemoveListener(
			this);

	/**
	 * These options are read when the controller and the item layout are built, so they only take
	 * effect if set before onCreateView.
	 */
	public int dragStartMode = 0;

	public boolean sortEnabled = true;

	public int removeMode = 0;

	public boolean clickRemoveEnabled = true;

	public boolean dragEnabled = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		listView = (DragSortListView) inflater.inflate(
				getListLayoutId(), container, false);

		touchController = createTouchController(listView);

		// The controller acts as both float view manager and touch listener, so drag handles and
		// remove taps are detected in one place.
		listView.setFloatViewManager(touchController);
		listView.setOnTouchListener(touchController);
		listView.setDragEnabled(dragEnabled);

		return listView;
	}

	public DragSortController createTouchController(
			DragSortListView listView) {
		DragSortController controller = new DragSortController(
				listView);

		controller.setDragHandleId(R.id.drag_handle);
		controller.setClickRemoveId(R.id.click_remove);

		controller.setSortEnabled(sortEnabled);
		controller.setRemoveEnabled(clickRemoveEnabled);
		controller.setDragInitMode(dragStartMode);
		controller.setRemoveMode(removeMode);

		return controller;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Fetched again from the list that ListFragment found in the created view, before the
		// listeners are attached.
		listView = (DragSortListView) getListView();

		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);

		initAdapter();

	}

	public void initAdapter() {

		// Starts empty; each item's text goes into R.id.text of the chosen item layout.
		adapter = new ArrayAdapter<String>(
				getActivity(), getItemLayoutId(), R.id.text);

		setListAdapter(adapter);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	protected int getListLayoutId() {
		return R.layout.dslv_fragment_main;
	}

	/**
	 * With sorting off, the plain item layout is used; otherwise removeMode 0 gets the
	 * click-to-remove row and any other mode gets the row with a left handle.
	 */
	protected int getItemLayoutId() {

		if (!sortEnabled)
			return R.layout.list_item;

		else if (removeMode == 0)
			return R.layout.list_item_click_remove;

		else
			return R.layout.list_item_handle_left;

	}

}
