/*
 * Reads and writes DaySteps through the Realm the caller passes in, and the caller owns and closes
 * that Realm. saveSteps keeps at most one entry per hour and replaces the earlier count for that
 * hour.
 */
package app.walk.core.db;

import app.walk.core.model.DaySteps;

import com.cytara.walkandearn.model.StepsHistory;

import io.realm.Realm;

import java.util.List;

public final class StepsRepository {
    private StepsRepository() {
    }

    public static DaySteps findDay(Realm realm, String date) {
        return realm.where(DaySteps.class).equalTo("date", date).findFirst();
    }

    /**
     * Stores steps as the total of that hour of the day, creating the day, or the hour, when it
     * is not stored yet.
     */
    public static void saveSteps(Realm realm, String date, int hour, int steps, String time) {
        DaySteps day = findDay(realm, date);
        if (day == null) {
            // copyToRealm returns the managed copy, and the list changed below belongs to that
            // copy.
            day = realm.copyToRealm(new DaySteps(date));
        }
        List<StepsHistory> hours = day.getHourSteps();
        // Example: with hours 8 and 9 stored, saving hour 8 again with 120 replaces the entry at
        // index 0 and keeps its position.
        for (int i = 0; i < hours.size(); i++) {
            if (hours.get(i).getHour() == hour) {
                hours.set(i, new StepsHistory(hour, steps, time));
                return;
            }
        }
        hours.add(new StepsHistory(hour, steps, time));
    }
}
