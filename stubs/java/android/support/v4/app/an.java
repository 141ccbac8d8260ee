// Stands in for the support library's NotificationCompat.BigTextStyle (shrunk name an).
package android.support.v4.app;

import android.app.Notification;

public class an extends NotificationStyle {
    public an() {
        super(new Notification.BigTextStyle());
    }

    /** bigText(CharSequence) */
    public an a(CharSequence text) {
        ((Notification.BigTextStyle) style).bigText(text);
        return this;
    }
}
