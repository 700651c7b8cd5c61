package com.cytara.walkandearn.notification;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.shared.core.network.ApiClient;
import app.shared.core.network.ApiService;
import app.shared.core.session.UserSession;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFireBaseInstanceIDService extends FirebaseMessagingService {
    public static final int MAX_TOKEN_RETRIES = 3;
    public static final long TOKEN_RETRY_DELAY_MS = 30 * 1000;
    /**
     * Retries made for the current token.
     */
    public int tokenRetries = 0;


    /**
     * Runs when a new token is issued. The token is uploaded with the stored bearer token.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        tokenRetries = 0;
        sendTokenToServer(token);
        Log.e("token", "new token received");
    }


    public final void sendTokenToServer(final String token) {

        ApiService apiService = ApiClient.getClient(true).create(ApiService.class);
        Map<String, String> mapString = new HashMap<>();
        mapString.put("fcm_token", token);
        mapString.put("device", "1");
        apiService.updateFcmToken("Bearer " + UserSession.getToken(), mapString).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A rejected response and a network failure both resend the same token after
                // TOKEN_RETRY_DELAY_MS, at most MAX_TOKEN_RETRIES times.
                if (response.isSuccessful()) {
                    // token sent to server successfully
                } else {

                    retryTokenUpload(MyFireBaseInstanceIDService.this, token);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                retryTokenUpload(MyFireBaseInstanceIDService.this, token);
            }
        });

    }


    /**
     * Static entry point that restarts the upload on the given instance after a pause, while it
     * has retries left.
     */
    public static void retryTokenUpload(MyFireBaseInstanceIDService service, String fcmToken) {
        if (service.tokenRetries++ < MAX_TOKEN_RETRIES) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> service.sendTokenToServer(fcmToken), TOKEN_RETRY_DELAY_MS);
        }
    }

}
