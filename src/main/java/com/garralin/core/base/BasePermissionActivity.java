package com.garralin.core.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP screen that, once created, asks for those of getPermissions() not yet granted, with request
 * code {@link #REQUEST_PERMISSIONS}. Subclasses read the answer in onRequestPermissionsResult.
 */
public abstract class BasePermissionActivity<P extends BasePresenter<V>, V extends BaseView>
        extends BaseActivity<P, V> {

    public static final int REQUEST_PERMISSIONS = 10010;

    /** The permissions this screen needs; null or empty asks for none. */
    protected abstract String[] getPermissions();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestMissingPermissions();
    }

    /** Asks for the permissions not yet granted; returns false when nothing had to be asked. */
    protected boolean requestMissingPermissions() {
        String[] missing = getMissingPermissions();
        if (missing.length == 0) {
            return false;
        }
        ActivityCompat.requestPermissions(this, missing, REQUEST_PERMISSIONS);
        return true;
    }

    /** Those of getPermissions() not granted (none before Android 6.0). */
    protected String[] getMissingPermissions() {
        String[] wanted = getPermissions();
        List<String> missing = new ArrayList<>();
        if (wanted != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : wanted) {
                if (permission != null && !missing.contains(permission)
                        && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
