/*
 * Callback for a notification switch change, given its filter id and new state.
 */
package dk.valvador.igssmobile;

interface NotifyToggleListener {
	void onNotifyToggled( String filterId, boolean checked );
}
