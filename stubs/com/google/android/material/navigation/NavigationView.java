// Stand-in for NavigationView: a vertical list of a header layout and one tappable row per menu item.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class NavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private static final int SELECTED = 0x332E7D32;
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final List<TextView> rows = new ArrayList<>();
    private final List<MenuItem> items = new ArrayList<>();
    private int headers;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int header = attrs == null ? 0 : attrs.getAttributeResourceValue(NS, "headerLayout", 0);
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(NS, "menu", 0);
        if (header != 0) {
            addView(LayoutInflater.from(context).inflate(header, this, false));
            headers = 1;
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            addRows(menu);
        }
    }

    private void addRows(Menu menu) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setOnClickListener(v -> {
                // The listener's return value is ignored, so a tap never checks the row, whereas
                // Material's NavigationView checks a checkable item when the listener returns
                // true.
                if (listener != null) listener.onNavigationItemSelected(item);
            });
            addView(row);
            rows.add(row);
            items.add(item);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener l) {
        listener = l;
    }

    public View getHeaderView(int index) {
        return index >= 0 && index < headers ? getChildAt(index) : null;
    }

    public void setCheckedItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            boolean checked = items.get(i).getItemId() == id;
            // An id that matches no item clears every row's highlight here, while Material's
            // NavigationView leaves the checked item as it was.
            if (checked) items.get(i).setChecked(true);
            rows.get(i).setSelected(checked);
            rows.get(i).setBackgroundColor(checked ? SELECTED : Color.TRANSPARENT);
        }
    }
}
