// Stands in for Play services' GoogleApiAvailability (shrunk name a_2): always answers available.
package com.google.android.gms.a;

import android.content.Context;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** getInstance() */
    public static a_2 a() {
        return INSTANCE;
    }

    /** isGooglePlayServicesAvailable: 0 = SUCCESS */
    public int a(Context context) {
        return 0;
    }

    /** showErrorNotification: never needed, since the check always succeeds. */
    public void a(Context context, int errorCode) {
    }
}
