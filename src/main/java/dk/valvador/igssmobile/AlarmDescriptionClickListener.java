/*
 * Click handler for an alarm description row. It hands the stored alarm ID to the host activity,
 * which is cast to StringCallback without a check and so has to implement it.
 */
package dk.valvador.igssmobile;

import android.view.View;

class AlarmDescriptionClickListener implements View.OnClickListener {
    final ObjectDetailsFragment fragment;
    private final String alarmId;

    AlarmDescriptionClickListener(ObjectDetailsFragment fragment, String alarmId) {
        this.fragment = fragment;
        this.alarmId = alarmId;
    }

    @Override
    public void onClick(View view) {
        ((StringCallback) fragment.getHostActivity()).onResult(alarmId);
    }
}
