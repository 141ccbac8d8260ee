/*
 * Click handler for the trend button row itself. It asks the host activity, cast to RangeCallback
 * without a check, for the object's trend over TrendRange.ONEHOUR, the same range as the one-hour
 * button.
 */
package dk.valvador.igssmobile;

import android.view.View;

class TrendNameClickListener implements View.OnClickListener {
    final ObjectDetailsFragment fragment;
    private final String objectId;

    TrendNameClickListener(ObjectDetailsFragment fragment, String objectId) {
        this.fragment = fragment;
        this.objectId = objectId;
    }

    @Override
    public void onClick(View view) {
        ((RangeCallback) fragment.getHostActivity()).onRangeSelected(objectId, TrendRange.ONEHOUR);
    }
}
