/*
 * Declares the four server calls as Retrofit endpoints. Each one sends the caller's token in the
 * Authorization header, which callers such as AppUtils build as "Bearer " plus the stored token.
 */
package app.shared.core.network;

import com.cytara.walkandearn.model.SettingsInfo;
import com.cytara.walkandearn.model.rewardsAds.RewardAdsResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("settings")
    Call<SettingsInfo> getSettings(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * Sends no body fields, so unlike the other endpoints it is not form-encoded.
     */
    @POST("claim-reward-ads")
    Call<RewardAdsResponse> claimRewardAds(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("fcm-token")
    Call<ResponseBody> updateFcmToken(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * Sends the status as a single form field named status.
     */
    @FormUrlEncoded
    @POST("lucky-draw-status")
    Call<ResponseBody> updateLuckyDrawStatus(@Header("Authorization") String token, @Field("status") String status);
}
