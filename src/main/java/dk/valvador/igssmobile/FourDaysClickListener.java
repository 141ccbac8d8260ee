/*
 * Click handler for the four-day trend button. It asks the host activity, cast to RangeCallback
 * without a check, to show the stored object's trend over TrendRange.FOURDAYS.
 */
package dk.valvador.igssmobile;

import android.view.View;

class FourDaysClickListener implements View.OnClickListener {
    final ObjectDetailsFragment fragment;
    private final String objectId;

    FourDaysClickListener(ObjectDetailsFragment fragment, String objectId) {
        this.fragment = fragment;
        this.objectId = objectId;
    }

    @Override
    public void onClick(View view) {
        ((RangeCallback) fragment.getHostActivity()).onRangeSelected(objectId, TrendRange.FOURDAYS);
    }
}
