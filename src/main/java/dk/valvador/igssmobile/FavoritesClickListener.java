/*
 * Click handler for the favorites row that AreasFragment builds; it forwards the click to the host
 * activity as onFavoritesSelected, passing no data.
 */
package dk.valvador.igssmobile;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener {
    final AreasFragment fragment;

    FavoritesClickListener(AreasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing unless the host activity implements FavoritesEntryListener.
        if (fragment.getActivity() instanceof FavoritesEntryListener) {
            ((FavoritesEntryListener) fragment.getActivity()).onFavoritesSelected();
        }
    }
}
