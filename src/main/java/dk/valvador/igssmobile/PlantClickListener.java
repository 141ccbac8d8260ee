/*
 * Click handler for a plant row. It reads the plant ID from the clicked view's tag, finds that
 * plant in the shared AppState list, and passes it on only if the host is a
 * PlantSelectionListener.
 */
package dk.valvador.igssmobile;

import android.view.View;

class PlantClickListener implements View.OnClickListener {
    final MainFragment fragment;

    PlantClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Integer plantId = (Integer) view.getTag();
        Plant plant = AppState.getInstance().getPlants().findById(plantId.intValue());
        if (fragment.getHostActivity() instanceof PlantSelectionListener)
            ((PlantSelectionListener) fragment.getHostActivity()).onPlantSelected(plant);
    }
}
