package com.garralin.core.util;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's working folder for files it writes and hands to other apps (e.g. a downloaded APK).
 */
public class FileUtil {
    private static final String FOLDER = "XIAOLE";

    private FileUtil() {
    }

    /**
     * An existing folder: the app's external files folder when the app is running (a FileProvider
     * reaches it as external-files-path), otherwise XIAOLE on the external storage root
     * (external-path). Falls back to the app's internal files folder when neither can be made.
     */
    public static String getRootPath() {
        Context context = currentApplication();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), FOLDER);
        }
        if (!dir.isDirectory() && !dir.mkdirs() && context != null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
