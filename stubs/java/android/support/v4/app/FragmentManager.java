// Stands in for the support library's FragmentManager (returned by f.e()): wraps android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction() */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public FragmentTransaction beginTransaction() {
        return a();
    }

    /** popBackStack() */
    public void b() {
        manager.popBackStack();
    }
}
