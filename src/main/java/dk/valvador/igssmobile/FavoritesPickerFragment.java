/*
 * Shows a plant's favorites in a drag-sort list. The list either allows reordering and removal or,
 * when not editable, reports a tapped favorite to the activity. newInstance puts the list and the
 * flag into the arguments. onAttach derives the drag, sort, remove and click flags from that flag,
 * and onActivityCreated loads the list and wires the click listener. The list view's height is set
 * to fit all rows, both at creation and on each adapter change through AdapterChangeObserver.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * List of favorites that can either be reordered and removed, or clicked to select a favorite.
 */
public class FavoritesPickerFragment extends DragSortListFragment {
    ArrayList favorites;
    FavoriteSelectListener listener;

    private Boolean itemClickEnabled;

    public static FavoritesPickerFragment newInstance(ArrayList favorites, boolean editable) {
        FavoritesPickerFragment fragment = new FavoritesPickerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("favorites", favorites);
        // True enables drag, sort and click-to-remove and disables tap selection; false does the
        // reverse.
        args.putBoolean("enableClick", editable);
        fragment.setArguments(args);
        return fragment;
    }

    // Set list view height explicitly to the combined height of all items and dividers
    static void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;

        int totalHeight = 0;
        // Each row is measured unconstrained, and dividers are counted only between rows: three
        // 48-pixel rows with 1-pixel dividers give 144 + 2 = 146.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void initAdapter() {
        adapter = new ArrayAdapter<>(getActivity(),
                getItemLayoutId(), R.id.text, favorites);
        setListAdapter(adapter);
        adapter.registerDataSetObserver(new AdapterChangeObserver(this));
    }

    public ArrayList getFavorites() {
        ArrayList favorites = new ArrayList();
        // Copies the adapter's current order into a new list, so after a reorder it matches what
        // the user sees.
        for (int i = 0; i < adapter.getCount(); i++) {
            favorites.add((Favorite) adapter.getItem(i));
        }
        return favorites;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The flags are read from the arguments, which a fragment the system re-creates gets too.
        clickRemoveEnabled = sortEnabled = dragEnabled = getArguments().getBoolean("enableClick");
        itemClickEnabled = !dragEnabled;
        if (activity instanceof FavoriteSelectListener) {
            listener = (FavoriteSelectListener) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loaded before the base-class call; initAdapter builds the adapter from this list.
        favorites = getArguments().getParcelableArrayList("favorites");
        super.onActivityCreated(savedInstanceState);

        // Enable click selection
        if (itemClickEnabled) {
            getListView().setOnItemClickListener(new FavoriteClickListener(this));
        }

        fitListHeight(getListView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
