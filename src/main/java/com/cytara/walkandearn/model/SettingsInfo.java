/*
 * Gson fills these public fields from the settings response, matching them by their SerializedName
 * keys. A key missing from the JSON leaves the Java default: 0 for numbers, and null for strings
 * and rewardsInfo. The getters only return the fields. Most keys match the PrefKeys strings of the
 * same name.
 */
package com.cytara.walkandearn.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's settings, its current time, the user's last reward and lucky-draw flag.
 */
public class SettingsInfo {
    @SerializedName("lucky_coins")
    public int lucky_coins;

    @SerializedName("lucky_coupon_text")
    public String lucky_coupon_text;

    /**
     * Read from the JSON key flag, while its PrefKeys counterpart is named settings_flag.
     */
    @SerializedName("flag")
    public String flag;

    @SerializedName("max_coin_limit")
    public int max_coin_limit;

    @SerializedName("max_step_limit")
    public int max_step_limit;

    @SerializedName("terms_condition")
    public String terms_condition;

    @SerializedName("android_reward_ads")
    public String android_reward_ads;

    @SerializedName("reward_ads_time_interval")
    public int reward_ads_time_interval;

    @SerializedName("how_it_works_text")
    public String how_it_works_text;

    /**
     * A plain string; AppUtils.toMillis can convert it only if it has the yyyy-MM-dd HH:mm:ss
     * shape, and otherwise throws IllegalArgumentException.
     */
    @SerializedName("current_time")
    public String current_time;

    /**
     * The user's last claimed reward; null before the first.
     */
    @SerializedName("rewards_info")
    public RewardsInfo rewardsInfo;

    /**
     * Only created_at is read from the nested object; Gson ignores its other keys.
     */
    public static class RewardsInfo {
        @SerializedName("created_at")
        public String created_at;

        public String getCreated_at() {
            return created_at;
        }
    }

    public int getLucky_coins() {
        return lucky_coins;
    }

    public String getLucky_coupon_text() {
        return lucky_coupon_text;
    }

    public String getFlag() {
        return flag;
    }

    public int getMax_coin_limit() {
        return max_coin_limit;
    }

    public int getMax_step_limit() {
        return max_step_limit;
    }

    public String getTerms_condition() {
        return terms_condition;
    }

    public String getAndroid_reward_ads() {
        return android_reward_ads;
    }

    public int getReward_ads_time_interval() {
        return reward_ads_time_interval;
    }

    public String getHow_it_works_text() {
        return how_it_works_text;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public RewardsInfo getRewardsInfo() {
        return rewardsInfo;
    }
}
