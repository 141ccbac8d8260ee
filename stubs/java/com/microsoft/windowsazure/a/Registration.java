// Stands in for Azure's Registration (returned by j.a(..)).
package com.microsoft.windowsazure.a;

public class Registration {
    private final String id;

    Registration(String id) {
        this.id = id;
    }

    /** getRegistrationId() */
    public String c() {
        return id;
    }
}
