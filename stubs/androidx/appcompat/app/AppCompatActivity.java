// Stand-in for AppCompatActivity: action bar and fragment manager on the framework Activity.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends android.app.Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public FragmentManager getSupportFragmentManager() {
        // Wraps the framework manager anew on each call, whereas AndroidX has its own manager.
        return new FragmentManager(getFragmentManager());
    }
}
