/*
 * Resolves resource IDs and values from name strings at runtime. Each getter passes a fixed
 * resource type to one shared lookup against the application's own package. The string and color
 * getters then read the value behind the ID that lookup finds.
 */
package com.zalterix.xiaole.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public class ResourceUtils {
    //获取id
    public static int getIdByName(Context context, String className, String name) {
        Context appContext = context.getApplicationContext();
        String packageName = appContext.getPackageName();
        Resources resources = appContext.getResources();
        // getIdentifier returns 0 when no resource of that type and name exists in the package, so
        // callers must check for 0 before using the ID.
        return resources.getIdentifier(name, className, packageName);
    }

    public static int getResLayoutId(Context context, String layoutName) {
        return getIdByName(context, "layout", layoutName);
    }

    public static int getResStrId(Context context, String StrName) {
        return getIdByName(context, "string", StrName);
    }

    public static int getResColorId(Context context, String colorName) {
        return getIdByName(context, "color", colorName);
    }

    public static int getResColorValue(Context context, String colorName) {
        // A name that resolves to 0 makes getColor throw Resources.NotFoundException rather than
        // return a default color.
        return ContextCompat.getColor(context,getResColorId(context, colorName));
    }

    public static int getDrawableId(Context context, String imageName) {
        return getIdByName(context, "drawable", imageName);
    }

    public static String getResString(Context context, String key) {
        return  context.getResources().getString(getResStrId(context, key));
    }

    public static  int getResId(Context context, String viewName) {
        return getIdByName(context, "id",viewName);
    }

}
