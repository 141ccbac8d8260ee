// Stands in for the support library's TaskStackBuilder (shrunk name bc): wraps android.app.TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class bc {
    private final Context context;
    private final TaskStackBuilder stack;

    private bc(Context context, TaskStackBuilder stack) {
        this.context = context;
        this.stack = stack;
    }

    /** create(Context) */
    public static bc a(Context context) {
        return new bc(context, TaskStackBuilder.create(context));
    }

    /** addNextIntent */
    public bc a(Intent intent) {
        stack.addNextIntent(intent);
        return this;
    }

    /** addParentStack(Class) */
    public bc a(Class<?> activity) {
        stack.addParentStack(activity);
        return this;
    }

    /** startActivities(): as the support library does it, through the context (the first intent starts a new task) */
    public void a() {
        context.startActivities(stack.getIntents());
    }

    /** getPendingIntent */
    public PendingIntent a(int requestCode, int flags) {
        return stack.getPendingIntent(requestCode, flags);
    }
}
