package com.zenvovel.asdk.example;

import android.content.Intent;

import com.zenvovel.asdk.ZenvovelSplashActivity;

/**
 * The example game's launcher: once the SDK's splash and privacy check are done, the game starts.
 */
public class GameSplashActivity extends ZenvovelSplashActivity {

    @Override
    public void onZenvovelSplashStop() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
