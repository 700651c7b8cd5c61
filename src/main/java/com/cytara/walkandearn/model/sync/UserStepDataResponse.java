/*
 * Holds a reply mapped by Gson: a status string, plus the array under the JSON key list_data read
 * into userStepLists as UserStepList entries. The constructor sets both fields and the getters
 * only return them.
 */
package com.cytara.walkandearn.model.sync;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserStepDataResponse {
    @SerializedName("status")
    public String status;

    @SerializedName("list_data")
    public List<UserStepList> userStepLists;

    public UserStepDataResponse(String status, List<UserStepList> userStepLists) {
        this.status = status;
        this.userStepLists = userStepLists;
    }

    public String getStatus() {
        return status;
    }

    public List<UserStepList> getUserStepLists() {
        return userStepLists;
    }
}
