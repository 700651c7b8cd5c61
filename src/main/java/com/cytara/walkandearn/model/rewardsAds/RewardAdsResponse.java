/*
 * Holds a reply mapped by Gson from the JSON keys message, status, user and ads_coin. The
 * constructor sets all four fields and the getters only return them. ads_coin is kept as a string,
 * so callers must parse it before doing arithmetic with it.
 */
package com.cytara.walkandearn.model.rewardsAds;

import com.cytara.walkandearn.model.User;

import com.google.gson.annotations.SerializedName;

public class RewardAdsResponse {

    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    @SerializedName("user")
    public User user;

    @SerializedName("ads_coin")
    public String ads_coin;

    public RewardAdsResponse(String message, String status, User user, String ads_coin) {
        this.message = message;
        this.status = status;
        this.user = user;
        this.ads_coin=ads_coin;
    }

    public String getAds_coin() {
        return ads_coin;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

}
