// Stands in for the support library's NotificationCompat.Builder (shrunk name ao): wraps Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class ao {
    private final Notification.Builder builder;

    public ao(Context context) {
        builder = new Notification.Builder(context);
    }

    /** setSmallIcon */
    public ao a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setPriority */
    public ao b(int priority) {
        builder.setPriority(priority);
        return this;
    }

    /** setContentTitle */
    public ao a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText */
    public ao b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setSubText */
    public ao c(CharSequence text) {
        builder.setSubText(text);
        return this;
    }

    /** setTicker */
    public ao d(CharSequence text) {
        builder.setTicker(text);
        return this;
    }

    /** setLights */
    public ao a(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    /** setSound */
    public ao a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** setVibrate */
    public ao a(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    /** setAutoCancel */
    public ao a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** setStyle */
    public ao a(NotificationStyle style) {
        builder.setStyle(style.style);
        return this;
    }

    /** setContentIntent */
    public ao a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** addAction */
    public ao a(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
        return this;
    }

    /** build() */
    public Notification a() {
        return builder.build();
    }
}
