// Stand-in for DrawerLayout: a FrameLayout whose gravity-tagged child is shown (open) or gone (closed).
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (side(((LayoutParams) c.getLayoutParams()).gravity) != 0) c.setVisibility(GONE);
        }
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK
                & (Gravity.LEFT | Gravity.RIGHT);
    }

    private View find(int gravity) {
        int want = side(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (want != 0 && side(((LayoutParams) c.getLayoutParams()).gravity) == want) return c;
        }
        return null;
    }

    private void set(int gravity, boolean open) {
        View d = find(gravity);
        // A gravity with no drawer is ignored here, whereas AndroidX throws
        // IllegalArgumentException.
        if (d == null || (d.getVisibility() == VISIBLE) == open) return;
        // The drawer is shown or hidden at once and listeners are called immediately, whereas
        // AndroidX slides the drawer with an animation first.
        d.setVisibility(open ? VISIBLE : GONE);
        for (DrawerListener l : new ArrayList<>(listeners)) {
            if (open) l.onDrawerOpened(d);
            else l.onDrawerClosed(d);
        }
    }

    public void closeDrawer(int gravity) {
        set(gravity, false);
    }

    public void openDrawer(int gravity) {
        set(gravity, true);
    }

    public boolean isDrawerOpen(int gravity) {
        View d = find(gravity);
        return d != null && d.getVisibility() == VISIBLE;
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }
}
