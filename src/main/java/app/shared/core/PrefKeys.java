/*
 * Gives each Prefs entry one shared string constant, so the code that writes an entry and the code
 * that reads it always use the same key. The first group backs UserSession and PrefManager. The
 * second group holds values from the server's settings response and the reward bookkeeping, such
 * as the time of the last reward that AppUtils.getLastRewardTime reads.
 */
package app.shared.core;

/**
 * Keys of the values kept in Prefs: the session the login screens store, and the settings the
 * server sends.
 */
public final class PrefKeys {
    public static final String TOKEN = "token";
    public static final String USER_NAME = "user_name";
    public static final String TOTAL_EARNINGS = "total_earnings";
    public static final String PROFILE_IMAGE = "profile_image";
    public static final String ADS_STATUS = "ads_status";
    public static final String STEP_COUNTING_ENABLED = "step_counting_enabled";

    /**
     * Written with the int overload of Prefs; the tests show this stored number reaching the
     * scratch card as its coins.
     */
    public static final String LUCKY_COINS = "lucky_coins";
    public static final String LUCKY_COUPON_TEXT = "lucky_coupon_text";
    /**
     * Holds the lucky-draw status as a string such as "1" or "0"; AppUtils.updateLuckyDrawStatus
     * overwrites it once the server accepts a new status.
     */
    public static final String SETTINGS_FLAG = "settings_flag";
    public static final String MAX_COIN_LIMIT = "max_coin_limit";
    public static final String MAX_STEP_LIMIT = "max_step_limit";
    public static final String TERMS_CONDITION = "terms_condition";
    public static final String ANDROID_REWARD_ADS = "android_reward_ads";
    public static final String REWARD_ADS_TIME_INTERVAL = "reward_ads_time_interval";
    public static final String REWARD_CREATED_AT = "reward_created_at";
    public static final String HOW_IT_WORKS_TEXT = "how_it_works_text";
    public static final String REWARD_ADS_TEXT = "reward_ads_text";
    public static final String LAST_REWARD_AD_TIME = "last_reward_ad_time";

    private PrefKeys() {
    }
}
