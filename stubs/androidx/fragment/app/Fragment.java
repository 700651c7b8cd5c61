// Stand-in for the support Fragment: the framework Fragment with the shrunk setArguments.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
    public void m(android.os.Bundle args) {
        setArguments(args);
    }
}
