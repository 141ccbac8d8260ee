// Stands in for the push library's broadcast receiver: hands each push broadcast's extras to the remembered handler.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String name = context.getSharedPreferences(c.PREFS, Context.MODE_PRIVATE).getString("class", null);
        if (name == null)
            return;
        try {
            NotificationsHandler handler = (NotificationsHandler) Class.forName(name).getDeclaredConstructor().newInstance();
            handler.onReceive(context, intent.getExtras());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
