package dk.valvador.igssmobile;

import com.mobeta.android.dslv.t;

/**
 * Removes the item at the given adapter position.
 */
class ItemRemoveListener implements t {

	final DragSortListFragment fragment;

	ItemRemoveListener(DragSortListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int which) {
		fragment.adapter.remove(fragment.adapter
				.getItem(which));

	}
}
