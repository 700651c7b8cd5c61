/*
 * Keeps step counting going as a sticky started service, in the foreground on API 26 and above.
 * onCreate registers the hardware step detector if the device has one, and otherwise the
 * accelerometer. Detector events are written to Realm directly with the same per-hour logic as
 * saveSteps. Accelerometer samples are filtered, buffered in windows of 200 and passed to
 * analyzeWindow, which counts midpoint crossings and saves each one as a single step. Both paths
 * broadcast UPDATE_UI locally, and shutdown sends a global STEP_SERVICE broadcast.
 */
package com.cytara.walkandearn.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.shared.core.utils.AppUtils;

import app.walk.core.db.StepsRepository;
import app.walk.core.model.DaySteps;
import app.walk.core.notification.ForegroundNotification;
import app.walk.core.prefs.PrefManager;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;

public class StepsService extends Service implements SensorEventListener {

    //Arrays for variables for algorithm.
    public ArrayList<Double> xValues;
    /**
     * Like xValues, this list and zValues get one filtered reading per accelerometer sample and
     * are cleared at the start of each window's analysis.
     */
    public ArrayList<Double> yValues;
    public ArrayList<Double> zValues;
    /**
     * Hold the 50 four-sample means of one 200-sample window; they are built and emptied inside
     * analyzeWindow.
     */
    public ArrayList<Double> avgXValues;
    public ArrayList<Double> avgYValues;
    public ArrayList<Double> avgZValues;


    public Sensor stepSensor;
    public SensorManager sensorManager;
    public double deltaX = 0;
    public double deltaY = 0;
    public double deltaZ = 0;

    /**
     * Held value per axis. It moves only when a reading differs from it by more than
     * stepThreshold, so small jitter repeats the previous value.
     */
    public double lastX = 0;
    public double lastY = 0;
    public double lastZ = 0;

    /**
     * Steps found by analyzeWindow since the service was created; the step detector path does not
     * change it.
     */
    public int stepCount = 0;
    public int sampleCount = 0;
    public int lastSavedSteps = 0;
    public long lastSaveTime = 0;
    /**
     * Static, so a change applies to every instance. Accelerometer readings are in m/s², so a jump
     * must exceed 2 m/s² to replace the held value.
     */
    public static double stepThreshold = 2;

    @Override
    public void onCreate() {
        super.onCreate();
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        zValues = new ArrayList<>();
        avgXValues = new ArrayList<>();
        avgYValues = new ArrayList<>();
        avgZValues = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The detector is registered at the fastest rate. The accelerometer fallback uses the
        // normal rate, which sets how quickly each 200-sample window fills.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Step Detector Sensor is not found in this device", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }

    }

    public final void startForegroundNotification() {
        startForeground(ForegroundNotification.getNotificationId(), ForegroundNotification.createNotification(getApplicationContext()));
    }


    /**
     * Adds detectSteps to the count stored for the current hour of today's record, or starts that
     * hour at detectSteps. Example: if the last entry is hour 9 with 40 steps, saveSteps(1) at
     * hour 9 saves 41, and at hour 10 it saves 1. Each call opens and closes its own Realm
     * instance.
     */
    public final void saveSteps(int detectSteps) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<DaySteps> query = realm.where(DaySteps.class);
        query.equalTo("date", AppUtils.getCurrentDate());
        DaySteps deviceSteps = query.findFirst();
        if (deviceSteps != null) {
            int size = deviceSteps.getHourSteps().size();
            int previousSteps = 0;
            int lastHour = deviceSteps.getHourSteps().get(size - 1).getHour();
            // take the steps already stored for the current hour
            for (int i = 0; i < size; i++) {
                if (deviceSteps.getHourSteps().get(i).getHour() == lastHour) {
                    if (Integer.parseInt(AppUtils.getCurrentHour()) == lastHour) {
                        previousSteps = deviceSteps.getHourSteps().get(i).getSteps();
                    }
                }
            }
            // Exceptions from the preference check or the write are caught and discarded, so
            // callers such as analyzeWindow keep counting the rest of the window.
            try {
                if (PrefManager.isStepCountingEnabled()) {
                    StepsRepository.saveSteps(realm, AppUtils.getCurrentDate(), Integer.parseInt(AppUtils.getCurrentHour()), previousSteps + detectSteps, AppUtils.getCurrentTime());
                }
            } catch (Exception e) {
            }
        } else {
            try {
                if (PrefManager.isStepCountingEnabled()) {
                    StepsRepository.saveSteps(realm, AppUtils.getCurrentDate(), Integer.parseInt(AppUtils.getCurrentHour()), detectSteps, AppUtils.getCurrentTime());
                }
            } catch (Exception e) {
            }

        }
        realm.close();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // onCreate and registers the sensor again.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
        sendStepServiceBroadcast();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        sensorManager.unregisterListener(this);
        sendStepServiceBroadcast();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.e("sensorEvent", "" + event.values[0]);
        // A detector event is saved directly and then returns, so it never reaches the
        // accelerometer code; the hour total grows by the reported 1.0 per step.
        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<DaySteps> query = realm.where(DaySteps.class);
            query.equalTo("date", AppUtils.getCurrentDate());
            DaySteps deviceSteps = query.findFirst();
            if (deviceSteps != null) {
                int size = deviceSteps.getHourSteps().size();
                int previousSteps = 0;
                int lastHour = deviceSteps.getHourSteps().get(size - 1).getHour();
                for (int i = 0; i < size; i++) {
                    if (deviceSteps.getHourSteps().get(i).getHour() == lastHour) {
                        if (Integer.parseInt(AppUtils.getCurrentHour()) == lastHour) {
                            previousSteps = deviceSteps.getHourSteps().get(i).getSteps();
                        }
                    }
                }
                if (PrefManager.isStepCountingEnabled()) {
                    StepsRepository.saveSteps(realm, AppUtils.getCurrentDate(), Integer.parseInt(AppUtils.getCurrentHour()), (int) (previousSteps + event.values[0]), AppUtils.getCurrentTime());
                }
            } else {
                if (PrefManager.isStepCountingEnabled()) {
                    StepsRepository.saveSteps(realm, AppUtils.getCurrentDate(), Integer.parseInt(AppUtils.getCurrentHour()), (int) event.values[0], AppUtils.getCurrentTime());
                }

            }
            realm.close();
            sendUpdateUiBroadcast();
            return;
        }


        // Fallback: detect steps from accelerometer samples.


        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Example with stepThreshold 2: with lastX held at 9.8, a reading of 10.5 gives deltaX
            // 0.7, so 9.8 is stored again. A reading of 12.1 gives 2.3, so 12.1 is stored and
            // becomes the held value.
            deltaX = Math.abs(lastX - event.values[0]);
            deltaY = Math.abs(lastY - event.values[1]);
            deltaZ = Math.abs(lastZ - event.values[2]);
            if (deltaX > stepThreshold) {
                xValues.add((double) event.values[0]);
                lastX = event.values[0];
            } else {
                xValues.add((double) lastX);
            }
            if (deltaY > stepThreshold) {
                yValues.add((double) event.values[1]);
                lastY = event.values[1];
            } else {
                yValues.add((double) lastY);
            }
            if (deltaZ > stepThreshold) {
                zValues.add((double) event.values[2]);
                lastZ = event.values[2];
            } else {
                zValues.add((double) lastZ);
            }
            sampleCount++;
            // Each sample adds one entry per axis, so at 200 each raw list has the 200 entries
            // that analyzeWindow reads.
            if (sampleCount == 200) {
                //remember the step count at the last save time.
                if (System.currentTimeMillis() > (lastSaveTime + 200)) {
                    lastSaveTime = System.currentTimeMillis();
                    lastSavedSteps = stepCount;
                }
                try {
                    // Exceptions inside the analysis are discarded, and the sample count still
                    // resets below.
                    analyzeWindow();
                } catch (Exception e) {
                }
                sampleCount = 0;
            }
        }
    }

    /**
     * Reduces the window to 50 means of four samples each (200 / 4) and picks the axis whose means
     * span the widest range. It then counts a step each time consecutive means on that axis fall
     * through the midpoint of that range. Expects each raw list to hold 200 entries and each avg
     * list to be empty on entry.
     */
    public void analyzeWindow() {
        Log.e("updat steps", "is called");
        //To get average values
        for (int i = 0; i < 200; ) {
            double sumX = 0;
            double sumY = 0;
            double sumZ = 0;
            for (int j = 0; j < 4; j++) {
                if ((i + j) >= 200)
                    break;
                sumX += xValues.get(i + j);
                sumY += yValues.get(i + j);
                sumZ += zValues.get(i + j);
            }
            avgXValues.add(sumX / 4);
            avgYValues.add(sumY / 4);
            avgZValues.add(sumZ / 4);
            i = i + 4;
        }
        // Clearing the raw lists here, before the later steps, means the next window starts empty
        // even if the later steps throw.
        xValues.clear();
        yValues.clear();
        zValues.clear();
        //To check the axis that has changed the largest.
        double maxX = Collections.max(avgXValues);
        double minX = Collections.min(avgXValues);
        double diffX = maxX - minX;
        double maxY = Collections.max(avgYValues);
        double minY = Collections.min(avgYValues);
        double diffY = maxY - minY;
        double maxZ = Collections.max(avgZValues);
        double minZ = Collections.min(avgZValues);
        double diffZ = maxZ - minZ;
        int axis = -1;
        double maxDiff = Math.max(diffX, Math.max(diffY, diffZ));
        // maxDiff always equals one of the three spans, so an axis is always chosen. On a tie, X
        // wins over Y and Y wins over Z.
        if (maxDiff == diffX) {
            axis = 0;
        } else if (maxDiff == diffY) {
            axis = 1;
        } else if (maxDiff == diffZ) {
            axis = 2;
        }

        //To get threshold value for the axis that has changed the largest.
        if (axis == 0) {
            // Example: means ranging from 8 to 12 give a threshold of 10. A pair where mean x is
            // 11 and mean x+1 is 9 crosses downward and counts one step; a pair of 9 then 11 does
            // not.
            double threshold = (maxX + minX) / 2;
            int y = 1;
            // x runs from 0 to 48 with y = x + 1, covering all 49 adjacent pairs of the 50 means.
            // Each crossing also calls saveSteps(1), which opens a Realm instance per step.
            for (int x = 0; x < 49; x++) {
                if (threshold > avgXValues.get(y) && threshold < avgXValues.get(x)) {
                    stepCount++;
                    saveSteps(1);
                }
                y++;
            }
        } else if (axis == 1) {
            double threshold = (maxY + minY) / 2;
            int y = 1;
            for (int x = 0; x < 49; x++) {
                if (threshold > avgYValues.get(y) && threshold < avgYValues.get(x)) {
                    stepCount++;
                    saveSteps(1);
                }
                y++;
            }
        } else if (axis == 2) {
            double threshold = (maxZ + minZ) / 2;
            int y = 1;
            for (int x = 0; x < 49; x++) {
                if (threshold > avgZValues.get(y) && threshold < avgZValues.get(x)) {
                    stepCount++;
                    saveSteps(1);
                }
                y++;
            }
        }

        // Emptied so that the next window's means start at index 0, which the pair loop depends
        // on.
        avgXValues.clear();
        avgYValues.clear();
        avgZValues.clear();

    }

    //send broadcast that the step service is going down.
    public void sendStepServiceBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.cytara.walkandearn.STEP_SERVICE");
        // Sent as a global broadcast carrying only an action, unlike UPDATE_UI, which stays inside
        // the app through LocalBroadcastManager.
        sendBroadcast(intent);
    }

    public void sendUpdateUiBroadcast() {
        // Sent with no extras, unlike the job service's version, which adds its JobParameters.
        Intent intent = new Intent("UPDATE_UI");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
