// Stand-in for AdMob's RewardedAdLoadCallback.
package com.google.android.gms.ads.rewarded;

public interface RewardedAdLoadCallback {
    void onRewardedAdLoaded();
    void onRewardedAdFailedToLoad(int errorCode);
}
