/*
 * Drives the contextual action bar shown while favorites are being reordered. When the action mode
 * ends, through Cancel or any other way, it leaves edit mode and pops the back stack. Unless
 * Cancel was chosen, it also writes the edited order back into the plant and saves the app state.
 * It then reloads the favorites list.
 */
package dk.valvador.igssmobile;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

class EditFavoritesCallback implements ActionMode.Callback {
    final FavoritesActivity activity;
    private Boolean cancelled;

    EditFavoritesCallback(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Reset for each new action mode, so a Cancel from an earlier session does not block
        // saving.
        cancelled = false;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.favorites_edit_favorites, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorites_cancel:
                cancelled = true;
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Because editMode is cleared at once, a later destroy call does nothing until edit mode
        // is turned on again.
        if (activity.editMode) {
            // Disable edit mode
            activity.editMode = false;
            activity.getSupportFragmentManager().popBackStack();

            // Save favorites order
            if (!cancelled && activity.editDetailsFragment != null &&
                    activity.editDetailsFragment.adapter != null) {
                // The plant's list is cleared and refilled in the adapter's current order before
                // the app state is saved.
                activity.plant.getFavorites().clear();
                for (int i = 0; i < activity.editDetailsFragment.adapter.getCount(); i++) {
                    activity.plant.getFavorites().add((Favorite) activity.editDetailsFragment.adapter.getItem(i));
                }
                AppState.getInstance().save(activity);
            }

            // Reload favorites list
            activity.reload();
        }
    }
}
