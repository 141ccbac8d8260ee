/*
 * Drop handler that moves a dragged item to its new place in the fragment's adapter.
 */
package dk.valvador.igssmobile;

import com.mobeta.android.dslv.DragSortListView;

class DragDropListener implements DragSortListView.DropListener {

	final DragSortListFragment fragment;

	DragDropListener(DragSortListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void drop(int from, int to) {
		// Removing first shifts the later items up, and inserting at "to" then leaves the item at
		// that final index; equal indices leave the list untouched.
		if (from != to) {
			Object o = fragment.adapter.getItem(from);
			fragment.adapter.remove(o);
			fragment.adapter.insert(o, to);
		}
	}

}
