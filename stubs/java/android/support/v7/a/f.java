// Stands in for the support library's AppCompatActivity (shrunk name f): hands the work on to android.app.Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.c.a_2;
import android.support.v7.c.b_2;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class f extends Activity {

    /** getSupportActionBar() */
    public ActionBar f() {
        return new ActionBar(getActionBar());
    }

    /** getSupportFragmentManager() */
    public FragmentManager e() {
        return new FragmentManager(getFragmentManager());
    }

    public FragmentManager getSupportFragmentManager() {
        return e();
    }

    /** supportInvalidateOptionsMenu() */
    public void c() {
        invalidateOptionsMenu();
    }

    /** startSupportActionMode(callback), over the framework's action mode. */
    public void a(final b_2 callback) {
        startActionMode(new ActionMode.Callback() {
            private a_2 mode;

            private a_2 wrap(ActionMode m) {
                if (mode == null)
                    mode = new a_2(m);
                return mode;
            }

            public boolean onCreateActionMode(ActionMode m, Menu menu) {
                return callback.a(wrap(m), menu);
            }

            public boolean onPrepareActionMode(ActionMode m, Menu menu) {
                return callback.b(wrap(m), menu);
            }

            public boolean onActionItemClicked(ActionMode m, MenuItem item) {
                return callback.a(wrap(m), item);
            }

            public void onDestroyActionMode(ActionMode m) {
                callback.a(wrap(m));
            }
        });
    }
}
