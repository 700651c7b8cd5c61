// Stand-in for AdMob's RewardItem: handed to the reward callback; the app reads none of its members.
package com.google.android.gms.ads.rewarded;

/**
 * Has no getType or getAmount, unlike AdMob's RewardItem.
 */
public class RewardItem {
}
