/*
 * Shows today's total step count, the sum over the hours StepsRepository has stored for the
 * current date. The total is redrawn in onResume and on each UPDATE_UI local broadcast. The
 * receiver is registered in onResume and removed in onPause, so it only runs while the fragment is
 * resumed. The hosting activity must implement ToolbarTitleListener, or onCreateView throws
 * ClassCastException.
 */
package com.cytara.walkandearn.fragment;

import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.shared.core.utils.AppUtils;
import app.walk.core.db.StepsRepository;
import app.walk.core.model.DaySteps;

import com.cytara.walkandearn.R;
import com.cytara.walkandearn.model.StepsHistory;
import com.cytara.walkandearn.service.StepsService;

import io.realm.Realm;

/**
 * The Today dashboard: today's steps, refreshed on each "UPDATE_UI" broadcast. Opening it starts
 * step counting in StepsService, unless MyJobService's job already counts.
 */
public class TodayFragment extends Fragment {

    /**
     * Implemented by the host activity so the fragment can set the toolbar title.
     */
    public interface ToolbarTitleListener {
        void setToolbarTitle(String heading);
    }

    /**
     * Created in onCreateView; showSteps writes to it, so showSteps must not run before the view
     * exists.
     */
    public TextView stepsText;

    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showSteps();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ToolbarTitleListener) getActivity()).setToolbarTitle(getString(R.string.today));
        stepsText = new TextView(getActivity());
        stepsText.setTextSize(32);
        stepsText.setPadding(48, 48, 48, 48);
        Context context = getActivity().getApplicationContext();
        // When a job is pending under STEP_JOB_ID, StepsService is not started, so only one of the
        // two counts steps.
        if (context.getSystemService(JobScheduler.class).getPendingJob(AppUtils.STEP_JOB_ID) == null) {
            // Android requires a service started this way to call startForeground within a few
            // seconds.
            context.startForegroundService(new Intent(context, StepsService.class));
        }
        return stepsText;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter("UPDATE_UI"));
        // Redraws here because broadcasts sent while the fragment was paused never reached the
        // receiver.
        showSteps();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    public final void showSteps() {
        Realm realm = Realm.getDefaultInstance();
        DaySteps today = StepsRepository.findDay(realm, AppUtils.getCurrentDate());
        // Example: hour 8 with 120 steps and hour 9 with 30 steps give a total of 150.
        int total = 0;
        if (today != null) {
            for (StepsHistory hour : today.getHourSteps()) {
                total += hour.getSteps();
            }
        }
        realm.close();
        stepsText.setText(getString(R.string.steps_today, total));
    }
}
