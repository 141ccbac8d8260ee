// Stands in for the support library's ListFragment: the subclass supplies the list view.
package android.support.v4.app;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {

    /** The fragment's root view, or its android.R.id.list child. */
    public ListView getListView() {
        View root = getView();
        return root instanceof ListView ? (ListView) root : (ListView) root.findViewById(android.R.id.list);
    }

    public void setListAdapter(ListAdapter adapter) {
        // Needs the view to exist; the library keeps the adapter until then.
        getListView().setAdapter(adapter);
    }
}
