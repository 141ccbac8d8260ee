// Stands in for the support library's ActionMode (shrunk name a_2): wraps android.view.ActionMode.
package android.support.v7.c;

import android.view.ActionMode;
import android.view.MenuInflater;

public class a_2 {
    private final ActionMode mode;

    public a_2(ActionMode mode) {
        this.mode = mode;
    }

    /** getMenuInflater() */
    public MenuInflater a() {
        return mode.getMenuInflater();
    }

    /** finish() */
    public void c() {
        mode.finish();
    }
}
