// Stands in for Azure's NotificationsManager (shrunk name c): remembers the handler class that PushReceiver calls.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class c {
    static final String PREFS = "notifications.handler";

    /** handleNotifications(context, senderId, handlerClass) */
    public static void a(Context context, String senderId, Class<? extends NotificationsHandler> handler) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("senderId", senderId).putString("class", handler.getName()).apply();
    }
}
