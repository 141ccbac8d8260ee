// Stands in for Azure's NotificationHub: registration answers at once with a registration.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

public class NotificationHub {
    private final String hubPath;

    public NotificationHub(String hubPath, String connectionString, Context context) {
        this.hubPath = hubPath;
    }

    public Registration register(String pnsHandle, String... tags) {
        // Contacts no hub and ignores the tags in this stub, unlike Azure, whose register sends
        // them to the service.
        return new Registration(hubPath + "/" + pnsHandle);
    }
}
