/*
 * Restarts the application. restartApp schedules the package's launch intent through AlarmManager
 * to fire 50 ms later and then ends the process with System.exit, so the app starts again in a new
 * process. When this activity is itself created, it exits the process at once.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MagicAppRestartActivity extends Activity {
	 
    public static void restartApp (Activity activity)
    {
        PackageManager packageManager = activity.getPackageManager();
        Context context = activity.getApplicationContext();
         
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                 
        // FLAG_CANCEL_CURRENT replaces any pending intent already registered under the same
        // request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 424242, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50, pendingIntent);

        System.exit(0);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState ) ;
        System.exit(0);
    }
}
