/*
 * Checks, through one Realm, that saving an hour twice keeps the later count at the hour's first
 * position, that different days stay separate, and that an unknown date gives null.
 */
package app.walk.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.walk.core.model.DaySteps;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepsRepositoryTest {

    @Test
    public void savedStepsAreEachHoursTotalOfItsOwnDay() {
        Realm realm = Realm.getDefaultInstance();
        StepsRepository.saveSteps(realm, "2026-12-14", 8, 100, "2026-12-14 08:10:00");
        StepsRepository.saveSteps(realm, "2026-12-14", 9, 30, "2026-12-14 09:05:00");
        // Hour 8 again: 120 replaces 100 at index 0, so the day still has two entries.
        StepsRepository.saveSteps(realm, "2026-12-14", 8, 120, "2026-12-14 08:50:00");
        StepsRepository.saveSteps(realm, "2026-12-15", 8, 7, "2026-12-15 08:00:00");

        DaySteps day = StepsRepository.findDay(realm, "2026-12-14");
        assertEquals(2, day.getHourSteps().size());
        assertEquals(8, day.getHourSteps().get(0).getHour());
        assertEquals(120, day.getHourSteps().get(0).getSteps());
        assertEquals(30, day.getHourSteps().get(1).getSteps());
        assertEquals(7, StepsRepository.findDay(realm, "2026-12-15").getHourSteps().get(0).getSteps());
        // No save touched this date, so findDay returns null rather than an empty day.
        assertNull(StepsRepository.findDay(realm, "2026-12-16"));
    }
}
