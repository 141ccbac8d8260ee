/*
 * Handles View alarms on a multi-alarm dialog: it opens the plant's alarm list when every queued
 * alarm is from the dialog's plant, and otherwise only MainActivity, then clears the whole queue.
 */
package dk.valvador.igssmobile;

import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Iterator;

class ViewAlarmsListener implements DialogInterface.OnClickListener
{
	final AlarmNotifier owner;
	private final String plantHash;

	ViewAlarmsListener(AlarmNotifier alarmNotifier, String plantHash)
	{
		owner = alarmNotifier;
		this.plantHash = plantHash;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		
    	boolean severalPlants = false;
		for (Iterator it = owner.pendingAlarms.iterator(); it.hasNext();)
    	{
    		Bundle alarm = (Bundle)it.next();
    		if (!plantHash.equals(alarm.getString("plant")))
    		{
    			severalPlants = true;
    			break;
    		}
    	}
		
		if (!severalPlants)
		{
			// May be null if the plant is no longer in the app state
			Plant p = AppState.getInstance().getPlants().findByPlantHash(plantHash);

			// A null plant opens only MainActivity; the alarm id is null, so no details screen is
			// added.
			owner.openActivities(p, null);
		}
		else
		{
			owner.openActivities(null, null);
		}
		// Cleared without calling processPending, since the dialog already counted every queued
		// alarm.
		owner.pendingAlarms.clear();
	}
}
