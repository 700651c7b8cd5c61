// Stand-in for the support FragmentManager: wraps the framework FragmentManager.
package b.l.a;

public class i_2 {
    private final android.app.FragmentManager manager;

    public i_2(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public n a() {
        return new n(manager.beginTransaction());
    }
}
