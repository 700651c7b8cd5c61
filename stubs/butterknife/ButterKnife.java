// Stand-in for ButterKnife: fills @BindView fields by reflection with findViewById.
package butterknife;

import android.app.Activity;
import java.lang.reflect.Field;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static void bind(Activity target) {
        for (Class<?> c = target.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                BindView b = f.getAnnotation(BindView.class);
                if (b == null) continue;
                try {
                    f.setAccessible(true);
                    // A view id that is not in the layout leaves the field null here, while
                    // ButterKnife throws for a required view.
                    f.set(target, target.findViewById(b.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot bind " + f, e);
                }
            }
        }
    }
}
