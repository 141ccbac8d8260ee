// Stands in for the support library's ActionMode.Callback (shrunk name b_2).
package android.support.v7.c;

import android.view.Menu;
import android.view.MenuItem;

public interface b_2 {
    /** onCreateActionMode */
    boolean a(a_2 mode, Menu menu);

    /** onActionItemClicked */
    boolean a(a_2 mode, MenuItem item);

    /** onPrepareActionMode */
    boolean b(a_2 mode, Menu menu);

    /** onDestroyActionMode */
    void a(a_2 mode);
}
