package dk.valvador.igssmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

/**
 * Settings screen: shows the plant list, an about button and the settings list, and switches the
 * plant list to an editable copy when the edit menu item is chosen.
 */
public class SettingsActivity extends BaseActivity implements AboutSelectListener, AddServerSelectListener, PlantSelectionListener {

    private PlantListFragment plantListFragment;
    PlantListFragment plantEditFragment;
    private Fragment aboutFragment;
    private SettingsListFragment settingsFragment;
    boolean editing = false;

    private android.support.v7.view.ActionMode.Callback actionModeCallback = new SettingsActionModeCallback(this);

    @Override
    public void onPlantSelected(Plant plant) {
        // launch the edit details activity.
        Intent intent = new Intent(this, EditPlantActivity.class);
        intent.putExtra("Plant", plant);
        // Request code 1 marks an edit of an existing plant; onActivityResult must use the same
        // number to replace rather than add the plant.
        startActivityForResult(intent, 1);
    }

    /*
          Create a new plant and open it for editing.
     */
    @Override
    public void onAddServerSelected() {
        // The new plant is only created here; it enters the plant list later, in onActivityResult,
        // if the editor returns OK and the plant is marked modified.
        AppState settings = AppState.getInstance();

        Plant newPlant = settings.getPlants().createPlant();

        Intent intent = new Intent(this, EditPlantActivity.class);
        intent.putExtra("Plant", newPlant);
        // Request code 2 marks a new plant; it is added to the list only on RESULT_OK.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onAboutSelected() {
        // User has clicked the about button
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    protected int getMenuResId() {
        return R.menu.settings;
    }

    @Override
    protected BaseFragment getFragment() {
        return settingsFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored. On a non-OK result nothing is saved, so a cancelled
        // edit leaves the stored list unchanged.
        if (requestCode == 1) {
            // this request was used to edit an existing plant
            if (resultCode == Activity.RESULT_OK) {
                // OK was returned - signal that the plant details were changed.
                Plant plant = data.getParcelableExtra("Plant");

                // Replace the plant in the list of plants
                AppState settings = AppState.getInstance();
                // The plant comes back as a parcel, so the list entry is found by plant id and
                // swapped for the returned object, not changed in place.
                settings.getPlants().replacePlant(plant.getPlantId(), plant);
                // Save before refreshing the adapter so the stored settings match what the list
                // shows.
                settings.save(this);

                // tell the adapter that data has changed.
                plantListFragment.adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // edit plant returned OK, which means that a new plant is being created
                Plant plant = data.getParcelableExtra("Plant");
                // A new plant the user did not modify is dropped, so an editor closed without
                // changes adds no empty entry.
                if (plant.isModified()) {

                    // add access level and settings
                    Bundle bundle = data.getExtras();
                    // Settings extras are optional; without them the plant is still added, just
                    // without plant settings or access level.
                    if (bundle != null) {
                        PlantSettingsResponse settings = new PlantSettingsResponse();
                        settings.apiVersion = bundle.getInt("currentApiVersion");
                        settings.status = bundle.getString("status");
                        settings.statusCode = bundle.getInt("statusCode");

                        // Add settings to the plant.
                        plant.setPlantSettings(settings);
                        // The access level is set from the API version the editor returned, not
                        // from a separate field.
                        plant.setAccessLevel(settings.apiVersion);
                    }
                    AppState settings = AppState.getInstance();
                    settings.getPlants().add(plant);
                    AppState.getInstance().save(this);

                    // tell the adapter that the data has changed.
                    plantListFragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void reload() {
    }

    /*
          Tell the server that a removed plant wants no more notifications; the reply is not read.
     */
    void unsubscribePlant(int plantId, String url) {
        Intent intent = new Intent(this, RestService.class);
        intent.setAction(Intent.ACTION_RUN);
        intent.putExtra("Url", url);
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setTitle(R.string.ix_settings_navigationbar_title);
        // On a restore the fragment manager re-creates the fragments, so adding them again would
        // duplicate them. In that case the fragment fields are looked up again.
        if (savedInstanceState == null) {
            // prepare data and create fragments if Activity is not restored.
            settingsFragment = new SettingsListFragment();

            // get plant list from the app settings.
            PlantList plants = AppState.getInstance().getPlants();
            plantListFragment = PlantListFragment.newInstance(plants, false);

            // Add a fragment containing the about button
            aboutFragment = new SettingsButtonsFragment();

            // The plant list and the about button share parent_container and are stacked in the
            // order they are added.
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container, settingsFragment).
                    add(R.id.parent_container, plantListFragment, "plants").
                    add(R.id.parent_container, aboutFragment, "about").
                    commit();
        } else {
            settingsFragment = (SettingsListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            plantListFragment = (PlantListFragment) getSupportFragmentManager().findFragmentByTag("plants");
            aboutFragment = getSupportFragmentManager().findFragmentByTag("about");
            // The restored list shows the app's plants again, not the copies saved with it.
            plantListFragment.getArguments().putParcelableArrayList("plants", AppState.getInstance().getPlants());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Returning true here marks the edit item as handled even when it only starts editing
        // mode.
        if (item.getItemId() == R.id.action_settings_edit) {
            // user has clicked on settings menu - replace fragments and enter editing mode.
            if (editing) {
                // already editing - let the base class handle the item.
                result = super.onOptionsItemSelected(item);
            } else {
                // Set before the transaction so a second tap on edit goes to the base class
                // instead of opening another editable copy.
                editing = true;

                // create an editable copy of the plant list fragment.
                plantEditFragment = PlantListFragment.newInstance(plantListFragment.getPlants(), true);

                // Replace the two top fragments with a new copy:
                // Replace the list of plants with editable plant list, and remove the about button fragment
                getSupportFragmentManager().beginTransaction().
                        remove(plantListFragment).
                        remove(aboutFragment).
                        add(R.id.parent_container, plantEditFragment).
                        addToBackStack(null).
                        commit();

                // start the action mode for editing
                startSupportActionMode(actionModeCallback);
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
