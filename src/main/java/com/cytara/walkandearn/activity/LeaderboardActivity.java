/*
 * Shows a screen titled with the leaderboard string; it sets no layout, so the screen has no
 * content.
 */
package com.cytara.walkandearn.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cytara.walkandearn.R;

public class LeaderboardActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.leaderboard);
    }
}
