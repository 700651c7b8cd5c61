/*
 * Holds one date and its hour entries; StepsRepository finds a day by its date field and edits
 * hourSteps in place.
 */
package app.walk.core.model;

import com.cytara.walkandearn.model.StepsHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's stored steps, an entry per hour in the order the hours were first counted.
 */
public class DaySteps {
    public String date;
    public List<StepsHistory> hourSteps = new ArrayList<>();

    public DaySteps(String date) {
        this.date = date;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change the day.
     */
    public List<StepsHistory> getHourSteps() {
        return hourSteps;
    }
}
