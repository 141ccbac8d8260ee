// Stands in for the support library's FragmentTransaction: wraps android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** add(int, Fragment) */
    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return a(containerViewId, fragment);
    }

    /** add(int, Fragment, String) */
    public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    /** remove(Fragment) */
    public FragmentTransaction a(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /**
     * hide(Fragment). The support library brings a hidden fragment up with the rest of the
     * transaction; the framework does it at once unless reordering is allowed, before the views of
     * fragments added earlier in the same transaction (which may hold its container) exist.
     */
    public FragmentTransaction b(Fragment fragment) {
        transaction.setReorderingAllowed(true);
        transaction.hide(fragment);
        return this;
    }

    /** addToBackStack(String) */
    public FragmentTransaction a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** commit() */
    public int a() {
        return transaction.commit();
    }

    public int commit() {
        return a();
    }
}
