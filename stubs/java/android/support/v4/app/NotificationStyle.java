// Stands in for the support library's NotificationCompat.Style, the common base of an and ap.
package android.support.v4.app;

import android.app.Notification;

public abstract class NotificationStyle {
    final Notification.Style style;

    NotificationStyle(Notification.Style style) {
        this.style = style;
    }
}
