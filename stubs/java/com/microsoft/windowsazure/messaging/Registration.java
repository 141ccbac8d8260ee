// Stands in for Azure's Registration (returned by NotificationHub.register(..)).
package com.microsoft.windowsazure.messaging;

public class Registration {
    private final String id;

    Registration(String id) {
        this.id = id;
    }

    public String getRegistrationId() {
        return id;
    }
}
