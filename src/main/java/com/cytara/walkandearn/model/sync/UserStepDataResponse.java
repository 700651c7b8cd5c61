package com.cytara.walkandearn.model.sync;

import d.f.e.v.c_2;

import java.util.List;

/**
 * Pairs the status string with the step lists read from the "list_data" key.
 */
public class UserStepDataResponse {
    @c_2("status")
    public String status;

    @c_2("list_data")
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
