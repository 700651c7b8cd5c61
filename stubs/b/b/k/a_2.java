// Stand-in for the support ActionBar: wraps the framework ActionBar.
package b.b.k;

public class a_2 {
    private final android.app.ActionBar bar;

    a_2(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void f(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }
}
