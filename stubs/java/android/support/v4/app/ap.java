// Stands in for the support library's NotificationCompat.InboxStyle (shrunk name ap).
package android.support.v4.app;

import android.app.Notification;

public class ap extends NotificationStyle {
    public ap() {
        super(new Notification.InboxStyle());
    }

    /** setSummaryText(CharSequence) */
    public ap a(CharSequence text) {
        ((Notification.InboxStyle) style).setSummaryText(text);
        return this;
    }

    /** addLine(CharSequence) */
    public ap b(CharSequence line) {
        ((Notification.InboxStyle) style).addLine(line);
        return this;
    }
}
