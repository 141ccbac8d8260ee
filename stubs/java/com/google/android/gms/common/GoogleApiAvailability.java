// Stands in for Play services' GoogleApiAvailability: always answers available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 = SUCCESS */
    public int isGooglePlayServicesAvailable(Context context) {
        // Always 0 (SUCCESS) in this stub, unlike Play services, which checks the services
        // installed on the device.
        return 0;
    }

    /** Never needed, since the check always succeeds. */
    public void showErrorNotification(Context context, int errorCode) {
    }
}
