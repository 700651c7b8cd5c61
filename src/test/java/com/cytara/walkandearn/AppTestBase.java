/*
 * Gives each test a new BackendServer on a free port, chosen by passing 0. ApiClient is pointed at
 * that server through the system property before any client is built. The session is written to
 * Prefs so screens open signed in. The helpers drive Robolectric's paused main looper, which must
 * be idled before posted work such as Retrofit callbacks can run.
 */
package com.cytara.walkandearn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.shared.core.PrefKeys;
import app.shared.core.Prefs;
import app.shared.core.network.ApiClient;

import backend.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the backend stand-in on this machine for each test and stores a signed-in session, as the
 * login screens leave it.
 */
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        // ApiClient reads this property on every getClient call, so every client built after this
        // line uses the test server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        Prefs.put(PrefKeys.TOKEN, "token-of-walker");
        Prefs.put(PrefKeys.USER_NAME, "Walker");
        Prefs.put(PrefKeys.TOTAL_EARNINGS, "120");
        Prefs.put(PrefKeys.ADS_STATUS, 1);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * The text of the view with that id in the dialog shown last, or null when none shows.
     */
    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null both when no dialog exists and when the latest dialog is dismissed.
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling runs the work the click posted, such as dismissals and started requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, one second of its clock at a time, until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, each with 25 ms of real time for the HTTP thread and one second of
        // looper time: about 5 s real and 200 s simulated before the wait fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
