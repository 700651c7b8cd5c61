package com.cytara.walkandearn.model;

import d.f.e.v.c_2;

/**
 * The steps of one hour of a day, and when they were last counted.
 */
public class StepsHistory {
    @c_2("hour")
    public int hour;

    @c_2("steps")
    public int steps;

    @c_2("time")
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
