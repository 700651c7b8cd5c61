package com.cytara.walkandearn.model;

import d.f.e.v.c_2;

/**
 * The user as the server returns it with a claimed reward.
 */
public class User {
    @c_2("id")
    public int id;

    @c_2("total_earnings")
    public String total_earnings;
}
