// Stands in for the support library's ActionBar: wraps android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /**
     * With no framework bar, both calls do nothing here.
     */
    public void setDisplayHomeAsUpEnabled(boolean up) {
        if (bar != null)
            bar.setDisplayHomeAsUpEnabled(up);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        if (bar != null)
            bar.setHomeButtonEnabled(enabled);
    }
}
