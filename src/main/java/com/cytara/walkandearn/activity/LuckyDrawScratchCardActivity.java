/*
 * Shows the card's description and coin count, both taken from the extras of the intent that
 * started it.
 */
package com.cytara.walkandearn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cytara.walkandearn.R;

/**
 * The scratch card won in the lucky draw: the description and the coins it is handed.
 */
public class LuckyDrawScratchCardActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lucky_draw);
        setContentView(R.layout.act_lucky_draw_scratch_card);
        ((TextView) findViewById(R.id.txDescription)).setText(getIntent().getStringExtra("description"));
        ((TextView) findViewById(R.id.txCoins)).setText(String.valueOf(getIntent().getIntExtra("coins", 0)));
    }
}
