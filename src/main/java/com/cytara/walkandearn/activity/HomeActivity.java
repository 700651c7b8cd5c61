/*
 * Runs the app's home screen: a navigation drawer that swaps two fragments into the content frame
 * or opens other activities, and a toolbar area that offers a rewarded ad at most once per
 * interval. onCreate binds the views, picks between the ad button and a countdown from the stored
 * last reward time, and starts the in-app update check. The countdown's end and a tap on the ad
 * button both call fetchSettings, which stores server settings in Prefs and compares the server's
 * clock with the last reward time plus rewardIntervalMs. When that interval has passed, it shows
 * the preloaded ad or an offer dialog; a fully watched ad triggers claimRewardAds, whose success
 * restarts the countdown. The ad callbacks share the rewardAdWatched flag: onUserEarnedReward sets
 * it, and onRewardedAdClosed reads it and clears it.
 */
package com.cytara.walkandearn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.shared.core.PrefKeys;
import app.shared.core.Prefs;
import app.shared.core.network.ApiClient;
import app.shared.core.network.ApiService;
import app.shared.core.session.UserSession;
import app.shared.core.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.iid.FirebaseInstanceId;
import com.cytara.walkandearn.R;
import com.cytara.walkandearn.fragment.StepAnalysisFragment;
import com.cytara.walkandearn.fragment.TodayFragment;
import com.cytara.walkandearn.model.SettingsInfo;
import com.cytara.walkandearn.model.rewardsAds.RewardAdsResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TodayFragment.ToolbarTitleListener so the fragment can change the toolbar heading
 * through setToolbarTitle, and the drawer listener so menu taps reach navigateTo.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TodayFragment.ToolbarTitleListener {

    /**
     * Computed when the class loads, from the interval saved by an earlier settings call, and
     * again whenever fetchSettings stores a new REWARD_ADS_TIME_INTERVAL. With the default of 30
     * minutes this is 60 * 1000 * 30 = 1,800,000 ms. The long product is cast to int, so
     * intervals above 35,791 minutes wrap.
     */
    public static int rewardIntervalMs = (int) (60 * 1000 * Prefs.get(PrefKeys.REWARD_ADS_TIME_INTERVAL, 30L));
    /**
     * The four ButterKnife fields stay null until ButterKnife.bind runs in onCreate, so every view
     * lookup there has to come after that call.
     */
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer;
    @BindView(R.id.nav_view)
    public NavigationView navigationView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txTotalEarnings)
    public TextView txTotalEarnings;
    /**
     * Found in onCreate by findViewById in the drawer's header view. Glide loads the user's
     * picture into it on every resume.
     */
    public ImageView profileImage;
    /**
     * userNameText sits in the drawer header; toolbarTitle and adsText sit inside the toolbar.
     * toolbarTitle must be set before navigateTo runs, because the fragment branches write the
     * heading into it.
     */
    public TextView userNameText, toolbarTitle, adsText;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Holds the countdown. It is visible while the user must wait and hidden whenever the ad
     * button is offered.
     */
    public RelativeLayout timerLayout;
    /**
     * timerProgressBar fills as the countdown runs. rewardsProgressBar is a spinner that takes the
     * place of rewardsAdsImage during network calls and ad loads.
     */
    public ProgressBar timerProgressBar, rewardsProgressBar;
    public TextView timerText;
    /**
     * rewardsImage is shown alongside the countdown; rewardsAdsImage is the tappable ad icon that
     * carries zoomInAnimation.
     */
    public ImageView rewardsImage, rewardsAdsImage;
    /**
     * Its click listener, set at the end of onCreate, is the user's entry point into
     * fetchSettings(true, true).
     */
    public FrameLayout rewardsLayout;
    /**
     * Set to the newly created fragment by navigateTo, or left null when the id opens an activity
     * instead.
     */
    public Fragment currentFragment;
    /**
     * Epoch milliseconds at which the next ad becomes available, computed once in onCreate from
     * the stored last reward time.
     */
    public long nextRewardTime;
    /**
     * Loaded in onCreate from R.anim.zoomin and attached to rewardsAdsImage.
     */
    public Animation zoomInAnimation;
    /**
     * Overwritten with the server's current-time string on each successful settings response.
     */
    public String currentTime;
    /**
     * The preloaded ad used by showRewardAd. It is replaced by createRewardedAd in onCreate, in
     * fetchSettings when it has not loaded, and after each close, failed show and successful claim
     * in showRewardAd.
     */
    public RewardedAd rewardedAd;
    /**
     * Shared by all three ad flows. onUserEarnedReward sets it to true; onRewardedAdClosed then
     * either resets it to false or, if it is still false, treats the ad as skipped and shows the
     * "Don't skip the ad!" dialog.
     */
    public boolean rewardAdWatched = false;
    /**
     * Set to false in onCreate when the stored SETTINGS_FLAG is "1". The automatic path in
     * fetchSettings then shows no offer dialog, while a user tap can still reach showRewardAd.
     */
    public boolean adsEnabled = true;
    /**
     * Holds this activity, assigned early in onCreate, so anonymous callbacks can pass it to
     * ad.show and AppUtils.isActivityRunning.
     */
    public Activity hostActivity;
    /**
     * Created in initInAppUpdate at the end of onCreate. onResume dereferences it, which works
     * because the lifecycle always runs onCreate first.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * The reward countdown running now, cancelled in onDestroy.
     */
    public CountDownTimer rewardTimer;

    /**
     * Counts down the given milliseconds with a tick each second. Each tick takes the progress bar
     * maximum from the stored interval and sets progress to the elapsed part, interval minus
     * remaining. A countdown started from onCreate with only part of the interval left therefore
     * begins partly filled. With 30 minutes, the maximum is 1,800,000; with 600,000 ms left,
     * progress is 1,200,000.
     */
    public final void startTimer(long timeTillNextAdsMilies) {
        rewardTimer = new CountDownTimer(timeTillNextAdsMilies, 1000) {
            public void onTick(long millisUntilFinished) {
                // The cast applies to the long from Prefs before the int multiplication, so the
                // product is computed in int arithmetic.
                timerProgressBar.setMax((int) Prefs.get(PrefKeys.REWARD_ADS_TIME_INTERVAL, 30L) * 60 * 1000);
                timerProgressBar.setProgress((int) ((int) Prefs.get(PrefKeys.REWARD_ADS_TIME_INTERVAL, 30L) * 60 * 1000 - millisUntilFinished));
                // Whole minutes, then the seconds left over after those minutes. For 125,000 ms:
                // toMinutes is 2, toSeconds is 125, 125 - 120 = 5, giving "02:05 ".
                @SuppressLint("DefaultLocale") String time = String.format("%02d:%02d ",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                timerText.setText(time);
            }

            // When the countdown ends, the ad button returns. fetchSettings then checks the
            // interval against the server's clock instead of trusting the device timer.
            public void onFinish() {
                timerLayout.setVisibility(View.GONE);
                rewardsAdsImage.setVisibility(View.VISIBLE);
                rewardsLayout.setVisibility(View.VISIBLE);
                //sends api for get current time again
                fetchSettings(false, true);
            }
        }.start();
    }

    /**
     * clickedByUser picks the outcome once the interval has passed: true plays the preloaded ad
     * via showRewardAd, false shows the offer dialog when adsEnabled. With showWarning false, the
     * response only refreshes the stored settings and shows nothing. All three callers in this
     * class pass showWarning as true.
     */
    public final void fetchSettings(Boolean clickedByUser, boolean showWarning) {
        //renew ads
        if (!rewardedAd.isLoaded())
            rewardedAd = createRewardedAd();
        // The spinner replaces the ad icon until the posted runnable in either callback swaps them
        // back one second after the response.
        rewardsAdsImage.setVisibility(View.GONE);
        rewardsProgressBar.setVisibility(View.VISIBLE);
        ApiService restApi = ApiClient.getClient(true).create(ApiService.class);
        Map<String, String> tokenMap = new HashMap<>();
        // The app version is the only body field sent with the settings request.
        tokenMap.put("app_version", AppUtils.getAppVersion(this.getApplicationContext()));
        restApi.getSettings("Bearer " + UserSession.getToken(), tokenMap).enqueue(new Callback<SettingsInfo>() {
            @Override
            public void onResponse(Call<SettingsInfo> call, final Response<SettingsInfo> response) {
                // Runs on success and on an unsuccessful status alike, so the spinner never stays
                // up after a response.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rewardsProgressBar.setVisibility(View.GONE);
                        rewardsAdsImage.setVisibility(View.VISIBLE);
                        adsText.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                // Without isSuccessful() nothing is stored and no dialog is shown.
                if (!response.isSuccessful()) {
                    return;
                } else {
                    // Each server value is written to Prefs, where other code reads it later, for
                    // example LUCKY_COUPON_TEXT and LUCKY_COINS in showLuckyDrawDialog.
                    Prefs.put(PrefKeys.LUCKY_COINS, response.body().getLucky_coins());
                    Prefs.put(PrefKeys.LUCKY_COUPON_TEXT, response.body().getLucky_coupon_text());
                    Prefs.put(PrefKeys.SETTINGS_FLAG, response.body().getFlag());
                    Prefs.put(PrefKeys.MAX_COIN_LIMIT, response.body().getMax_coin_limit());
                    Prefs.put(PrefKeys.MAX_STEP_LIMIT, response.body().getMax_step_limit());
                    Prefs.put(PrefKeys.TERMS_CONDITION, response.body().getTerms_condition());
                    Prefs.put(PrefKeys.ANDROID_REWARD_ADS, response.body().getAndroid_reward_ads());
                    Prefs.put(PrefKeys.REWARD_ADS_TIME_INTERVAL, (long) response.body().getReward_ads_time_interval());
                    // Recomputed right after the store so the interval check below and later
                    // onCreate runs use the server's interval. For example, a value of 15 gives
                    // 900,000 ms.
                    rewardIntervalMs = (int) (60 * 1000 * Prefs.get(PrefKeys.REWARD_ADS_TIME_INTERVAL, 30L));
                    // When rewardsInfo is missing, the exception is swallowed and the previously
                    // stored REWARD_CREATED_AT stays in place.
                    try {
                        Prefs.put(PrefKeys.REWARD_CREATED_AT, response.body().getRewardsInfo().getCreated_at());
                    } catch (Exception e) {
                    }

                    // The text is stored only when present, so a response without it leaves the
                    // last saved text untouched.
                    if (response.body().getHow_it_works_text() != null) {
                        Prefs.put(PrefKeys.HOW_IT_WORKS_TEXT, response.body().getHow_it_works_text());
                    }
                    currentTime = response.body().getCurrent_time();
                    // The rest compares the server's current time with the last reward time plus
                    // the interval. For example, a reward created at 10:00 with a 30-minute
                    // interval gives a threshold of 10:30.
                    if (showWarning) {
                        long difference;
                        //if rewardInfo is null then it throws NPE
                        try {
                            difference = AppUtils.getTimeDifference(AppUtils.toMillis(response.body().getCurrent_time()),
                                    AppUtils.toMillis(response.body().getRewardsInfo().getCreated_at()) + rewardIntervalMs);
                        } catch (Exception e) {
                            // Without rewardsInfo, the threshold becomes the device clock minus
                            // one interval. This is the same point onCreate uses for
                            // nextRewardTime when no last reward time is stored.
                            difference = AppUtils.getTimeDifference(AppUtils.toMillis(response.body().getCurrent_time()),
                                    System.currentTimeMillis() - rewardIntervalMs);
                        }

                        if (clickedByUser) {
                            // A difference of zero or less is treated as the interval having
                            // passed.
                            if (difference <= 0) {
                                showRewardAd();
                            } else {
                                // The message quotes the stored interval in minutes, for example
                                // "30", as saved a few lines above.
                                showSuccessDialog("Warning!", "You can't see rewarded ads in less than " + Prefs.get(PrefKeys.REWARD_ADS_TIME_INTERVAL, 30L) + " minutes time interval.");
                            }
                        } else {
                            if (difference <= 0) {
                                // Even when the interval has passed, the automatic path shows the
                                // offer only if adsEnabled; otherwise nothing is shown.
                                if (adsEnabled) {
                                    showAdsDialog("Earn Rewards!", Prefs.get(PrefKeys.REWARD_ADS_TEXT, "Watch rewarded ads now and earn Sweatcoins"), zoomInAnimation);
                                }
                            } else {
                                showSuccessDialog("Warning!", "You can't see rewarded ads in less than " + Prefs.get(PrefKeys.REWARD_ADS_TIME_INTERVAL, 30L) + " minutes time interval.");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SettingsInfo> call, Throwable t) {
                // On a network failure nothing is stored and no dialog appears; only the icon and
                // text are restored after one second.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rewardsProgressBar.setVisibility(View.GONE);
                        rewardsAdsImage.setVisibility(View.VISIBLE);
                        adsText.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        });
    }


    @Override
    public void setToolbarTitle(String heading) {
        // Called by TodayFragment through ToolbarTitleListener, and by navigateTo through direct
        // writes to the same view.
        toolbarTitle.setText(heading);
    }

    /**
     * Shows a non-cancelable message dialog that only its OK button closes. It uses the
     * dialog_success layout with the coin count hidden and an information icon. The same layout
     * serves showCoinsDialog, which keeps the coin count visible.
     */
    public final void showSuccessDialog(String title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflater.inflate(R.layout.dialog_success, null, true);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        final Dialog dialog = dialogBuilder.create();
        // show() is skipped while the activity is finishing; the rest of the setup still runs on
        // the unshown dialog.
        if (getApplicationContext() != null && !isFinishing()) {
            dialog.show();
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView description = dialogView.findViewById(R.id.text_message);
        TextView header = dialogView.findViewById(R.id.text_title);
        Button doneButton = dialogView.findViewById(R.id.btn_ok);
        TextView coinscount = dialogView.findViewById(R.id.txCoinsCount);
        ImageView userImageProfile = dialogView.findViewById(R.id.userImageProfile);

        userImageProfile.setImageDrawable(getResources().getDrawable(R.drawable.ic_information));
        // Hidden here because this layout's coin field only matters for showCoinsDialog.
        coinscount.setVisibility(View.GONE);
        description.setText(message);
        header.setText(title);
        doneButton.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Offers a rewarded ad in a dialog. Each tap on OK loads a separate ad object, not the
     * rewardedAd field. That object is shown only when ad.isLoaded() holds after its load callback.
     */
    public final void showAdsDialog(String title, String message, Animation zoomInAnimation) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflater.inflate(R.layout.dialog_ads, null, true);
        dialogBuilder.setView(dialogView);
        // Not cancelable, so only the close button, an ad close or a failed load dismisses the
        // offer.
        dialogBuilder.setCancelable(false);
        final Dialog dialog = dialogBuilder.create();
        if (getApplicationContext() != null && !isFinishing()) {
            dialog.show();
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView description = dialogView.findViewById(R.id.text_message);
        TextView header = dialogView.findViewById(R.id.text_title);
        TextView okButton = dialogView.findViewById(R.id.btn_ok);
        TextView coinscount = dialogView.findViewById(R.id.txCoinsCount);
        ImageButton imgClose = dialogView.findViewById(R.id.imgClose);
        ProgressBar progress = dialogView.findViewById(R.id.redeem_progressbar);

        coinscount.setVisibility(View.GONE);

        description.setText(message);
        header.setText(title);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The OK button is hidden and spinners are shown until the load callback or the
                // two-second runnable brings the button back, which prevents repeated taps from
                // starting several loads.
                progress.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
                rewardsAdsImage.setVisibility(View.GONE);
                rewardsProgressBar.setVisibility(View.VISIBLE);
                // Built from the application context; loading starts at the loadAd call at the end
                // of this handler.
                RewardedAd ad = new RewardedAd(getApplicationContext(), getString(R.string.rewards_ads_id));
                RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        if (ad.isLoaded()) {
                            RewardedAdCallback fullScreenContentCallback =
                                    new RewardedAdCallback() {
                                        @Override
                                        public void onRewardedAdClosed() {
                                            // Closing the ad always ends the offer dialog, whether
                                            // the reward was earned or not.
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            // Still false means onUserEarnedReward never fired, so
                                            // the user closed the ad early. The toolbar icon
                                            // returns with no claim made.
                                            if (!rewardAdWatched) {
                                                rewardsAdsImage.setVisibility(View.VISIBLE);
                                                rewardsProgressBar.setVisibility(View.GONE);
                                                showSuccessDialog("Don't skip the ad!", "Please try again after 1-2 minutes(the new ad needs to load)");
                                            } else {
                                                rewardAdWatched = false;
                                            }
                                        }

                                        @Override
                                        public void onRewardedAdFailedToShow(int errorCode) {
                                            // The ad object could not be shown, so the button
                                            // comes back for another tap, which builds a new ad.
                                            progress.setVisibility(View.GONE);
                                            okButton.setVisibility(View.VISIBLE);
                                        }


                                        @Override
                                        public void onRewardedAdOpened() {
                                        }


                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            // Set before the claim request so that
                                            // onRewardedAdClosed, which may arrive while the
                                            // request is in flight, does not treat the ad as
                                            // skipped.
                                            rewardAdWatched = true;
                                            ApiClient.getClient(true).create(ApiService.class).
                                                    claimRewardAds("Bearer " + UserSession.getToken()).enqueue(new Callback<RewardAdsResponse>() {
                                                @Override
                                                public void onResponse(Call<RewardAdsResponse> call, Response<RewardAdsResponse> response) {
                                                    if (!response.isSuccessful()) {
                                                        // The error body is parsed as JSON for its "message"
                                                        // field. If that fails, response.message() is shown
                                                        // instead.
                                                        String displayMessage = "";
                                                        try {
                                                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                            displayMessage = jObjError.getString("message");
                                                        } catch (Exception e) {
                                                            displayMessage = response.message();
                                                        }
                                                        // A rejected claim puts the ad button back with no
                                                        // countdown, so the user can try again at once.
                                                        rewardsImage.setAnimation(null);
                                                        timerLayout.setVisibility(View.GONE);
                                                        adsText.setVisibility(View.GONE);
                                                        rewardsImage.setVisibility(View.GONE);
                                                        rewardsLayout.setVisibility(View.VISIBLE);
                                                        rewardsAdsImage.setVisibility(View.VISIBLE);
                                                        AppUtils.showToast(getApplicationContext(), displayMessage);
                                                        return;
                                                    } else {
                                                        // Records the device time of this reward in
                                                        // LAST_REWARD_AD_TIME. The toolbar then switches to
                                                        // the countdown and a coins dialog opens.
                                                        Prefs.put(PrefKeys.LAST_REWARD_AD_TIME, System.currentTimeMillis());
                                                        rewardsImage.setAnimation(null);
                                                        rewardsImage.setVisibility(View.VISIBLE);
                                                        rewardsLayout.setVisibility(View.GONE);
                                                        rewardsAdsImage.setVisibility(View.GONE);
                                                        timerLayout.setVisibility(View.VISIBLE);
                                                        adsText.setVisibility(View.VISIBLE);

                                                        // Always a full interval: 30 minutes gives 30 * 60 *
                                                        // 1000 = 1,800,000 ms.
                                                        startTimer((int) Prefs.get(PrefKeys.REWARD_ADS_TIME_INTERVAL, 30L) * 60 * 1000);
                                                        showCoinsDialog("Congratulations!", response.body().getMessage(), response.body().getAds_coin());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<RewardAdsResponse> call, Throwable t) {
                                                    // A network failure leaves the toolbar as after a
                                                    // rejected claim: ad button shown, countdown hidden.
                                                    rewardsImage.setAnimation(null);
                                                    timerLayout.setVisibility(View.GONE);
                                                    adsText.setVisibility(View.GONE);
                                                    rewardsImage.setVisibility(View.GONE);
                                                    rewardsLayout.setVisibility(View.VISIBLE);
                                                    rewardsAdsImage.setVisibility(View.VISIBLE);
                                                    AppUtils.showToast(getApplicationContext(), "Some error occurred, Please try again later");
                                                }
                                            });
                                        }
                                    };
                            // Shown on hostActivity, the activity itself, while the load callback
                            // was registered with the application context.
                            ad.show(hostActivity, fullScreenContentCallback);
                        }
                        //show the button again after two seconds
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                progress.setVisibility(View.GONE);
                                okButton.setVisibility(View.VISIBLE);
                            }
                        }, 2000);
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int errorCode) {

                        //show the button again after two seconds
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                progress.setVisibility(View.GONE);
                                okButton.setVisibility(View.VISIBLE);
                                // Unlike the success path, a failed load also restores the
                                // toolbar's ad icon and text.
                                rewardsProgressBar.setVisibility(View.GONE);
                                rewardsAdsImage.setVisibility(View.VISIBLE);
                                adsText.setVisibility(View.VISIBLE);
                            }
                        }, 2000);
                        // The retry message appears only while AppUtils.isActivityRunning reports
                        // hostActivity as running; the offer dialog stays open.
                        if (AppUtils.isActivityRunning(hostActivity)) {
                            showSuccessDialog("Try again!", "Some error occurred, Please try again.");
                        }

                    }
                };
                AdRequest adRequest = new AdRequest.Builder().build();
                ad.loadAd(adRequest, callback);

            }
        });
        // Closing the offer leaves the toolbar in whatever state the earlier steps set.
        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the reward result with the server's message and coin string in the dialog_success
     * layout. It is not cancelable; OK closes it and opens RewardActivity.
     */
    public final void showCoinsDialog(String title, String message, String coins) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflater.inflate(R.layout.dialog_success, null, true);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        final Dialog dialog = dialogBuilder.create();
        if (getApplicationContext() != null && !isFinishing()) {
            dialog.show();
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView description = dialogView.findViewById(R.id.text_message);
        TextView header = dialogView.findViewById(R.id.text_title);
        Button okButton = dialogView.findViewById(R.id.btn_ok);
        TextView coinscount = dialogView.findViewById(R.id.txCoinsCount);
        // The coin count is kept visible, unlike in showSuccessDialog, and shows the server's
        // ads_coin value as given.
        coinscount.setText(coins);
        description.setText(message);
        header.setText(title);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(getApplicationContext(), RewardActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        navigateTo(item.getItemId());
        // Returning true tells the NavigationView to show the item as selected; navigateTo also
        // sets the checked item itself.
        return true;
    }


    /**
     * Sends the FCM token with device "1". Both failure paths resend the same token at once, so
     * this repeats until a response passes isSuccessful().
     */
    public final void sendFcmToken(final String fcmToken) {
        // Sends the token with the session's bearer token.
        ApiService restApi = ApiClient.getClient(true).create(ApiService.class);
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("fcm_token", fcmToken);
        tokenMap.put("device", "1");
        restApi.updateFcmToken("Bearer " + UserSession.getToken(), tokenMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // An error status retries with the same token right away, with no delay and no
                    // count.
                    sendFcmToken(fcmToken);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sendFcmToken(fcmToken);
            }
        });
    }

    /**
     * Replaces whatever fragment is in content_frame and adds the change to the back stack. A null
     * fragment skips the transaction, but the drawer still closes.
     */
    public final void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Each id is tested in its own if, and the ids are distinct, so at most one branch runs. An
     * unknown id only clears currentFragment. Fragment items stay checked in the drawer. Items
     * that open an activity put the check back on the dashboard, except the leaderboard, which
     * checks itself.
     */
    public final void navigateTo(int id) {
        currentFragment = null;
        // An empty Bundle is attached as the arguments of either fragment.
        Bundle bundle = new Bundle();
        if (id == R.id.nav_dashboard) {
            currentFragment = new TodayFragment();
            currentFragment.setArguments(bundle);
            // The heading is set here and can later be changed by the fragment through
            // setToolbarTitle.
            toolbarTitle.setText(getString(R.string.today));
            navigationView.setCheckedItem(id);
            showFragment(currentFragment);
        }

        if (id == R.id.nav_stepAnalysis) {
            currentFragment = new StepAnalysisFragment();
            currentFragment.setArguments(bundle);
            toolbarTitle.setText(getString(R.string.steps_analysis));
            navigationView.setCheckedItem(id);
            showFragment(currentFragment);
        }

        if (id == R.id.nav_referEarn) {
            // Activity entries start the new screen without calling showFragment, so they close
            // the drawer themselves.
            startActivity(new Intent(getApplicationContext(), ReferEarnActivity.class));
            navigationView.setCheckedItem(R.id.nav_dashboard);
            drawer.closeDrawer(Gravity.START);
        }

        if (id == R.id.nav_rewards) {
            startActivity(new Intent(getApplicationContext(), RewardActivity.class));
            navigationView.setCheckedItem(R.id.nav_dashboard);
            drawer.closeDrawer(Gravity.START);
        }

        if (id == R.id.nav_bazaar) {
            startActivity(new Intent(getApplicationContext(), BazaarActivity.class));
            navigationView.setCheckedItem(R.id.nav_dashboard);
            drawer.closeDrawer(Gravity.START);
        }

        if (id == R.id.nav_settings) {
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
            navigationView.setCheckedItem(R.id.nav_dashboard);
            drawer.closeDrawer(Gravity.START);
        }

        if (id == R.id.nav_transaction) {
            startActivity(new Intent(getApplicationContext(), WalletActivity.class));
            navigationView.setCheckedItem(R.id.nav_dashboard);
            drawer.closeDrawer(Gravity.START);
        }

        if (id == R.id.nav_leader_board) {
            startActivity(new Intent(getApplicationContext(), LeaderboardActivity.class));
            // This branch checks the leaderboard item itself instead of returning the check to the
            // dashboard.
            navigationView.setCheckedItem(R.id.nav_leader_board);
            drawer.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10002 is the request code that every startUpdateFlowForResult call in this class uses,
        // so only results of the update flow are handled here.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10002) {
            // Any result other than RESULT_OK queries the update info again and restarts the flow
            // under the same codes initInAppUpdate checks, so the prompt returns each time the
            // user leaves it.
            if (resultCode != RESULT_OK) {
                //the update flow was not completed, request the immediate update again
                appUpdateManager
                        .getAppUpdateInfo()
                        .addOnSuccessListener(
                                appUpdateInfo -> {
                                    if (appUpdateInfo.updateAvailability() == 2) {
                                        if (appUpdateInfo.isUpdateTypeAllowed(1))
                                            try {
                                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 10002);
                                            } catch (IntentSender.SendIntentException e) {
                                                e.printStackTrace();
                                            }
                                    }

                                }
                        );

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then finish closes the activity, even when super only
        // popped a fragment off the back stack.
        super.onBackPressed();
        finish();
    }

    /**
     * The order of steps matters. Views are bound before any lookup, the toolbar views are found
     * before navigateTo writes the title, and rewardedAd is created before any fetchSettings call
     * reads it. appUpdateManager is created last, but still before onResume uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        ButterKnife.bind(this);
        // Header view 0 is the drawer header that holds the profile picture, name and coin count.
        View hView = navigationView.getHeaderView(0);
        hostActivity = this;
        profileImage = hView.findViewById(R.id.imgProfile);
        userNameText = hView.findViewById(R.id.txUserName);
        TextView userTotalCoins = hView.findViewById(R.id.txCoinsCount);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        timerLayout = toolbar.findViewById(R.id.toolbarTimerLayout);
        timerProgressBar = toolbar.findViewById(R.id.toolBarProgressBar);
        timerText = toolbar.findViewById(R.id.toolbarTimerText);
        rewardsImage = toolbar.findViewById(R.id.imgRewardsLayout);
        rewardsProgressBar = toolbar.findViewById(R.id.rewardsProgressBar);
        rewardsLayout = toolbar.findViewById(R.id.imageRewardsLayout);
        adsText = toolbar.findViewById(R.id.txAds);
        rewardsAdsImage = toolbar.findViewById(R.id.imgRewardsAds);

        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        rewardsAdsImage.setAnimation(zoomInAnimation);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because toolbarTitle in the toolbar layout shows the
        // heading.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        drawerToggle = new ActionBarDrawerToggle(HomeActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        // syncState aligns the hamburger icon with the drawer's current open or closed state.
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        //start the today fragment by default action
        navigateTo(R.id.nav_dashboard);
        txTotalEarnings.setText(UserSession.getTotalEarnings());
        userNameText.setText(UserSession.getUserName());
        hView.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MyProfileActivity.class));
            drawer.closeDrawer(Gravity.START);
        });
        // The token request is asynchronous. When it succeeds, sendFcmToken posts the token and
        // keeps retrying until the server accepts it.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            // Get new Instance ID token
            String fcmToken = task.getResult().getToken();
            // send fcm
            sendFcmToken(fcmToken);
        });
        // A stored value of "0" is treated as no earlier reward. Otherwise, the stored time plus
        // the interval gives the next allowed moment: 10:00 plus 30 minutes is 10:30.
        if (!AppUtils.getLastRewardTime().equals("0")) {
            nextRewardTime = AppUtils.toMillis(AppUtils.getLastRewardTime()) + rewardIntervalMs;
        } else {
            // One interval in the past, so the ad button is offered immediately.
            nextRewardTime = System.currentTimeMillis() - rewardIntervalMs;
        }

        //load an ad
        rewardedAd = createRewardedAd();

        // A SETTINGS_FLAG of "1" turns off the automatic offer dialog. When ads are also enabled
        // for the user, the lucky draw dialog opens instead. The flag comes from the previous
        // settings response stored in Prefs.
        if (Prefs.get(PrefKeys.SETTINGS_FLAG, "0").equals("1")) {
            adsEnabled = false;
            if (UserSession.getAdsStatus() == 1) {
                showLuckyDrawDialog();
            }
        } else {
            adsEnabled = true;
        }

        // When the session's ads status is not 1, every reward widget in the toolbar is hidden and
        // no timer or settings call starts.
        if (UserSession.getAdsStatus() != 1) {
            rewardsLayout.setVisibility(View.GONE);
            rewardsAdsImage.setVisibility(View.GONE);
            rewardsImage.setAnimation(null);
            rewardsImage.setVisibility(View.GONE);
            timerLayout.setVisibility(View.GONE);
            adsText.setVisibility(View.GONE);
        } else {
            //calculate time diff
            long diff = AppUtils.getTimeDifference(System.currentTimeMillis(), nextRewardTime);
            // A negative diff means the next allowed time has passed. A diff of exactly zero goes
            // to the countdown branch, where startTimer(0) finishes at once and calls
            // fetchSettings.
            if (diff < 0) {
                rewardsLayout.setVisibility(View.VISIBLE);
                rewardsAdsImage.setVisibility(View.VISIBLE);
                rewardsImage.setAnimation(null);
                rewardsImage.setVisibility(View.GONE);
                timerLayout.setVisibility(View.GONE);
                adsText.setVisibility(View.GONE);

                //sending settings api to check server time
                if (UserSession.isLoggedIn()) {
                    // The device clock decided this branch, so the server's time is fetched to
                    // confirm it before any ad is offered; this only happens for a logged-in
                    // session.
                    fetchSettings(false, true);
                }
            } else {
                rewardsImage.setVisibility(View.VISIBLE);
                rewardsLayout.setVisibility(View.GONE);
                rewardsAdsImage.setVisibility(View.GONE);
                rewardsImage.setAnimation(null);
                timerLayout.setVisibility(View.VISIBLE);
                adsText.setVisibility(View.VISIBLE);
                // Counts down only the time still remaining. For example, a reward at 10:00 with a
                // 30-minute interval, opened at 10:20, gives 600,000 ms.
                startTimer(diff);
            }
        }
        // Tapping the ad area always goes through the server check first; showRewardAd is reached
        // only when the interval has passed.
        rewardsLayout.setOnClickListener(view -> fetchSettings(true, true));
        initInAppUpdate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardTimer != null) {
            // Stops the ticks from touching views, and stops onFinish from calling fetchSettings,
            // after the activity is gone.
            rewardTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so changes made while another activity was in front appear when
        // the user returns.
        txTotalEarnings.setText(UserSession.getTotalEarnings());
        userNameText.setText(UserSession.getUserName());
        // Shows the app logo placeholder until the session's image loads, cropped to a circle.
        Glide.with(this).load(UserSession.getProfileImage())
                .placeholder(R.drawable.circular_app_log)
                .circleCrop()
                .into(profileImage);
        //resume an immediate update that is already in progress
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            // Restarts the update flow with the same codes as initInAppUpdate when
                            // the update state matches 3, for example after the app was sent to
                            // the background during the update.
                            if (appUpdateInfo.updateAvailability()
                                    == 3) {
                                try {
                                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 10002);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

    }

    /**
     * Builds an ad object and starts loading it. The object is returned before loading finishes,
     * so callers check its isLoaded() before showing it. Load errors are only logged.
     */
    public RewardedAd createRewardedAd() {
        // Uses the activity as context, whereas the dialog flows build their ad objects with the
        // application context.
        RewardedAd rewardAd = new RewardedAd(this,
                getString(R.string.rewards_ads_id));
        RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // The error code is only logged under the "HomeActivity" tag; the returned object
                // stays unloaded until createRewardedAd is called again.
                Log.e("HomeActivity", errorCode + "");
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardAd.loadAd(adRequest, callback);
        return rewardAd;
    }


    /**
     * fetchSettings renews rewardedAd before calling this, so no new load starts here. If
     * rewardedAd.isLoaded() is false, the spinner reverts after one second with no message.
     */
    public final void showRewardAd() {
        rewardsAdsImage.setVisibility(View.GONE);
        rewardsProgressBar.setVisibility(View.VISIBLE);
        // When the ad is ready it is shown at once; the claim and the countdown then follow from
        // the callbacks below.
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback fullScreenContentCallback =
                    new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdClosed() {
                            //reinitialize
                            rewardedAd = createRewardedAd();
                            if (!rewardAdWatched) {
                                rewardsAdsImage.setVisibility(View.VISIBLE);
                                rewardsProgressBar.setVisibility(View.GONE);
                                showSuccessDialog("Don't skip the ad!", "Please try again after 1-2 minutes(the new ad needs to load)");
                            } else {
                                rewardAdWatched = false;
                            }
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            // A failed show only starts a new load; the toolbar keeps showing the
                            // spinner.
                            rewardedAd = createRewardedAd();
                        }

                        @Override
                        public void onRewardedAdOpened() {
                        }


                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Set before the claim request so that a close arriving first counts
                            // as watched, not skipped.
                            rewardAdWatched = true;
                            ApiClient.getClient(true).create(ApiService.class).
                                    claimRewardAds("Bearer " + UserSession.getToken()).enqueue(new Callback<RewardAdsResponse>() {
                                @Override
                                public void onResponse(Call<RewardAdsResponse> call, Response<RewardAdsResponse> response) {
                                    // The error body's "message" field is shown when it parses as
                                    // JSON; otherwise the HTTP status message is shown.
                                    if (!response.isSuccessful()) {
                                        String displayMessage = "";
                                        try {
                                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                                            displayMessage = jObjError.getString("message");
                                        } catch (Exception e) {
                                            displayMessage = response.message();
                                        }
                                        // A rejected claim brings back the ad button with no
                                        // countdown.
                                        rewardsImage.setVisibility(View.GONE);
                                        timerLayout.setVisibility(View.GONE);
                                        adsText.setVisibility(View.GONE);
                                        rewardsLayout.setVisibility(View.VISIBLE);
                                        rewardsAdsImage.setVisibility(View.VISIBLE);
                                        rewardsImage.setAnimation(null);
                                        AppUtils.showToast(getApplicationContext(), displayMessage);
                                        return;
                                    } else {
                                        //Updating the new time for rewads
                                        Prefs.put(PrefKeys.REWARD_CREATED_AT, AppUtils.getCurrentTime());
                                        //Reinitialize the ad again
                                        rewardedAd = createRewardedAd();
                                        Prefs.put(PrefKeys.LAST_REWARD_AD_TIME, System.currentTimeMillis());
                                        rewardsImage.setAnimation(null);
                                        rewardsImage.setVisibility(View.VISIBLE);
                                        rewardsLayout.setVisibility(View.GONE);
                                        rewardsAdsImage.setVisibility(View.GONE);
                                        timerLayout.setVisibility(View.VISIBLE);
                                        adsText.setVisibility(View.VISIBLE);

                                        // Restarts the countdown from a full interval: 30 minutes
                                        // gives 1,800,000 ms.
                                        startTimer((int) Prefs.get(PrefKeys.REWARD_ADS_TIME_INTERVAL, 30L) * 60 * 1000);
                                        showCoinsDialog("Congratulations!", response.body().getMessage(), response.body().getAds_coin());
                                    }
                                }

                                @Override
                                public void onFailure(Call<RewardAdsResponse> call, Throwable t) {
                                    // A network failure leaves the toolbar as after a rejected
                                    // claim, with a general error toast.
                                    rewardsImage.setAnimation(null);
                                    rewardsImage.setVisibility(View.GONE);
                                    timerLayout.setVisibility(View.GONE);
                                    adsText.setVisibility(View.GONE);
                                    rewardsLayout.setVisibility(View.VISIBLE);
                                    rewardsAdsImage.setVisibility(View.VISIBLE);
                                    AppUtils.showToast(getApplicationContext(), "Some error occurred, Please try again later");
                                }
                            });
                        }
                    };
            rewardedAd.show(this, fullScreenContentCallback);
        } else {
            // With no loaded ad, the icon and text return after one second and nothing tells the
            // user why.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    rewardsProgressBar.setVisibility(View.GONE);
                    rewardsAdsImage.setVisibility(View.VISIBLE);
                    adsText.setVisibility(View.VISIBLE);
                }
            }, 1000);

        }
    }

    public final void initInAppUpdate() {
        // Must run before onResume and onActivityResult use appUpdateManager; onCreate calls it as
        // its last step.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        //start an immediate update when one is available
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            // The flow starts only when the availability code is 2 and update type
                            // 1 is allowed, and uses request code 10002, which onActivityResult
                            // watches.
                            if (appUpdateInfo.updateAvailability()
                                    == 2
                                    && appUpdateInfo.isUpdateTypeAllowed(1))
                                try {
                                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 10002);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                        });
    }

    /**
     * Offers a lucky draw that costs one rewarded ad. Watching the whole ad opens
     * LuckyDrawScratchCardActivity. Skipping it or closing the dialog marks the lucky draw status
     * "0" via AppUtils.updateLuckyDrawStatus. No claimRewardAds call and no countdown run here, so
     * the hourly ad cycle is unaffected.
     */
    public final void showLuckyDrawDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflater.inflate(R.layout.dialog_lucky_draw, null, true);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        final Dialog dialog = dialogBuilder.create();
        if (getApplicationContext() != null && !isFinishing()) {
            dialog.show();
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView description = dialogView.findViewById(R.id.txNotes);
        TextView header = dialogView.findViewById(R.id.txTitle);
        TextView okButton = dialogView.findViewById(R.id.btn_ok);
        ImageView imgClose = dialogView.findViewById(R.id.image_close);
        ProgressBar progress = dialogView.findViewById(R.id.claim_progressbar);

        // The text comes from LUCKY_COUPON_TEXT, stored by fetchSettings, with a default when no
        // settings response has been saved yet.
        description.setText(Prefs.get(PrefKeys.LUCKY_COUPON_TEXT, "Claim and get some sweat coins"));

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                progress.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
                // A separate ad object per tap, independent of the rewardedAd field and of the
                // toolbar flow.
                RewardedAd ad = new RewardedAd(getApplicationContext(), getString(R.string.rewards_ads_id));
                RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        if (ad.isLoaded()) {
                            RewardedAdCallback fullScreenContentCallback =
                                    new RewardedAdCallback() {
                                        @Override
                                        public void onRewardedAdClosed() {
                                            // The lucky draw dialog closes with the ad in every
                                            // case; only a fully watched ad leads to the scratch
                                            // card.
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            if (!rewardAdWatched) {
                                                rewardsAdsImage.setVisibility(View.VISIBLE);
                                                rewardsProgressBar.setVisibility(View.GONE);
                                                // A skipped ad marks the lucky draw status "0", just
                                                // as the close button does.
                                                AppUtils.updateLuckyDrawStatus(HomeActivity.this, "0");
                                                showSuccessDialog("Don't skip the ad!", "Please try again after 1-2 minutes(the new ad needs to load)");
                                            } else {
                                                rewardAdWatched = false;
                                                Intent intent = new Intent(HomeActivity.this, LuckyDrawScratchCardActivity.class);
                                                // The prize passed on is the LUCKY_COINS value
                                                // stored from settings, defaulting to 0.
                                                intent.putExtra("coins", Prefs.get(PrefKeys.LUCKY_COINS, 0));
                                                intent.putExtra("description", "Scratch and earn sweat coin");
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onRewardedAdFailedToShow(int errorCode) {
                                            progress.setVisibility(View.GONE);
                                            okButton.setVisibility(View.VISIBLE);
                                        }


                                        @Override
                                        public void onRewardedAdOpened() {
                                        }


                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            // Only sets the flag; the scratch card is opened from
                                            // onRewardedAdClosed, once the ad is gone.
                                            rewardAdWatched = true;
                                        }
                                    };
                            ad.show(HomeActivity.this, fullScreenContentCallback);
                        }
                        //show the button again after two seconds
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                progress.setVisibility(View.GONE);
                                okButton.setVisibility(View.VISIBLE);
                            }
                        }, 2000);
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int errorCode) {

                        //show the button again after two seconds
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                progress.setVisibility(View.GONE);
                                okButton.setVisibility(View.VISIBLE);
                            }
                        }, 2000);
                        // The dialog is dismissed only while the activity is running. The retry
                        // message below is requested either way, and showSuccessDialog skips
                        // showing it while the activity is finishing.
                        if (AppUtils.isActivityRunning(HomeActivity.this)) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                        showSuccessDialog("Try again!", "Some error occurred, Please try again.");

                    }
                };
                AdRequest adRequest = new AdRequest.Builder().build();
                ad.loadAd(adRequest, callback);

            }
        });
        // Closing without watching marks the lucky draw status "0" through
        // AppUtils.updateLuckyDrawStatus.
        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AppUtils.updateLuckyDrawStatus(HomeActivity.this, "0");
            }
        });


    }
}
