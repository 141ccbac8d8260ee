/*
 * Runs push registration off the main thread: it registers with GCM, registers that id with the
 * activity's notification hub along with the device's ANDROID_ID, and stores and saves that
 * ANDROID_ID in AppState.
 */
package dk.valvador.igssmobile;

import android.os.AsyncTask;
import android.provider.Settings;

class RegisterTask extends AsyncTask
{
	final MainActivity activity;

	RegisterTask(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		try
		{
			String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			String regid = activity.gcmInstance.register("YOUR_GCM_SENDER_ID");
			activity.notificationHub.register(regid, androidId).getRegistrationId();
			AppState.getInstance().setRegId(androidId);
			AppState.getInstance().save(activity.getApplicationContext());
		}
		catch (Exception e)
		{
			// A failure becomes the task result instead of being thrown; null means success.
			return e; 
		}
		
		return null;
	}
}
