/*
 * Opens whatever activity the manifest marks as the launcher, expects it to be HomeActivity, and
 * waits until the rewards progress bar is hidden. It then prints the title, user, earnings, reward
 * widget state and dashboard text.
 */
package com.cytara.walkandearn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytara.walkandearn.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not part of the test run: the manifest's launcher activity in its
 * host, Robolectric, signed in, against the backend stand-in; prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start, resume and visible, so the fragment's
        // view exists when it is read below.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        HomeActivity home = (HomeActivity) activity;
        waitFor(() -> home.rewardsProgressBar.getVisibility() == View.GONE);
        System.out.println("Title: " + home.toolbarTitle.getText());
        System.out.println("User: " + home.userNameText.getText());
        System.out.println("Earnings: " + home.txTotalEarnings.getText());
        // The timer is checked first: with the timer visible it prints the countdown text,
        // otherwise it reports the ads icon if that is visible, otherwise none.
        System.out.println("Reward widget: " + (home.timerLayout.getVisibility() == View.VISIBLE
                ? "countdown " + home.timerText.getText()
                : home.rewardsAdsImage.getVisibility() == View.VISIBLE ? "ads icon" : "none"));
        // The current fragment's view is a single TextView, so its text is the dashboard.
        TextView steps = (TextView) home.currentFragment.getView();
        System.out.println("Dashboard: " + steps.getText());
    }
}
