package app.shared.core.network;

import com.cytara.walkandearn.model.SettingsInfo;
import com.cytara.walkandearn.model.rewardsAds.RewardAdsResponse;

import j.d0;

import java.util.Map;

import l.b_2;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("settings")
    b_2<SettingsInfo> getSettings(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    @POST("claim-reward-ads")
    b_2<RewardAdsResponse> claimRewardAds(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("fcm-token")
    b_2<d0> updateFcmToken(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("lucky-draw-status")
    b_2<d0> updateLuckyDrawStatus(@Header("Authorization") String token, @Field("status") String status);
}
