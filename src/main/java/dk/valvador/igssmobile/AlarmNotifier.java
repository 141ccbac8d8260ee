/*
 * Receives push messages, queues them as Bundles and shows each one to the user, either as a
 * system notification or, when one of the app's activities is resumed, as a modal dialog.
 * onReceive appends to pendingAlarms and calls processPending, which works through the queue from
 * its head. An alarm for an unknown or disabled plant is answered with a server request and
 * dropped; the first alarm for an enabled plant is shown and left at the head. The dialog button
 * listeners share pendingAlarms and context with this class, remove entries and call
 * processPending again to show the next alarm. currentActivity and BaseActivity.resumed are set by
 * BaseActivity and decide how an alarm is shown.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.microsoft.windowsazure.notifications.NotificationsHandler;

import java.util.ArrayList;

public class AlarmNotifier extends NotificationsHandler
{
    /**
     * Raw list of received message Bundles, oldest first, whose head is the alarm on screen. It is
     * package-private so the dialog listeners can remove entries, and it is created lazily on the
     * first titled message.
     */
    ArrayList pendingAlarms;
    /**
     * Context from the most recent onReceive, used for resources and intents here and by
     * SuspendPlantListener.
     */
    Context context;
    private NotificationManager notificationManager;
	/**
	 * Kept so a new alarm dialog can dismiss the old one first, leaving at most one on screen.
	 */
	private AlertDialog alarmDialog;
	/**
	 * When set, the next titled message empties the queue before it is added, and onReceive clears
	 * the flag.
	 */
	public static boolean clearQueued = false;
	/**
	 * Set by BaseActivity in onCreate and onResume. Dialogs are built on it and openActivities
	 * starts screens from it.
	 */
	public static BaseActivity currentActivity;
	
	/**
	 * Loops only while it drops alarms. Each alarm for an unknown or disabled plant is removed at
	 * the end of the loop body, but the first alarm for an enabled plant ends the loop by break
	 * and stays at the head until a listener removes it.
	 */
	final void processPending()
	{
		while (pendingAlarms.size() > 0)
		{
			Bundle alarm = (Bundle)pendingAlarms.get(0);
			
			String title = alarm.getString("title");
			String body = alarm.getString("body");
			String plantHash = alarm.getString("plant");
			String alarmId = alarm.getString("alarm");
		    String alno = alarm.getString("alno");
		    String plantName = alarm.getString("plant_name");
		    
	    	Plant p = AppState.getInstance().getPlants().findByPlantHash(plantHash);
	    	if (p == null)
	    	{
	    		// Plant isn't in app state, so we don't want to receive alarms from it at all
	    		String accessKey = AppState.getInstance().getAccessKeys().findNameById(plantHash);
	    		// An empty key means there is nothing to unsubscribe with, so no request is sent
	    		// and the alarm is just dropped.
	    		if (accessKey.length() > 0)
	    		{
	    			// It needs to be explicitly unsubscribed on the server to avoid redundant notifications
		    		RestUrlBuilder url = RestUrlBuilder.unsubscribeAlarmFilter(accessKey);
		    		
				    Intent i = new Intent(context, RestService.class);
					i.setAction(Intent.ACTION_RUN);
					i.putExtra("Url", url.buildUrl());
				
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
					// replaces its Url extra; a failed send is ignored and the alarm is dropped
					// anyway.
					PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
	
					try
					{
						pi.send();
					}
					catch (Exception e) 
					{
						// Ignored
					}
	    		}	
	    	}
	    	else
	    	{
	    		if (!p.isEnabled())
	    		{
	    			// Plant is known, but not enabled.
	    			// It needs to be explicitly unsubscribed on the server to avoid redundant notifications
		    		RestUrlBuilder url = RestUrlBuilder.setPlantSettings(p.getAccessKey(), p.getUsername(), p.getPassword(), p.getName(), false);
		    		
				    Intent i = new Intent(context, RestService.class);
					i.setAction(Intent.ACTION_RUN);
					i.putExtra("Url", url.buildUrl());
				
					PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

					try
					{
						pi.send();
					}
					catch (Exception e) 
					{
						// Ignored
					}
	    		}
	    		else
	    		{
	    			// Only a lone queued alarm gets a title built from the plant name and alarm
	    			// number; with more queued, both display methods replace the title with a
	    			// count.
	    			if (pendingAlarms.size() == 1)
	    				title = String.format(context.getResources().getString(R.string.ix_plant_alarm_number_title), plantName, alno);
	    			// Without a resumed activity there is nothing to host a dialog. resumed is
	    			// static and is cleared by BaseActivity.onPause.
	    			if (currentActivity == null || !BaseActivity.resumed)
	    			{
	    				// We aren't viewing alarms
	    				showNotification(title, body, plantHash, alarmId, alno, p);
	    				// The alarm stays queued, so later notifications and dialogs still count
	    				// it.
	    				break;
	    			}
	    			// We're in the app right now (i.e. resumed)
					if (!AlarmNotifier.this.showAlertDialog(title, body, plantHash, alarmId, alno, alarm))
					{
						// The activity is finishing, so fall back to a notification
						AlarmNotifier.this.showNotification(title, body, plantHash, alarmId, alno, p);
					}
					// Stops here; the dialog listeners remove this alarm and call processPending
					// for the next one.
					break;
	    		}	    		
	    	}

			// Reached only for unknown or disabled plants; remove(Object) takes out this same
			// Bundle, which is the head.
			pendingAlarms.remove(alarm);
	    	
		}
	}
		
	/**
	 * Cancels the current activity's requests and starts a back stack from currentActivity:
	 * MainActivity, then, for a known plant, its PlantActivity and the all-alarms list, then the
	 * alarm's details when alarmId is given. With p null only MainActivity opens. currentActivity
	 * must be non-null.
	 */
	void openActivities(Plant p, String alarmId)
	{
		currentActivity.cancelRequests();
		
	    Intent intent = new Intent(currentActivity, MainActivity.class);
	    
	    TaskStackBuilder stackBuilder = TaskStackBuilder.create(currentActivity);
	    stackBuilder.addNextIntent(intent);
    	if (p != null)
    	{
		    intent = new Intent(currentActivity, PlantActivity.class);
		    intent.putExtra("Plant", p);
		    stackBuilder.addNextIntent(intent);

		    intent = new Intent(currentActivity, AlarmsActivity.class);
		    intent.putExtra("Plant", p);
		    intent.putExtra("FilterId", "ALL");
		    intent.putExtra("FilterName", currentActivity.getString(R.string.ix_server_all_alarms_filter_title));
		    stackBuilder.addNextIntent(intent);      
    	
	    	if (alarmId != null)
	    	{
			    intent = new Intent(currentActivity, AlarmDetailsActivity.class);
			    intent.putExtra("Plant", p);
			    intent.putExtra("AlarmId", alarmId);
			    stackBuilder.addNextIntent(intent);
	    	}
    	}
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.startActivities();	    	
	}
	
	/**
	 * Posts the alarm notification, always with id 1, so each call replaces the previous one and
	 * its content reflects the whole queue. p must be non-null, which processPending ensures by
	 * calling this only for a known, enabled plant.
	 */
	private void showNotification(String title, String body, String plantHash, String alarmId, String alno, Plant p)
	{
		notificationManager =
		        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// singlePlant stays true only if every queued alarm has this plant hash; it decides the
		// summary text and how deep the View stack goes.
		boolean singlePlant = true;
		boolean singleAlarm = (pendingAlarms.size() <= 1);
		
		for (Object o : pendingAlarms)
		{
			Bundle a = (Bundle)o;
			if (!plantHash.equals(a.getString("plant")))
			{
				singlePlant = false;
				break;
			}
		}
		
		int notificationId = 1;
		
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		// Maximum priority, red blinking lights, the default notification sound and four 500 ms
		// vibrations each followed by a 200 ms pause; auto-cancel removes the notification when it
		// is tapped.
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
		        .setSmallIcon(R.drawable.ic_launcher)
		        .setTicker(context.getResources().getString(R.string.ix_new_alarm) + ": " + alno)
		        .setSubText(alarmId)
		        .setPriority(Notification.PRIORITY_MAX)
	            .setContentText(body)
	            .setLights(Color.RED, 500, 500)
	            .setSound(sound)
	            .setVibrate(new long[] {500l, 200l, 500l, 200l, 500l, 200l, 500l, 200l})
		        .setAutoCancel(true);
		

		if (!singleAlarm)
		{
			notificationBuilder.setContentTitle(String.format(context.getString(R.string.ix_n_new_alarms, pendingAlarms.size())));
			NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
			// Lists newest first and breaks after the line for index size minus 4, so at most four
			// lines appear. For six queued alarms it adds indexes 5, 4, 3 and 2; for three it adds
			// 2, 1 and 0 and never reaches the break.
			for (int i = pendingAlarms.size() - 1; i >= 0; i--)
			{
				Bundle a = (Bundle)pendingAlarms.get(i);
				body = a.getString("body");
				alno = a.getString("alno");
				style.addLine(alno + ": " + body);
				
				if (i == pendingAlarms.size() - 4)
					break;
			}
			if (singlePlant)
				style.setSummaryText(p.getName());
			notificationBuilder.setStyle(style);
		}
		else
		{
			notificationBuilder.setContentTitle(title);
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(body);
			notificationBuilder.setStyle(style);
		}
		
		// Tapping the default notification sends you into the app
	    Intent intent = new Intent(context, MainActivity.class);
	    intent.putExtra("plantHash", plantHash);
	    intent.putExtra("alarmId", alarmId);
	    intent.putExtra("NotificationId", notificationId);

	    // The body tap carries the plant hash, alarm id and notification id, and
	    // FLAG_UPDATE_CURRENT puts the newest extras on the one PendingIntent with request code 0.
	    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);	    
	    notificationBuilder.setContentIntent(pendingIntent);

		RestUrlBuilder url;

		// The suspend action is a RestService request that suspends the plant's alarm filter for
		// 15 minutes, with the notification id as both extra and request code.
		url = RestUrlBuilder.suspendAlarmFilter(p.getAccessKey(), p.getUsername(), p.getPassword(), 15);
		intent = new Intent(context, RestService.class);
		intent.setAction(Intent.ACTION_RUN);
		intent.putExtra("Url", url.buildUrl());
		intent.putExtra("NotificationId", notificationId);

		PendingIntent piSuspend = PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.addAction(R.drawable.ic_notification_pause, String.format(context.getString(R.string.ix_plant_suspend_x_minutes), 15), piSuspend);
		
		// Tapping the viewer button will send the user into the app
	    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
	    intent = new Intent(context, MainActivity.class);
	    stackBuilder.addNextIntent(intent);

	    // For one plant the View stack goes down to its alarm list, and to the alarm's details
	    // when only one alarm is queued; alarms from several plants open only MainActivity.
	    if (singlePlant)
	    {
			intent = new Intent(context, PlantActivity.class);
		    intent.putExtra("Plant", p);
		    stackBuilder.addNextIntent(intent);
		    
		    intent = new Intent(context, AlarmsActivity.class);
		    intent.putExtra("Plant", p);
		    intent.putExtra("FilterId", "ALL");
		    intent.putExtra("FilterName", context.getString(R.string.ix_server_all_alarms_filter_title));
		    intent.putExtra("NotificationId", notificationId);
		    stackBuilder.addNextIntent(intent);      
		    
	    	if (singleAlarm)
	    	{
			    intent = new Intent(context, AlarmDetailsActivity.class);
			    intent.putExtra("Plant", p);
			    intent.putExtra("AlarmId", alarmId);
			    intent.putExtra("NotificationId", notificationId);
			    stackBuilder.addNextIntent(intent);
	    	}
	    }

		stackBuilder.addParentStack(MainActivity.class);
		
		pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

		notificationBuilder.addAction(R.drawable.ic_notification_view, context.getString(R.string.ix_view), pendingIntent);
		
		notificationManager.notify(notificationId, notificationBuilder.build());
	}

	/**
	 * Replaces any shown alarm dialog with a non-cancelable one on currentActivity, so the user
	 * must pick a button whose listener updates the queue. Returns false without showing it when
	 * the activity is finishing, and processPending then posts a notification instead.
	 */
	private boolean showAlertDialog(String title, String body, String plantHash, String alarmId, String alno, Bundle alarm)
	{
		if (alarmDialog != null)
			alarmDialog.dismiss();
		
	    boolean singleAlarm = (pendingAlarms.size() <= 1);
		alarmDialog = new AlertDialog.Builder(currentActivity).create();
		alarmDialog.setCancelable(false);
		
	    if (!singleAlarm)
	    {
			body = "";
			title = String.format(context.getString(R.string.ix_n_new_alarms, pendingAlarms.size()));
			// Lists alarms newest first, one line each. With five or more, three lines are listed
			// and the fourth becomes a count of the rest: for six queued, indexes 5, 4 and 3 are
			// listed, and at i = 2 the count i + 1 = 3 is appended. With exactly four, the size
			// check lets index 0 be listed as a fourth line.
			for (int i = pendingAlarms.size() - 1; i >= 0; i--)
			{
				Bundle a = (Bundle)pendingAlarms.get(i);
				String bodyPart = a.getString("body");
				String alnoPart = a.getString("alno");
				// A newline goes before every entry except the first, including before the count
				// line.
				if (i != pendingAlarms.size() - 1)
					body = new StringBuilder(String.valueOf(body)).append("\n").toString();
				if (i == pendingAlarms.size() - 4 && pendingAlarms.size() != 4)
				{
					body = new StringBuilder(String.valueOf(body)).append(String.format(context.getString(R.string.ix_and_n_more_alarms), i + 1)).toString();
					break;
				}

				String sum = alnoPart + ": " + bodyPart;
				// For example, "A12: Pump pressure too high" has 27 characters and becomes its
				// first 25 followed by "...".
				if (sum.length() > 25)
				{
					sum = sum.substring(0, 25);
					sum = sum + "...";
				}
				
				body = new StringBuilder(String.valueOf(body)).append(sum).toString();
				
			}
	    }

		alarmDialog.setMessage(body);
		alarmDialog.setTitle(title);

		// One alarm gets AlarmViewListener and CloseAlarmListener; several get ViewAlarmsListener
		// and CloseAllListener. SuspendPlantListener is on the neutral button either way.
		if (singleAlarm)
		{
			alarmDialog.setButton(DialogInterface.BUTTON_POSITIVE, currentActivity.getString(R.string.ix_view), new AlarmViewListener(this, plantHash, alarmId, alarm));
		}
		else
		{
			alarmDialog.setButton(DialogInterface.BUTTON_POSITIVE, currentActivity.getString(R.string.ix_view_alarms), new ViewAlarmsListener(this, plantHash));
		}
		alarmDialog.setButton(DialogInterface.BUTTON_NEUTRAL, String.format(currentActivity.getString(R.string.ix_plant_suspend_x_minutes), 15), new SuspendPlantListener(this, plantHash));
		if (singleAlarm)
		{
			alarmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, currentActivity.getString(R.string.ix_close), new CloseAlarmListener(this, alarm));
		}
		else
		{
			alarmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, currentActivity.getString(R.string.ix_close_all), new CloseAllListener(this));
		}
		

		if (!currentActivity.isFinishing())
		{
			alarmDialog.show();
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public void onReceive(Context context, Bundle message)
	{
		// Stored first because processPending and the listeners read it.
		this.context = context;
	    String title = message.getString("title");
	    
	    if (title != null)
	    {
		    if (pendingAlarms == null)
		    	pendingAlarms = new ArrayList<Bundle>();

		    if (clearQueued)
		    {
		    	clearQueued = false;
		    	pendingAlarms.clear();
		    }
		    
		    // The queue is capped at 250, and a message arriving while 250 are queued is dropped
		    // without being processed.
		    if (pendingAlarms.size() < 250)
		    {
			    pendingAlarms.add(message);
			    // processPending looks up plants and access keys in AppState, so AppState is
			    // loaded first if it has not been loaded yet.
			    if (!AppState.getInstance().isLoaded())
			    {
					AppState.getInstance().load(context);
			    }
		    
		    	processPending();
		    }
	    }
	}
	
}
