/*
 * Refits the favorites list view's height to its rows whenever the picker's adapter reports that
 * its data changed.
 */
package dk.valvador.igssmobile;

import android.database.DataSetObserver;

class AdapterChangeObserver extends DataSetObserver {
    final FavoritesPickerFragment fragment;

    AdapterChangeObserver(FavoritesPickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        FavoritesPickerFragment.fitListHeight(fragment.getListView());
    }
}
