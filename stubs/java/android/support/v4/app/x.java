// Stands in for the support library's ListFragment (shrunk name x): the subclass supplies the list view.
package android.support.v4.app;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class x extends Fragment {

    /** getListView(): the fragment's root view, or its android.R.id.list child. */
    public ListView x() {
        View root = getView();
        return root instanceof ListView ? (ListView) root : (ListView) root.findViewById(android.R.id.list);
    }

    /** setListAdapter(ListAdapter) */
    public void a(ListAdapter adapter) {
        x().setAdapter(adapter);
    }
}
