// Stands in for Azure's NotificationHub (shrunk name j): registration answers at once with a registration.
package com.microsoft.windowsazure.a;

import android.content.Context;

public class j {
    private final String hubPath;

    public j(String hubPath, String connectionString, Context context) {
        this.hubPath = hubPath;
    }

    /** register(pnsHandle, tags...) */
    public Registration a(String pnsHandle, String... tags) {
        return new Registration(hubPath + "/" + pnsHandle);
    }
}
