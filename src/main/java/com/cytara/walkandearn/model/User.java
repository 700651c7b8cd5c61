/*
 * Gson fills id and total_earnings; the earnings arrive as a string, the same type UserSession
 * stores.
 */
package com.cytara.walkandearn.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user as the server returns it with a claimed reward.
 */
public class User {
    @SerializedName("id")
    public int id;

    @SerializedName("total_earnings")
    public String total_earnings;
}
