/*
 * Drives HomeActivity under Robolectric against the test's backend. It covers the signed-in
 * header, reward ads and their claims, the lucky draw, drawer navigation and the in-app update
 * flow. RewardedAd and AppUpdateManager carry static switches, skipAds and setUpdateAvailability,
 * which resetServices restores after each test so a setting cannot carry over into the next test.
 * Server replies reach the screen only when the main looper is idled, so the tests wait through
 * AppTestBase.waitFor on dialog titles and view visibility.
 */
package com.cytara.walkandearn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.shared.core.PrefKeys;
import app.shared.core.Prefs;
import app.shared.core.network.ApiClient;
import app.shared.core.network.ApiService;
import app.shared.core.utils.AppUtils;

import com.cytara.walkandearn.AppTestBase;
import com.cytara.walkandearn.R;
import com.cytara.walkandearn.fragment.StepAnalysisFragment;
import com.cytara.walkandearn.fragment.TodayFragment;
import com.cytara.walkandearn.model.rewardsAds.RewardAdsResponse;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.play.core.appupdate.AppUpdateManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {

    @After
    public void resetServices() {
        RewardedAd.reset();
        AppUpdateManager.setUpdateAvailability(1);
    }

    private HomeActivity launch() {
        // setup takes the activity to resumed, so the launch work in onCreate and onResume,
        // including the first requests, has already started when this returns.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Clicks the first view whose text or content description matches, then idles so the click's
     * effects are applied; it throws IndexOutOfBoundsException when nothing matches.
     */
    private static void click(View parent, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, flags);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextScreen(Activity activity) {
        // Removes the next started intent from the queue, so a second call returns the one after
        // it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensSignedInSendsTheTokenAndOffersAnAd() throws Exception {
        HomeActivity home = launch();
        // The header shows the session AppTestBase stored: Walker and 120.
        assertEquals("Today", home.toolbarTitle.getText().toString());
        assertEquals("Walker", home.userNameText.getText().toString());
        assertEquals("120", home.txTotalEarnings.getText().toString());
        assertTrue(home.currentFragment instanceof TodayFragment);
        // No profile image was stored, yet a drawable is still set.
        assertNotNull(home.profileImage.getDrawable());
        // With no reward on record, launch shows the Earn Rewards dialog and then the ads icon,
        // while the countdown stays hidden.
        waitFor(() -> "Earn Rewards!".equals(dialogText(R.id.text_title)));
        waitFor(() -> home.rewardsAdsImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.timerLayout.getVisibility());
        // The server holds an FCM token for this session's token only after the screen has posted
        // one.
        waitFor(() -> server.fcmToken("token-of-walker") != null);
    }

    @Test
    public void adsStatusOtherThanOneHidesEveryRewardWidget() {
        // With ads status 0, all five reward widgets stay hidden.
        Prefs.put(PrefKeys.ADS_STATUS, 0);
        HomeActivity home = launch();
        for (View widget : new View[]{home.rewardsLayout, home.rewardsAdsImage, home.rewardsImage, home.timerLayout, home.adsText}) {
            assertEquals(View.GONE, widget.getVisibility());
        }
    }

    @Test
    public void drawerOpensFragmentsAndScreens() {
        HomeActivity home = launch();
        // The toolbar's navigation button is found by its content description.
        click(home.toolbar, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(home.drawer.isDrawerOpen(Gravity.START));
        click(home.navigationView, "Steps analysis", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(home.currentFragment instanceof StepAnalysisFragment);
        assertEquals("Steps analysis", home.toolbarTitle.getText().toString());
        // Choosing a fragment row also closes the drawer.
        assertTrue(!home.drawer.isDrawerOpen(Gravity.START));
        // Rows and screens pair by index: clicking each row must start the screen at the same
        // position.
        String[] rows = {"Refer & earn", "Rewards", "Bazaar", "Settings", "Transactions", "Leaderboard"};
        Class<?>[] screens = {ReferEarnActivity.class, RewardActivity.class, BazaarActivity.class,
                SettingsActivity.class, WalletActivity.class, LeaderboardActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home.navigationView, rows[i], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(screens[i].getName(), nextScreen(home));
        }
        // Clicking the drawer header opens the profile screen.
        home.navigationView.getHeaderView(0).performClick();
        assertEquals(MyProfileActivity.class.getName(), nextScreen(home));
        // Back then finishes HomeActivity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsIconShowsAnAdClaimsTheCoinsThenWarnsUntilTheIntervalPasses() throws Exception {
        HomeActivity home = launch();
        waitFor(() -> "Earn Rewards!".equals(dialogText(R.id.text_title)));
        // With no reward claimed, tapping the rewards area shows an ad and then claims it. The
        // server pays 5 coins and the countdown appears.
        home.rewardsLayout.performClick();
        waitFor(() -> "Congratulations!".equals(dialogText(R.id.text_title)));
        assertEquals("5", dialogText(R.id.txCoinsCount));
        assertEquals(View.VISIBLE, home.timerLayout.getVisibility());
        // OK on the congratulations dialog opens RewardActivity.
        clickInDialog(R.id.btn_ok);
        assertEquals(RewardActivity.class.getName(), nextScreen(home));
        // A second tap within the interval shows the warning dialog instead of an ad.
        home.rewardsLayout.performClick();
        waitFor(() -> "Warning!".equals(dialogText(R.id.text_title)));

        // The server drops the interval, and the next ad is skipped.
        server.setting("reward_ads_time_interval", 0);
        RewardedAd.skipAds(true);
        home.rewardsLayout.performClick();
        waitFor(() -> "Don't skip the ad!".equals(dialogText(R.id.text_title)));
    }

    @Test
    public void closingTheScreenStopsTheRewardCountdown() throws Exception {
        // A reward stored at the current time puts the countdown on screen at launch.
        Prefs.put(PrefKeys.REWARD_CREATED_AT, AppUtils.getCurrentTime());
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(View.VISIBLE, screen.get().timerLayout.getVisibility());
        screen.destroy();
        // Advances 31 simulated minutes after destroy; the timer keeps its visibility, so no
        // countdown tick runs on the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(View.VISIBLE, screen.get().timerLayout.getVisibility());
    }

    @Test
    public void aRefusedClaimShowsTheServersMessage() throws Exception {
        HomeActivity home = launch();
        waitFor(() -> "Earn Rewards!".equals(dialogText(R.id.text_title)));
        // Set by the callback on the main thread and read by waitFor.
        AtomicBoolean claimedElsewhere = new AtomicBoolean();
        // Claims once from outside the screen, so the screen's own claim is the second one within
        // the interval.
        ApiClient.getClient(true).create(ApiService.class).claimRewardAds("Bearer token-of-walker").enqueue(new Callback<RewardAdsResponse>() {
            @Override
            public void onResponse(Call<RewardAdsResponse> call, Response<RewardAdsResponse> response) {
                claimedElsewhere.set(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<RewardAdsResponse> call, Throwable t) {
            }
        });
        waitFor(claimedElsewhere::get);
        // Called directly to skip the dialogs. The refused claim shows the server's message as a
        // toast, and no countdown starts.
        home.showRewardAd();
        waitFor(() -> "You can claim your next reward in 30 minutes.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, home.timerLayout.getVisibility());
    }

    @Test
    public void earnRewardsDialogShowsAnAdAndPaysForIt() throws Exception {
        HomeActivity home = launch();
        waitFor(() -> "Earn Rewards!".equals(dialogText(R.id.text_title)));
        // OK in the Earn Rewards dialog shows the ad, and the paid claim brings up the
        // congratulations dialog.
        clickInDialog(R.id.btn_ok);
        waitFor(() -> "Congratulations!".equals(dialogText(R.id.text_title)));
    }

    @Test
    public void aSkippedAdIsNotPaid() throws Exception {
        // Set before launch so the first ad shown is skipped; only the don't-skip dialog follows,
        // with no congratulations.
        RewardedAd.skipAds(true);
        launch();
        waitFor(() -> "Earn Rewards!".equals(dialogText(R.id.text_title)));
        clickInDialog(R.id.btn_ok);
        waitFor(() -> "Don't skip the ad!".equals(dialogText(R.id.text_title)));
    }

    @Test
    public void luckyDrawAdOpensTheScratchCardWithTheStoredCoins() throws Exception {
        // Flag "1" makes launch show the lucky draw dialog, and the 50 stored coins are expected
        // on the scratch card.
        Prefs.put(PrefKeys.SETTINGS_FLAG, "1");
        Prefs.put(PrefKeys.LUCKY_COINS, 50);
        HomeActivity home = launch();
        assertEquals("Lucky draw", dialogText(R.id.txTitle));
        clickInDialog(R.id.btn_ok);
        // The card starts only after the ad, so the test waits for an intent; peek leaves the
        // intent in the queue for getNextStartedActivity.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent card = shadowOf(home).getNextStartedActivity();
        // Runs the captured intent as its own activity so the test can read what the card
        // displays.
        Activity screen = Robolectric.buildActivity(LuckyDrawScratchCardActivity.class, card).setup().get();
        assertEquals("50", ((TextView) screen.findViewById(R.id.txCoins)).getText().toString());
        assertEquals("Scratch and earn sweat coin", ((TextView) screen.findViewById(R.id.txDescription)).getText().toString());
    }

    @Test
    public void closingTheLuckyDrawOrSkippingItsAdSendsStatusZero() throws Exception {
        Prefs.put(PrefKeys.SETTINGS_FLAG, "1");
        HomeActivity home = launch();
        // Waits until the progress bar is hidden before closing the dialog.
        waitFor(() -> home.rewardsProgressBar.getVisibility() == View.GONE);
        clickInDialog(R.id.image_close);
        // Closing the dialog sends status 0, and AppUtils.updateLuckyDrawStatus stores it only
        // after the server accepts it, so the test waits for the stored value.
        waitFor(() -> Prefs.get(PrefKeys.SETTINGS_FLAG, "").equals("0"));

        Prefs.put(PrefKeys.SETTINGS_FLAG, "1");
        RewardedAd.skipAds(true);
        // Reopened directly: a skipped lucky-draw ad also sends 0, after the don't-skip dialog.
        home.showLuckyDrawDialog();
        clickInDialog(R.id.btn_ok);
        waitFor(() -> "Don't skip the ad!".equals(dialogText(R.id.text_title)));
        waitFor(() -> Prefs.get(PrefKeys.SETTINGS_FLAG, "").equals("0"));
    }

    @Test
    public void anAvailableUpdateStartsTheImmediateFlowAgainUntilItIsDone() {
        // With availability 2, launch starts the update flow for a result under request code
        // 10002.
        AppUpdateManager.setUpdateAvailability(2);
        HomeActivity home = launch();
        ShadowActivity.IntentForResult flow = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(10002, flow.requestCode);
        // After a cancelled result, the flow starts again.
        shadowOf(home).receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10002, shadowOf(home).getNextStartedActivityForResult().requestCode);

        // A new launch with availability 3 starts the same flow, with the same request code.
        AppUpdateManager.setUpdateAvailability(3);
        HomeActivity resumed = launch();
        assertEquals(10002, shadowOf(resumed).getNextStartedActivityForResult().requestCode);
    }
}
