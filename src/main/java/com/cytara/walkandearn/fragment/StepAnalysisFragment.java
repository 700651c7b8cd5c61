/*
 * Lists today's stored steps, one line per hour, in the order the hours were stored. The steps are
 * read once when the view is created, so the list does not refresh while it is on screen.
 */
package com.cytara.walkandearn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.shared.core.utils.AppUtils;
import app.walk.core.db.StepsRepository;
import app.walk.core.model.DaySteps;

import com.cytara.walkandearn.R;
import com.cytara.walkandearn.model.StepsHistory;

import io.realm.Realm;

/**
 * Today's steps, hour by hour.
 */
public class StepAnalysisFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hoursText = new TextView(getActivity());
        hoursText.setTextSize(20);
        hoursText.setPadding(48, 48, 48, 48);
        StringBuilder lines = new StringBuilder();
        // Opened and closed within this method, so no Realm stays open; all values are copied into
        // the string before close.
        Realm realm = Realm.getDefaultInstance();
        DaySteps today = StepsRepository.findDay(realm, AppUtils.getCurrentDate());
        if (today != null) {
            for (StepsHistory hour : today.getHourSteps()) {
                lines.append(getString(R.string.hour_steps, hour.getHour(), hour.getSteps())).append('\n');
            }
        }
        realm.close();
        // An empty builder, whether no day is stored or the day has no hours, shows the no-steps
        // text instead.
        hoursText.setText(lines.length() > 0 ? lines : getString(R.string.no_steps_yet));
        return hoursText;
    }
}
