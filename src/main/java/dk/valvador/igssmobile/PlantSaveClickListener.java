/*
 * On any click of the dialog button it is attached to, reads the edited values from the form and
 * finishes the activity with that plant.
 */
package dk.valvador.igssmobile;

import android.content.DialogInterface;

class PlantSaveClickListener implements android.content.DialogInterface.OnClickListener {
    final EditPlantActivity activity;

    PlantSaveClickListener(EditPlantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithPlant(activity.plantFragment.getEditedPlant());
    }
}
