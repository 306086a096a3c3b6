/*
 * Stand-in for the ARouter navigation library (its route table comes from a build plugin or a
 * scan of the APK's dex files, neither of which exists here). init keeps the application; a path
 * resolves to the activity declared in the manifest whose class carries @Route with that path.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    static final String TAG = "ARouter";

    private static final ARouter INSTANCE = new ARouter();

    private static Context context;
    private static Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Application application) {
        context = application;
        routes = null;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The application given to init. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("ARouter.init(Application) has not been called");
        }
        return context;
    }

    /** The activity class routed at path, or null. */
    public static synchronized Class<?> findRoute(String path) {
        Context ctx = getContext();
        if (routes == null) {
            routes = new HashMap<>();
            try {
                PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        addRoute(ctx, activity.name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "package not found", e);
            }
        }
        return routes.get(path);
    }

    private static void addRoute(Context ctx, String className) {
        try {
            Class<?> clazz = Class.forName(className, false, ctx.getClassLoader());
            Route route = clazz.getAnnotation(Route.class);
            if (route != null) {
                routes.put(route.path(), clazz);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "declared activity not loadable: " + className);
        }
    }
}
