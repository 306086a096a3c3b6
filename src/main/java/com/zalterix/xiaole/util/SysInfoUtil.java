package com.zalterix.xiaole.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SysInfoUtil {

    /**
     * True when the app's task is already running with more than one screen on its stack, so the
     * caller need not start the login screen again.
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ActivityManager.RecentTaskInfo info = tasks.get(0).getTaskInfo();
        return info.baseActivity != null && context.getPackageName().equals(info.baseActivity.getPackageName())
                && info.numActivities > 1;
    }
}
