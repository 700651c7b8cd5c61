// Stand-in for Play services' Status: a status code and an optional resolution; h() = hasResolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class Status {
    private final int statusCode;
    private final PendingIntent resolution;

    public Status(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public boolean h() { return resolution != null; }

    @Override
    public String toString() { return "Status{statusCode=" + statusCode + "}"; }

}
