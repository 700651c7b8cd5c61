package com.cytara.walkandearn.model;

import d.f.e.v.c_2;

/**
 * The server's settings, its current time, the user's last reward and lucky-draw flag.
 */
public class SettingsInfo {
    @c_2("lucky_coins")
    public int lucky_coins;

    @c_2("lucky_coupon_text")
    public String lucky_coupon_text;

    @c_2("flag")
    public String flag;

    @c_2("max_coin_limit")
    public int max_coin_limit;

    @c_2("max_step_limit")
    public int max_step_limit;

    @c_2("terms_condition")
    public String terms_condition;

    @c_2("android_reward_ads")
    public String android_reward_ads;

    @c_2("reward_ads_time_interval")
    public int reward_ads_time_interval;

    @c_2("how_it_works_text")
    public String how_it_works_text;

    @c_2("current_time")
    public String current_time;

    /**
     * The user's last claimed reward; null before the first.
     */
    @c_2("rewards_info")
    public RewardsInfo rewardsInfo;

    public static class RewardsInfo {
        @c_2("created_at")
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
