/*
 * Passes the tapped row's favorite to the fragment's listener. The favorite is found by position
 * in the fragment's favorites list, which also backs its adapter. Without a listener, taps do
 * nothing.
 */
package dk.valvador.igssmobile;

import android.view.View;
import android.widget.AdapterView;

class FavoriteClickListener implements AdapterView.OnItemClickListener {
    final FavoritesPickerFragment fragment;

    FavoriteClickListener(FavoritesPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (fragment.listener != null) {
            Favorite favorite = (Favorite) fragment.favorites.get(position);
            fragment.listener.onFavoriteSelected(favorite);
        }
    }
}
