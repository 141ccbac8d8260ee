/*
 * Handles View on a single-alarm dialog: it dismisses the dialog, opens the alarm's screens,
 * removes that alarm from the shared queue and calls processPending so the next queued alarm is
 * shown.
 */
package dk.valvador.igssmobile;

import android.content.DialogInterface;
import android.os.Bundle;

class AlarmViewListener implements DialogInterface.OnClickListener
{
	final AlarmNotifier owner;
	private final String plantHash;
	private final String alarmId;
	private final Bundle alarmBundle;

	AlarmViewListener(AlarmNotifier alarmNotifier, String plantHash, String alarmId, Bundle bundle)
	{
		owner = alarmNotifier;
		this.plantHash = plantHash;
		this.alarmId = alarmId;
		this.alarmBundle = bundle;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		
		// May be null if the plant is no longer in the app state
		Plant p = AppState.getInstance().getPlants().findByPlantHash(plantHash);

		// With a null plant only MainActivity opens, and the alarm id goes unused.
		owner.openActivities(p, alarmId);			
		owner.pendingAlarms.remove(alarmBundle);
		owner.processPending();		
	}

}
