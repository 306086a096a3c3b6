/*
 * Stand-in for the ARouter navigation library: a pending navigation to a path, with its extras.
 * withObject passes the object as JSON text (Gson) under its key: the target reads it back with
 * new Gson().fromJson(getIntent().getStringExtra(key), TheType.class).
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withObject(String key, Object value) {
        extras.putString(key, value == null ? null : new Gson().toJson(value));
        return this;
    }

    /** Starts the routed activity from the application (as a new task); returns null. */
    public Object navigation() {
        Intent intent = intent(ARouter.getContext());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ARouter.getContext().startActivity(intent);
        }
        return null;
    }

    /** Starts the routed activity for a result delivered to activity.onActivityResult. */
    public void navigation(Activity activity, int requestCode) {
        Intent intent = intent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Intent intent(Context context) {
        Class<?> target = ARouter.findRoute(path);
        if (target == null) {
            Log.w("ARouter", "no declared activity carries @Route(path = \"" + path + "\")");
            return null;
        }
        return new Intent(context, target).putExtras(extras);
    }
}
