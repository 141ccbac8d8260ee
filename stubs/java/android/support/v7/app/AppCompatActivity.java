// Stands in for the support library's AppCompatActivity: hands the work on to android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {

    /**
     * Never null here, unlike the support library, which returns null when the activity has no
     * action bar.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }

    /** Over the framework's action mode. */
    public void startSupportActionMode(final ActionMode.Callback callback) {
        // Returns nothing, where the support library returns the started mode.
        startActionMode(new android.view.ActionMode.Callback() {
            private ActionMode mode;

            private ActionMode wrap(android.view.ActionMode m) {
                if (mode == null)
                    mode = new ActionMode(m);
                return mode;
            }

            public boolean onCreateActionMode(android.view.ActionMode m, Menu menu) {
                return callback.onCreateActionMode(wrap(m), menu);
            }

            public boolean onPrepareActionMode(android.view.ActionMode m, Menu menu) {
                return callback.onPrepareActionMode(wrap(m), menu);
            }

            public boolean onActionItemClicked(android.view.ActionMode m, MenuItem item) {
                return callback.onActionItemClicked(wrap(m), item);
            }

            public void onDestroyActionMode(android.view.ActionMode m) {
                callback.onDestroyActionMode(wrap(m));
            }
        });
    }
}
