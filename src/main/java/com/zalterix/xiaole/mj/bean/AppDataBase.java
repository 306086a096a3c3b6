package com.zalterix.xiaole.mj.bean;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * DBFlow database of the region tables (province, city, area) and the recording upload queue;
 * stored as AppDataBase.db.
 */
@Database(name = AppDataBase.NAME, version = AppDataBase.VERSION)
public class AppDataBase {

    public static final String NAME = "AppDataBase";

    public static final int VERSION = 1;
}
