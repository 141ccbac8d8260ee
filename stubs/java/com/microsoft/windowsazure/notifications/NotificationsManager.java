// Stands in for Azure's NotificationsManager: remembers the handler class that PushReceiver calls.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class NotificationsManager {
    static final String PREFS = "notifications.handler";

    public static void handleNotifications(Context context, String senderId, Class<? extends NotificationsHandler> handler) {
        // This stub only stores the handler; the library also registers with GCM in the
        // background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("senderId", senderId).putString("class", handler.getName()).apply();
    }
}
