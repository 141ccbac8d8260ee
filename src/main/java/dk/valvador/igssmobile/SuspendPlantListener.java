/*
 * Handles Suspend on an alarm dialog: it asks the server, through RestService, to suspend the
 * plant's alarm filter for 15 minutes, drops every queued alarm for that plant and calls
 * processPending to show whatever remains.
 */
package dk.valvador.igssmobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

class SuspendPlantListener implements DialogInterface.OnClickListener
{
	final AlarmNotifier owner;
	private final String plantHash;

	SuspendPlantListener(AlarmNotifier alarmNotifier, String plantHash)
	{
		owner = alarmNotifier;
		this.plantHash = plantHash;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
    	Plant p = AppState.getInstance().getPlants().findByPlantHash(plantHash);
    	// A plant no longer in AppState gets no request, but its alarms are still dropped.
    	if (p != null)
    	{	        		
			RestUrlBuilder url = RestUrlBuilder.suspendAlarmFilter(p.getAccessKey(), p.getUsername(), p.getPassword(), 15);
			
		    Intent intent = new Intent(owner.context, RestService.class);
			intent.setAction(Intent.ACTION_RUN);
			intent.putExtra("Url", url.buildUrl());

			AlarmNotifier.currentActivity.startService(intent);
    	}
    	dialog.dismiss();
    	
    	// Matches are collected first and removed afterwards, because removing them while
    	// iterating the list would throw ConcurrentModificationException.
    	ArrayList<Bundle> removal = new ArrayList<Bundle>();
    	
    	for (Object pending : owner.pendingAlarms)
    	{
    		Bundle alarm = (Bundle)pending;
    		if (plantHash.contentEquals(alarm.getString("plant")))
    			removal.add(alarm);
    	}
    	owner.pendingAlarms.removeAll(removal);		        		    	
    	owner.processPending();
	}
}
