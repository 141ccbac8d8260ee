// Stands in for Play services' GoogleCloudMessaging: register returns an id made from its input.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {
    private final String packageName;

    private GoogleCloudMessaging(Context context) {
        packageName = context.getPackageName();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) {
        // Built locally in this stub; the real register asks the GCM servers for the id and can
        // throw IOException.
        return "gcm:" + packageName + ":" + String.join(",", senderIds);
    }
}
