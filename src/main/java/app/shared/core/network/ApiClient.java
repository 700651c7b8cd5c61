/*
 * Builds a new Retrofit instance on every call and reads the base URL property each time, so a
 * test can change the property before requests are made. All instances share one OkHttpClient and
 * its connection pool. Responses are handed to the main looper's Handler, so callbacks run on the
 * main thread and can touch views.
 */
package app.shared.core.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    /**
     * The server's base URL is this one setting: a system property, pointing at this machine
     * unless it is set.
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    private ApiClient() {
    }

    /**
     * With lenient true, server JSON is read leniently. Callbacks run on the main thread.
     */
    public static Retrofit getClient(boolean lenient) {
        // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names.
        Gson gson = lenient ? new GsonBuilder().setLenient().create() : new Gson();
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/api/"))
                .client(HTTP_CLIENT)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
