// Stands in for the support library's FragmentTransaction: wraps android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /**
     * The support library brings a hidden fragment up with the rest of the transaction; the
     * framework does it at once unless reordering is allowed, before the views of fragments added
     * earlier in the same transaction (which may hold its container) exist.
     */
    public FragmentTransaction hide(Fragment fragment) {
        // Reordering then holds for the whole transaction, unlike the library's hide, which
        // changes nothing else.
        transaction.setReorderingAllowed(true);
        transaction.hide(fragment);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
