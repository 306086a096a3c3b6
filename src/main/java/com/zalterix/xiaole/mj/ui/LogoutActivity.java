/*
 * Shows a static account-cancellation notice whose only action is the back button, which finishes
 * the screen. Unlike the editing screens, it colours the status bar white with the light flag on
 * instead of calling setSteepStatusBar. The ButterKnife binding is released in onDestroy.
 */
package com.zalterix.xiaole.mj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.zalterix.xiaole.R;

/**
 * The account cancellation (注销账号) notice: a static page with a back button.
 */
public class LogoutActivity extends SimpleActivity {

    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;

    Unbinder bind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatuBarColor(getResources().getColor(R.color.white));
        setAndroidNativeLightStatusBar(true);
        bind = ButterKnife.bind(this);
        cname.setText("注销账号");
        backLl.setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_logout;
    }

    @Override
    protected void onDestroy() {
        // bind stays null if onCreate failed before binding, so the guard keeps teardown from
        // failing as well.
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
