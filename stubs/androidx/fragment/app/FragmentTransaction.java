// Stand-in for the support FragmentTransaction: wraps the framework FragmentTransaction.
package androidx.fragment.app;

/**
 * Concrete here, whereas AndroidX's FragmentTransaction is abstract.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction tx;

    FragmentTransaction(android.app.FragmentTransaction tx) {
        this.tx = tx;
    }

    public FragmentTransaction replace(int containerId, Fragment f) {
        tx.replace(containerId, f);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        tx.addToBackStack(name);
        return this;
    }

    public int commit() {
        return tx.commit();
    }
}
