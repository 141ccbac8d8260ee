/*
 * Handles Close on a single-alarm dialog: it removes that alarm from the shared queue and calls
 * processPending, which may show the next alarm before this dialog is dismissed.
 */
package dk.valvador.igssmobile;

import android.content.DialogInterface;
import android.os.Bundle;

class CloseAlarmListener implements DialogInterface.OnClickListener
{
	final AlarmNotifier owner;
	private final Bundle alarmBundle;

	CloseAlarmListener(AlarmNotifier alarmNotifier, Bundle bundle)
	{
		owner = alarmNotifier;
		this.alarmBundle = bundle;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.pendingAlarms.remove(alarmBundle);
		owner.processPending();
		dialog.dismiss();
	}
}
