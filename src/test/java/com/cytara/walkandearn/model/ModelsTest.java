/*
 * Checks that two response models read server JSON by their mapped keys through plain Gson, and
 * which class of object d.f.b.b.d.o.b_2.a returns for two Status values. It runs under Robolectric
 * because Status and PendingIntent need Android framework classes.
 */
package com.cytara.walkandearn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.PendingIntent;
import android.content.Intent;

import com.cytara.walkandearn.model.rewardsAds.RewardAdsResponse;
import com.cytara.walkandearn.model.sync.UserStepDataResponse;
import com.cytara.walkandearn.model.sync.UserStepList;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void modelsReadServerJsonByTheirMappedKeys() {
        Gson gson = new Gson();
        // The date arrives under sync_date1 yet is read through getSync_date, so the model must
        // map that key onto its field. Step counts stay numbers inside the nested stepHistories
        // list.
        UserStepDataResponse sync = gson.fromJson("{\"status\":\"success\",\"list_data\":[{\"sync_date1\":\"2026-12-14\","
                + "\"created_at\":\"2026-12-14 08:00:00\",\"stepHistories\":[{\"hour\":8,\"steps\":120}]}]}", UserStepDataResponse.class);
        UserStepList list = sync.getUserStepLists().get(0);
        assertEquals("2026-12-14", list.getSync_date());
        assertEquals("2026-12-14 08:00:00", list.getCreated_at());
        assertEquals(120, list.getStepHistories().get(0).getSteps());

        // Coins and total earnings come back as JSON strings and are compared as strings.
        RewardAdsResponse reward = gson.fromJson("{\"message\":\"You earned 5 coins!\",\"status\":\"success\","
                + "\"user\":{\"id\":3,\"total_earnings\":\"15\"},\"ads_coin\":\"5\"}", RewardAdsResponse.class);
        assertEquals("5", reward.getAds_coin());
        assertEquals("15", reward.getUser().total_earnings);
    }

    @Test
    public void statusWithAResolutionGivesAResolvableException() {
        // Any activity intent will do here. The flag states mutability explicitly, which the
        // platform requires of apps targeting Android 12 or later.
        PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(),
                PendingIntent.FLAG_IMMUTABLE);
        // assertSame on getClass demands the exact class, not a subclass. A Status with code 6 and
        // a resolution must give k_2, and one with code 8 and no resolution must give b_2.
        assertSame(d.f.b.b.d.n.k_2.class, d.f.b.b.d.o.b_2.a(new Status(6, resolution)).getClass());
        assertSame(d.f.b.b.d.n.b_2.class, d.f.b.b.d.o.b_2.a(new Status(8, null)).getClass());
    }
}
