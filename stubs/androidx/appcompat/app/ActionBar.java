// Stand-in for the support ActionBar: wraps the framework ActionBar.
package androidx.appcompat.app;

/**
 * This is a concrete wrapper here, whereas appcompat's ActionBar is abstract.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayShowTitleEnabled(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }
}
