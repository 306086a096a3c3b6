package com.garralin.core.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the screens that are open, so one screen can finish all the others (for example the
 * login screen after a logout). SimpleActivity adds itself in onCreate and removes itself in
 * onDestroy.
 */
public class CountActivityUtil {
    private static final CountActivityUtil INSTANCE = new CountActivityUtil();

    private final List<Activity> activities = new ArrayList<>();

    private CountActivityUtil() {
    }

    public static CountActivityUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** A copy of the open screens, oldest first (spelled so by the callers). */
    public synchronized List<Activity> getSaveActivties() {
        return new ArrayList<>(activities);
    }

    /** Finishes every open screen except the given one (which may be null). */
    public void finishAllExcept(Activity keep) {
        for (Activity activity : getSaveActivties()) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
