package com.syvofen.tapee;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import e.b_2;

/**
 * The launcher screen. A first launch, before the terms are accepted, goes to Eula, which comes
 * back here once "accepted_eula" is stored.
 */
public class SplashActivity extends b_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("accepted_eula", false)) {
            startActivity(new Intent(this, Eula.class));
            finish();
        }
    }
}
