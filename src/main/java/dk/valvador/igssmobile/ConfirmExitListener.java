/*
 * Dialog button handler that finishes the settings activity, no matter which button was pressed.
 */
package dk.valvador.igssmobile;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {
	final OnlineSettingsActivity activity;

	ConfirmExitListener( OnlineSettingsActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		activity.finish();
	}
}
