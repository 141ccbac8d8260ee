/*
 * Click handler for a plant's alarm count badge. It opens the stored plant's alarm list with the
 * "ALL" filter, titled with the all-alarms filter string resource.
 */
package dk.valvador.igssmobile;

import android.view.View;

class PlantAlarmClickListener implements View.OnClickListener {
    final MainFragment fragment;
    private final Plant plant;

    PlantAlarmClickListener(MainFragment fragment, Plant plant) {
        this.fragment = fragment;
        this.plant = plant;
    }

    @Override
    public void onClick(View view) {
        PlantActivity.openAlarms(fragment.getHostActivity(), plant, "ALL",
                fragment.getHostResources().getString(R.string.ix_server_all_alarms_filter_title));
    }
}
