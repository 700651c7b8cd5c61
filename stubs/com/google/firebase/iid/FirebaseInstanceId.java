// Stand-in for Firebase's FirebaseInstanceId: k() = getInstance, b() = getInstanceId with a token made once.
package com.google.firebase.iid;

import d.f.b.b.m.h_2;
import d.f.d.p.a_2;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId k() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public h_2<a_2> b() {
        return new h_2<>(true, new a_2(token));
    }
}
