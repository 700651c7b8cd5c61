// Stand-in for the support FragmentTransaction: wraps the framework FragmentTransaction.
package b.l.a;

import androidx.fragment.app.Fragment;

public class n {
    private final android.app.FragmentTransaction tx;

    n(android.app.FragmentTransaction tx) {
        this.tx = tx;
    }

    public n a(int containerId, Fragment f) {
        tx.replace(containerId, f);
        return this;
    }

    public n a(String name) {
        tx.addToBackStack(name);
        return this;
    }

    public int b() {
        return tx.commit();
    }
}
