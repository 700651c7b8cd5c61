// Stand-in for AdMob's RewardedAdCallback.
package com.google.android.gms.ads.rewarded;

/**
 * An interface here, so implementers must define every method; AdMob's own callback is an abstract
 * class.
 */
public interface RewardedAdCallback {
    void onRewardedAdClosed();
    void onRewardedAdFailedToShow(int errorCode);
    void onRewardedAdOpened();
    void onUserEarnedReward(RewardItem rewardItem);
}
