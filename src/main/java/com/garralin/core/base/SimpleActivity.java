package com.garralin.core.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garralin.core.util.ToastUtil;

/**
 * Base of every screen: sets the layout from getLayout() in onCreate, registers the screen in
 * CountActivityUtil, and offers status-bar helpers, short messages and a simple loading dialog.
 * It declares no initView or bindClick, because subclasses keep their own private ones.
 */
public abstract class SimpleActivity extends AppCompatActivity {

    private final LoadingDialog simpleLoading = new LoadingDialog();

    protected abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CountActivityUtil.getInstance().addActivity(this);
        setContentView(getLayout());
    }

    @Override
    protected void onDestroy() {
        simpleLoading.dismiss();
        CountActivityUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Immersive status bar: transparent, with the window drawn behind it. The layout's root keeps
     * its top inset (fitsSystemWindows), so the root's background shows under the status bar.
     */
    protected void setSteepStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    /** Paints the status bar with the given colour (an ARGB value, not a resource id). */
    protected void setStatuBarColor(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Status-bar icon colour: true gives dark icons (for a light bar), false light icons.
     * Only Android 6.0 and later can change it.
     */
    protected void setAndroidNativeLightStatusBar(boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void showSimpleErrorMsg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    public void showSimpleSuccessMsg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    /** Shows the loading dialog; does nothing if it is already shown. */
    public void stateSimLoading() {
        simpleLoading.show(this);
    }

    /** Hides the loading dialog; safe when nothing is shown. */
    public void stateSimMain() {
        simpleLoading.dismiss();
    }

    public boolean isSimLoading() {
        return simpleLoading.isShowing();
    }
}
