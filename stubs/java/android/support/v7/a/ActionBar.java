// Stands in for the support library's ActionBar (returned by f.f()): wraps android.app.ActionBar.
package android.support.v7.a;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void a(boolean up) {
        if (bar != null)
            bar.setDisplayHomeAsUpEnabled(up);
    }

    /** setHomeButtonEnabled */
    public void b(boolean enabled) {
        if (bar != null)
            bar.setHomeButtonEnabled(enabled);
    }
}
