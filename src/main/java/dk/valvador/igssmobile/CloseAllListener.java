/*
 * Handles Close all: it empties the shared alarm queue and dismisses the dialog without showing
 * anything further.
 */
package dk.valvador.igssmobile;

import android.content.DialogInterface;

class CloseAllListener implements DialogInterface.OnClickListener
{
	final AlarmNotifier owner;

	CloseAllListener(AlarmNotifier alarmNotifier)
	{
		owner = alarmNotifier;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.pendingAlarms.clear();
		dialog.dismiss();		        						
	}
}
