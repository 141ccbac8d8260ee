// Stands in for Play services' GoogleCloudMessaging (shrunk name b_2): register returns an id made from its input.
package com.google.android.gms.b;

import android.content.Context;

public class b_2 {
    private final String packageName;

    private b_2(Context context) {
        packageName = context.getPackageName();
    }

    /** getInstance(Context) */
    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /** register(senderIds...) */
    public String a(String... senderIds) {
        return "gcm:" + packageName + ":" + String.join(",", senderIds);
    }
}
