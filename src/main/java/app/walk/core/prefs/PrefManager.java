/*
 * Reads the step-counting switch from Prefs and treats an unset value as on.
 */
package app.walk.core.prefs;

import app.shared.core.PrefKeys;
import app.shared.core.Prefs;

public final class PrefManager {
    private PrefManager() {
    }

    public static boolean isStepCountingEnabled() {
        return Prefs.get(PrefKeys.STEP_COUNTING_ENABLED, true);
    }
}
