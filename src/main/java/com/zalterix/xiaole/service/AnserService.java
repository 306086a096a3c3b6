/*
 * Declares a service with no behavior of its own beyond the platform defaults; it refuses binding
 * by returning null.
 */
package com.zalterix.xiaole.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class AnserService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
