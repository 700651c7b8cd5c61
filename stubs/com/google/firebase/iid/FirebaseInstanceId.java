// Stand-in for Firebase's FirebaseInstanceId: getInstanceId gives a token made once.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    /**
     * A fresh random token for each process, unlike Firebase, which keeps its token across
     * restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(true, new InstanceIdResult(token));
    }
}
