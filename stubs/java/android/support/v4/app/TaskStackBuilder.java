// Stands in for the support library's TaskStackBuilder: wraps android.app.TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class TaskStackBuilder {
    private final Context context;
    private final android.app.TaskStackBuilder stack;

    private TaskStackBuilder(Context context, android.app.TaskStackBuilder stack) {
        this.context = context;
        this.stack = stack;
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context, android.app.TaskStackBuilder.create(context));
    }

    public TaskStackBuilder addNextIntent(Intent intent) {
        stack.addNextIntent(intent);
        return this;
    }

    public TaskStackBuilder addParentStack(Class<?> activity) {
        stack.addParentStack(activity);
        return this;
    }

    /** As the support library does it, through the context (the first intent starts a new task). */
    public void startActivities() {
        context.startActivities(stack.getIntents());
    }

    public PendingIntent getPendingIntent(int requestCode, int flags) {
        return stack.getPendingIntent(requestCode, flags);
    }
}
