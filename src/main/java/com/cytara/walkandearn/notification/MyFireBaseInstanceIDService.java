package com.cytara.walkandearn.notification;

import android.util.Log;

import app.shared.core.network.ApiClient;
import app.shared.core.network.ApiService;
import app.shared.core.session.UserSession;

import com.google.firebase.messaging.FirebaseMessagingService;

import j.d0;

import java.util.HashMap;
import java.util.Map;

import l.b_2;
import l.d_2;
import l.r;

public class MyFireBaseInstanceIDService extends FirebaseMessagingService {



    /**
     * Runs when a new token is issued. The token is uploaded with the stored bearer token.
     */
    @Override
    public void b(String token) {
        super.b(token);
        sendTokenToServer(token);
        Log.e("token", "new token received");
    }


    public final void sendTokenToServer(final String token) {

        ApiService apiService = ApiClient.getClient(true).a(ApiService.class);
        Map<String, String> mapString = new HashMap<>();
        mapString.put("fcm_token", token);
        mapString.put("device", "1");
        b_2<d0> submitFCMTokenCall = apiService.updateFcmToken("Bearer " + UserSession.getToken(), mapString);
        submitFCMTokenCall.a(new d_2<d0>() {
            @Override
            public void a(b_2<d0> call, r<d0> response) {
                // A rejected response and a network failure both resend the same token at once,
                // repeating until a call succeeds.
                if (response.d()) {
                    // token sent to server successfully
                } else {

                    retryTokenUpload(MyFireBaseInstanceIDService.this, token);
                }

            }

            @Override
            public void a(b_2<d0> call, Throwable throwable) {

                retryTokenUpload(MyFireBaseInstanceIDService.this, token);
            }
        });

    }


    /**
     * Static entry point that restarts the upload on the given instance.
     */
    public static void retryTokenUpload(MyFireBaseInstanceIDService myFirebaseRegistrationService, String fcm_token) {
        myFirebaseRegistrationService.sendTokenToServer(fcm_token);
    }

}
