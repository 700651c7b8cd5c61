// Stand-in for AppCompatActivity: action bar and fragment manager on the framework Activity.
package b.b.k;

import android.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public class e_2 extends android.app.Activity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a_2 o() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    public b.l.a.i_2 i() {
        return new b.l.a.i_2(getFragmentManager());
    }
}
