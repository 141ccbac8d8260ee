/*
 * Forwards a switch change to the hosting activity as a filter id and checked state when that
 * activity implements NotifyToggleListener; otherwise the change goes nowhere.
 */
package dk.valvador.igssmobile;

import android.widget.CompoundButton;

class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotifyFiltersFragment owner;

    NotifySwitchListener( NotifyFiltersFragment owner ) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        String filterId = ( String )buttonView.getTag( R.id.action_bar_activity_content );
        if ( owner.getActivity() instanceof NotifyToggleListener ) {
            ( ( NotifyToggleListener ) owner.getActivity() ).onNotifyToggled( filterId, isChecked );
        }
    }
}
