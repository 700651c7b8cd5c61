/*
 * Runs as a job that keeps a step detector listener registered while the job lives and writes each
 * detected step into today's hourly record in Realm. onStartJob registers the listener.
 * onSensorChanged adds the event's value to the count stored for the current hour and broadcasts
 * UPDATE_UI with the job parameters. onStopJob, onTaskRemoved and onDestroy all call
 * AppUtils.scheduleJob so that another job follows. The realm field is opened and closed within
 * each sensor event.
 */
package com.cytara.walkandearn.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.shared.core.utils.AppUtils;

import app.walk.core.db.StepsRepository;
import app.walk.core.model.DaySteps;
import app.walk.core.prefs.PrefManager;

import io.realm.Realm;
import io.realm.RealmQuery;

//job that listens to the step detector and stores the detected steps.

public class MyJobService extends JobService implements SensorEventListener {
    public SensorManager sensorManager;
    public JobParameters jobParameters;
    public Realm realm;

    //send broadcast to update the ui
    public void sendUpdateUiBroadcast() {
        Intent intent = new Intent("UPDATE_UI");
        // JobParameters is Parcelable, so it can ride along with the refresh broadcast.
        intent.putExtra("jobParameters", jobParameters);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    //when job start
    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        Log.e("is called", "onStartJob");
        this.jobParameters = jobParameters;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Without a step detector the job shows a toast, still reports itself as running, and
        // counts nothing.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
            Sensor stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

            sensorManager.registerListener(MyJobService.this, stepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST);

        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Step Detector Sensor is not found in this device", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }

        // Returning true tells the scheduler that work continues after this method returns, so the
        // job stays active while the listener is registered.
        return true;
    }

    //when job stop
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        AppUtils.scheduleJob(getApplicationContext());
        // Returning false declines the scheduler's own reschedule; rescheduling is left to
        // AppUtils.scheduleJob above.
        return false;
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            realm = Realm.getDefaultInstance();
            RealmQuery<DaySteps> query = realm.where(DaySteps.class);
            query.equalTo("date", AppUtils.getCurrentDate());
            DaySteps deviceSteps = query.findFirst();
            if (deviceSteps != null) {
                int size = deviceSteps.getHourSteps().size();
                int previousSteps = 0;
                // lastHour is the hour of the final entry in today's list. A stored count is
                // reused only when that hour equals the current hour; otherwise the new hour
                // starts from zero. Example: if the last entry is hour 14 with 120 steps, an event
                // at 14:xx saves 121, while an event at 15:xx saves 1.
                int lastHour = deviceSteps.getHourSteps().get(size - 1).getHour();
                // take the steps already stored for the current hour
                for (int i = 0; i < size; i++) {
                    if (deviceSteps.getHourSteps().get(i).getHour() == lastHour) {
                        if (Integer.parseInt(AppUtils.getCurrentHour()) == lastHour) {
                            previousSteps = deviceSteps.getHourSteps().get(i).getSteps();
                        }
                    }
                }
                if (PrefManager.isStepCountingEnabled()) {
                    // The step detector reports each step as an event with value 1.0, so the hour
                    // total grows by one per event. Nothing is written while step counting is off
                    // in preferences.
                    StepsRepository.saveSteps(realm, AppUtils.getCurrentDate(), Integer.parseInt(AppUtils.getCurrentHour()), (int) (previousSteps + sensorEvent.values[0]), AppUtils.getCurrentTime());
                }
            } else {
                if (PrefManager.isStepCountingEnabled()) {
                    StepsRepository.saveSteps(realm, AppUtils.getCurrentDate(), Integer.parseInt(AppUtils.getCurrentHour()), (int) sensorEvent.values[0], AppUtils.getCurrentTime());
                }
            }
            realm.close();
            sendUpdateUiBroadcast();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Unregisters first so this instance stops receiving events, then asks for a new job so
        // counting resumes after the task is removed.
        AppUtils.scheduleJob(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        AppUtils.scheduleJob(getApplicationContext());
    }
}
