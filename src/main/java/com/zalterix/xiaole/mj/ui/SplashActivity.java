package com.zalterix.xiaole.mj.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalterix.xiaole.BuildConfig;
import com.zalterix.xiaole.jisu.JSLoginActivity;
import com.zalterix.xiaole.ui.LoginActivity;

/**
 * The launcher (and the IM notification entrance): hands its extras to the flavour's login
 * screen and finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, "standard".equals(BuildConfig.FLAVOR) ? LoginActivity.class : JSLoginActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
