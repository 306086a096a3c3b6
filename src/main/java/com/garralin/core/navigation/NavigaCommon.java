/*
 * Holds the package names and fully qualified class names that ARouterManager pairs to address
 * components in other apps. It also holds plugin keys, a plugin storage path and a shared record
 * of loaded plugins.
 */
package com.garralin.core.navigation;

import android.os.Environment;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

/**集中管理所有路由地址、API、参数KEY*/
public class NavigaCommon {

    /**==========PACKAGES========*/
    public static final String CLOUD_QUERY_PACKAGE = "com.garralin.cloudquery2";
    public static final String CONFIG_TASK_PACKAGE = "com.garralin.configtask";
    public static final String SNAP_PACKAGE = "com.garralin.snap";

    //CloudService
    public static final String CLOUD_SERVICE = "com.garralin.cloudquery2.service.CloudService";
    public static final String CLOUD_RESULT_SERVICE = "com.garralin.cloudquery2.service.CloudResultService";

    //首页Activity
    public static final String CLOUD_QUERY_MAIN = "com.garralin.cloudquery2.ui.MainActivity";
    public static final String CONFIG_TASK_MAIN = "com.garralin.configtask.ui.MainActivity";
    public static final String SNAP_MAIN = "com.garralin.snap.ui.SnapMainActivity";
    public static final String SNAP_TEST = "com.garralin.snap.ui.TestActivity";

    //相机
    public static final String SNAP_CAMERA = "com.garralin.snap.ui.SnapCameraActivity";

    //数据同步服务
    public static final String CLOUD_SYN_SERVICE = "com.garralin.cloudquery2.service.SynCloudService";
    /**
     * The class path has a different prefix than CONFIG_TASK_PACKAGE, but the component is still
     * looked up in CONFIG_TASK_PACKAGE, because setClassName takes the two separately.
     */
    public static final String CONFIG_TASK_SYN_SERVICE = "com.garralin.configtasklib.service.SynConfigTaskService";
    public static final String SNAP_DATA_SERVICE = "com.garralin.snap.service.SnapGetDataService";

    //拍照备忘单上传服务
    public static final String SNAP_UPLOAD_SERVICE = "com.garralin.snap.service.SnapUploadService";

    //插件信息
    public static final String PLUGIN_CLOUD = "CLOUD";
    public static final String PLUGIN_CONFIG = "CONFIG";

    /**
     * Plugin keys are short labels, separate from the package names above.
     */
    public static final String PLUGIN_SNAP ="SNAP";

    /**
     * Computed once when the class is first loaded, as a "WISDOM" folder under the external
     * storage root.
     */
    public static final String PLUGIN_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "WISDOM";

    //初始化时存放已加载的插件
    public static Map<String,Boolean> pluginLoaded = new Hashtable<>();

    /**
     * String keys for snap filtering and paging values; each key equals its own constant name.
     */
    public static class SnapParameters{
        /**筛选Sql语句*/
        public static final String FILTERSQL = "FILTERSQL";
        /**分页大小*/
        public static final String PAGERSIZE = "PAGERSIZE";

    }
}
