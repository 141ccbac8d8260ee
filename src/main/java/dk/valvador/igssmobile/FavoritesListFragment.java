/*
 * Supplies the layout for the favorites screen. populate adds nothing to the content layout and
 * always reports success, and the empty-message resource id is 0.
 */
package dk.valvador.igssmobile;

import android.widget.LinearLayout;

public class FavoritesListFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_favorites;
    }

    @Override
    protected int getEmptyMessageResId() {
        return 0;
    }

    @Override
    public boolean populate(RestResponse restResponse, Plant plant, LinearLayout content) {
        return true;
    }
}
