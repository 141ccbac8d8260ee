// Stands in for the support library's FragmentManager (returned by AppCompatActivity.getSupportFragmentManager()): wraps android.app.FragmentManager.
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

    /** findFragmentById(int) */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    public Fragment findFragmentById(int id) {
        return a(id);
    }

    /** findFragmentByTag(String) */
    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    /** popBackStack() */
    public void b() {
        manager.popBackStack();
    }
}
