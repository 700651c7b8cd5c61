// Stand-in for AdMob's RewardedAd: loads and shows at once, the user earns the reward; a test skips ads with skipAds.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static boolean skip;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    public RewardedAd(Context context, String adUnitId) {}
    public static void skipAds(boolean skipped) { skip = skipped; }
    public static void reset() { skip = false; }
    public boolean isLoaded() { return loaded; }

    /**
     * Always reports loaded on the next main-loop turn and never calls onRewardedAdFailedToLoad,
     * unlike AdMob, which fetches the ad over the network.
     */
    public void loadAd(AdRequest request, RewardedAdLoadCallback cb) {
        main.post(() -> {
            loaded = true;
            cb.onRewardedAdLoaded();
        });
    }

    public void show(Activity activity, RewardedAdCallback cb) {
        if (!loaded) { main.post(() -> cb.onRewardedAdFailedToShow(2)); return; }
        loaded = false;
        main.post(cb::onRewardedAdOpened);
        main.post(() -> { if (!skip) cb.onUserEarnedReward(new RewardItem()); });
        main.post(cb::onRewardedAdClosed);
    }
}
