/*
 * Holds one entry of that list as Gson maps it: three date or time strings, kept unparsed, and a
 * list of StepsHistory records. The constructor sets every field and the getters only return them.
 */
package com.cytara.walkandearn.model.sync;

import com.cytara.walkandearn.model.StepsHistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserStepList {
    /**
     * Read from the JSON key sync_date1, so the field name and the getter name do not match the
     * key Gson actually uses.
     */
    @SerializedName("sync_date1")
    public String  sync_date;

    @SerializedName("created_at")
    public String created_at;

    @SerializedName("updated_at")
    public String updated_at;

    @SerializedName("stepHistories")
    public List<StepsHistory> stepHistories;

    public UserStepList(String sync_date, String created_at, String updated_at, List<StepsHistory> stepHistories) {
        this.sync_date = sync_date;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.stepHistories = stepHistories;
    }

    //getters
    public String getCreated_at() {
        return created_at;
    }

    public List<StepsHistory> getStepHistories() {
        return stepHistories;
    }

    public String getSync_date() {
        return sync_date;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
