// Stand-in for ActionBarDrawerToggle: the toolbar's navigation button opens and closes the drawer.
package b.b.k;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class b_2 implements DrawerLayout.d_2 {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openRes, closeRes;

    public b_2(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    @Override
    public void a(View drawerView) {
        toolbar.setNavigationContentDescription(closeRes);
    }

    @Override
    public void b(View drawerView) {
        toolbar.setNavigationContentDescription(openRes);
    }

    public void b() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        boolean open = drawer.c(Gravity.START);
        toolbar.setNavigationContentDescription(open ? closeRes : openRes);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawer.c(Gravity.START)) drawer.a(Gravity.START);
            else drawer.b(Gravity.START);
        });
    }
}
