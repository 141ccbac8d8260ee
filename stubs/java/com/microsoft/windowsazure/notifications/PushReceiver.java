// Stands in for the push library's broadcast receiver: hands each push broadcast's extras to the remembered handler,
// created once and kept for the process as the library keeps it (so it can queue alarms across pushes).
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    private static NotificationsHandler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = context.getSharedPreferences(NotificationsManager.PREFS, Context.MODE_PRIVATE).getString("class", null);
        if (name == null)
            return;
        try {
            if (handler == null)
                handler = (NotificationsHandler) Class.forName(name).getDeclaredConstructor().newInstance();
            handler.onReceive(context, intent.getExtras());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
