/*
 * Runs the app's background services under Robolectric against shadowed sensor, notification, job
 * and package managers, reading recorded steps back from the default Realm and checking push-token
 * uploads on the test backend. Sensor events go to whatever listeners the services registered, and
 * the resulting steps are read per hour for today. Push messages are fed to the messaging service
 * as intents, and the notification it posts is inspected. Services never start for real: each test
 * builds them with Robolectric controllers, sometimes from the intent the app tried to start.
 * Manifest declarations are checked through the package manager.
 */
package com.cytara.walkandearn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.widget.TextView;

import app.shared.core.PrefKeys;
import app.shared.core.Prefs;
import app.shared.core.utils.AppUtils;
import app.walk.core.db.StepsRepository;
import app.walk.core.model.DaySteps;

import com.cytara.walkandearn.AppTestBase;
import com.cytara.walkandearn.activity.HomeActivity;
import com.cytara.walkandearn.activity.WalletActivity;
import com.cytara.walkandearn.model.StepsHistory;
import com.cytara.walkandearn.notification.FCMNotificationIntentService;
import com.cytara.walkandearn.notification.MyFireBaseInstanceIDService;

import io.realm.Realm;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestBase {

    /**
     * Returns the system service of the given class from the Robolectric application, whose
     * shadows the helpers below drive.
     */
    private static <T> T system(Class<T> service) {
        return RuntimeEnvironment.getApplication().getSystemService(service);
    }

    /**
     * Registers a new sensor of this type with the shadow sensor manager, so a later lookup of the
     * default sensor of that type finds it. Tests add the sensor before creating any component
     * that might register for it.
     */
    private static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(system(SensorManager.class)).addSensor(sensor);
        return sensor;
    }

    /**
     * Delivers one event straight to the listeners held by the shadow sensor manager. The values
     * are the axis readings, and every event carries the same timestamp, 1.
     */
    private static void send(Sensor sensor, float... values) {
        shadowOf(system(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
    }

    /**
     * Loads today's record from the default Realm by the current date and returns the steps of the
     * entry whose hour equals the current hour, parsed from its string form. An hour with no entry
     * gives 0.
     */
    private static int stepsThisHour() {
        DaySteps today = StepsRepository.findDay(Realm.getDefaultInstance(), AppUtils.getCurrentDate());
        for (StepsHistory hour : today.getHourSteps()) {
            if (hour.getHour() == Integer.parseInt(AppUtils.getCurrentHour())) {
                return hour.getSteps();
            }
        }
        return 0;
    }

    /**
     * Feeds one message intent to a freshly created messaging service as start id 1 and returns
     * the notification posted under id 0, or null if none. Because every message is read back
     * under id 0, a second call in the same test sees the newer notification.
     */
    private static Notification pushMessage(Intent message) {
        Robolectric.buildService(FCMNotificationIntentService.class, message).create().startCommand(0, 1);
        return shadowOf(system(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void dashboardStartsStepsServiceWhoseDetectorStepsItShowsAndWhoseEndHandsOverToTheJob() {
        Sensor detector = addSensor(Sensor.TYPE_STEP_DETECTOR);
        // Setting up the dashboard only records the service start. Robolectric does not run the
        // service, so the test takes the recorded intent and creates StepsService from it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StepsService.class.getName(), started.getComponent().getClassName());
        ServiceController<StepsService> service = Robolectric.buildService(StepsService.class, started).create();
        // Two detector events, each reporting one step, so the text must read 2.
        send(detector, 1);
        send(detector, 1);
        // Runs the tasks queued on the main looper before the fragment's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 steps today", ((TextView) home.currentFragment.getView()).getText().toString());

        // Destroying the service is what must leave the step job pending under STEP_JOB_ID.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(system(JobScheduler.class).getPendingJob(AppUtils.STEP_JOB_ID));
    }

    @Test
    public void accelerometerWindowCountsAStepAtEachFallThroughItsMidpoint() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Robolectric.buildService(StepsService.class).create();
        // Blocks of four samples alternate between 0 and 10: 50 averages, 24 falls.
        for (int i = 0; i < 200; i++) {
            // Only the x axis changes. Blocks 1, 3, …, 49 are high, and each of them except the
            // last is followed by a low block, which gives the 24 falls.
            send(accelerometer, (i / 4) % 2 == 0 ? 0 : 10, 0, 0);
        }
        assertEquals(24, stepsThisHour());
    }

    @Test
    public void jobCountsDetectorStepsAndIsRescheduledOnStop() {
        Sensor detector = addSensor(Sensor.TYPE_STEP_DETECTOR);
        MyJobService job = Robolectric.buildService(MyJobService.class).create().get();
        // The job is started with null parameters. A return of true tells the scheduler the work
        // continues after the call returns.
        assertTrue(job.onStartJob(null));
        send(detector, 1);
        assertEquals(1, stepsThisHour());
        // A return of false asks the scheduler not to reschedule, so the pending job checked next
        // must come from the service scheduling it itself.
        assertFalse(job.onStopJob(null));
        assertNotNull(system(JobScheduler.class).getPendingJob(AppUtils.STEP_JOB_ID));
    }

    @Test
    public void pushMessagePostsANotificationOpeningTheScreenItsTypeNames() {
        Notification notification = pushMessage(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Bonus").putExtra("description", "Walk more").putExtra("type", "Wallet"));
        assertEquals("id_product", notification.getChannelId());
        assertEquals("Bonus", shadowOf(notification).getContentTitle().toString());
        assertEquals("Walk more", shadowOf(notification).getContentText().toString());
        // The content intent holds a stack of intents, with HomeActivity at the bottom and the
        // screen for the type above it.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(HomeActivity.class.getName(), opened[0].getComponent().getClassName());
        // The screen is checked by resolving the second intent through the package manager, since
        // that intent is found by its action.
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened[1], 0);
        assertEquals(WalletActivity.class.getName(), screen.activityInfo.name);
    }

    @Test
    public void pushMessageWithoutItsKeysFallsBackToItsNotificationOrTheAppName() {
        Notification notification = pushMessage(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Hello").putExtra("gcm.notification.body", "Steps"));
        assertEquals("Hello", shadowOf(notification).getContentTitle().toString());
        assertEquals("Steps", shadowOf(notification).getContentText().toString());
        // A message with no extras at all must fall back to the app name for its title.
        notification = pushMessage(new Intent("com.google.firebase.MESSAGING_EVENT"));
        assertEquals("Walk & Earn", shadowOf(notification).getContentTitle().toString());
        // The action that HomeActivity's intent filter takes, as each typed message names its screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntents()[1].getAction());
    }

    @Test
    public void aNewPushTokenReachesTheServer() throws Exception {
        // The token arrives as a new-token intent, in the form the messaging service receives it.
        Robolectric.buildService(MyFireBaseInstanceIDService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-1")).create().startCommand(0, 1);
        // The upload is waited for rather than asserted at once. It must end up stored for the
        // bearer token token-of-walker.
        waitFor(() -> "push-1".equals(server.fcmToken("token-of-walker")));
    }

    @Test
    public void aRefusedPushTokenIsResentAFewTimesAfterAPauseThenDropped() throws Exception {
        // Clearing the stored token makes every upload attempt in this test be refused.
        Prefs.put(PrefKeys.TOKEN, "");
        Robolectric.buildService(MyFireBaseInstanceIDService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-2")).create().startCommand(0, 1);
        waitFor(() -> server.calls("fcm-token") == 1);
        // The sleeps give any background work time to finish and post its follow-up. Idling the
        // looper without moving its clock runs nothing delayed, so a count still at 1 shows the
        // retry waits for a pause.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(1, server.calls("fcm-token"));
        // The retries then arrive, MAX_TOKEN_RETRIES of them after the first attempt.
        waitFor(() -> server.calls("fcm-token") == 1 + MyFireBaseInstanceIDService.MAX_TOKEN_RETRIES);
        Thread.sleep(200);
        // After ten more minutes of looper time the count has not grown, so the token is dropped
        // after its last retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Thread.sleep(200);
        assertEquals(1 + MyFireBaseInstanceIDService.MAX_TOKEN_RETRIES, server.calls("fcm-token"));
    }

    @Test
    public void notificationListenerIsDeclaredForTheSystemToBind() {
        // Finds the service that the manifest declares for the notification listener action.
        ServiceInfo listener = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE), 0).get(0).serviceInfo;
        assertEquals(NotificationService.class.getName(), listener.name);
        // The platform binds a notification listener only when the service requires this
        // permission.
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, listener.permission);
    }
}
