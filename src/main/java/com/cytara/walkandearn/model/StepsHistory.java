/*
 * One hour's entry in a DaySteps list. StepsRepository replaces the whole entry instead of
 * changing its fields. The time field has no getter.
 */
package com.cytara.walkandearn.model;

import com.google.gson.annotations.SerializedName;

/**
 * The steps of one hour of a day, and when they were last counted.
 */
public class StepsHistory {
    @SerializedName("hour")
    public int hour;

    @SerializedName("steps")
    public int steps;

    @SerializedName("time")
    public String time;

    public StepsHistory(int hour, int steps, String time) {
        this.hour = hour;
        this.steps = steps;
        this.time = time;
    }

    public int getHour() {
        return hour;
    }

    public int getSteps() {
        return steps;
    }
}
