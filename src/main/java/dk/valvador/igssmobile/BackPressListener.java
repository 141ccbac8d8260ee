/*
 * Dialog button handler that acts like the back key on the settings activity, whichever button was
 * pressed.
 */
package dk.valvador.igssmobile;

import android.content.DialogInterface;

class BackPressListener implements DialogInterface.OnClickListener {
	final OnlineSettingsActivity activity;

	BackPressListener( OnlineSettingsActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		activity.onBackPressed();
	}
}
