/*
 * Remove handler that deletes the item at the given position from the fragment's adapter; the
 * adapter must already exist.
 */
package dk.valvador.igssmobile;

import com.mobeta.android.dslv.DragSortListView;

class ItemRemoveListener implements DragSortListView.RemoveListener {

	final DragSortListFragment fragment;

	ItemRemoveListener(DragSortListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void remove(int which) {
		fragment.adapter.remove(fragment.adapter
				.getItem(which));

	}
}
