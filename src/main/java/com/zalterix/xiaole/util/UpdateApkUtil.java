/*
 * Runs the in-app upgrade flow. It compares the installed version name with a server-provided
 * ApkInfo, shows a non-cancelable prompt, and downloads the package on a worker thread behind a
 * progress dialog. It then checks the package name and signatures against the running app and
 * hands the file to the system installer. processVersion goes to downFile directly, or posts the
 * ApkInfo on the event_update LiveDataBus channel when storage permissions are missing; downFile
 * ends in down, which runs update. The prompt, the progress dialog and the dismiss listener live
 * in static fields, which isHandlingUpdate reads. For a forced update, having no network or a
 * failed download ends the process.
 */
package com.zalterix.xiaole.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.util.FileUtil;
import com.garralin.core.util.NetworkUtils;
import com.garralin.core.util.ToastUtil;
import com.zalterix.xiaole.bean.ApkInfo;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.view.CustomPatient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

public class  UpdateApkUtil {

    /**
     * Static, so only the most recently registered listener is notified, and it is held until
     * replaced.
     */
    private static OnUpdateApkListener mOnUpdateApkListener;

    public interface OnUpdateApkListener{
        void dismiss();
    }

    public static void setOnUpdateApkListener(OnUpdateApkListener onUpdateApkListener) {
        mOnUpdateApkListener = onUpdateApkListener;
    }

    private static final String APK_NAME = "XIAOLE.apk";
    /**
     * Created by downFile and then used by the download thread, down and isHandlingUpdate; each
     * download replaces the previous dialog.
     */
    private static ProgressDialog pBar;
    /**
     * Set by processVersion; isHandlingUpdate checks whether it is still showing.
     */
    private static CustomPatient customPatient;

    /**
     * 判断是否需要进行版本更新
     * @param apkInfo
     * @return
     */
    public static boolean needUpdate(Context context,ApkInfo apkInfo){
        // The dot-separated parts are compared as numbers from the left, a missing part counting
        // as 0. For example, "1.9.0" vs "1.10" is 9 vs 10 in the second part, so an update is
        // needed. Any other non-digit character makes Long.parseLong throw.
        String[] oldVersion = getVersionName(context).split("\\.");
        String[] newVersion = apkInfo.version.split("\\.");
        for (int q=0;q<Math.max(oldVersion.length,newVersion.length);q++) {
            long ol = q<oldVersion.length ? Long.parseLong(oldVersion[q]) : 0;
            long nl = q<newVersion.length ? Long.parseLong(newVersion[q]) : 0;
            if(ol!=nl){
                return ol<nl;
            }
        }
        return false;
    }

    /**
     * 弹对话框提醒用户更新
     *
     * @param apkInfo
     */
    public static void processVersion(Context context, ApkInfo apkInfo) {
        // isForce is a string: in the checks below, "0" adds a dismiss button and "1" makes a
        // network or download failure end the process.
        CustomPatient.Builder builder = new CustomPatient.Builder(context,apkInfo.isForce);
        builder.setTitle(apkInfo.version);
        builder.setContent(apkInfo.log);
        // Only an optional update gets the positive button, which closes the prompt and notifies
        // the listener; a forced update leaves the negative button as the only way to close it.
        if(apkInfo.isForce.equals("0")){
            builder.setPositiveButton(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 隐藏当前对话框
                    if(mOnUpdateApkListener!=null)
                    mOnUpdateApkListener.dismiss();
                }
            });
        }

        // The negative button is the one that starts the update.
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!NetworkUtils.isConnectInternet(context)) {
                    ToastUtil.showMsg(context, "当前网络连接不可用");
                    // With a forced update and no network, the process is killed after the toasts
                    // are queued.
                    if ("1".equals(apkInfo.isForce)) {
                        ToastUtil.showMsg(context, "请检查网络连接");
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(10);
                    }
                } else {
                    String[] no = DataUtil.getUnGrandPermission(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, context);

                    // A non-empty result is stored on apkInfo and posted on the event_update
                    // channel instead of downloading, so the download does not start from here.
                    if (no != null && no.length > 0) {
                        apkInfo.permissions = no;
                        LiveDataBus.get().with("event_update", ApkInfo.class).postValue(apkInfo);
                    } else {
                        downFile(apkInfo, context);
                    }
                }

            }
        });
        customPatient = builder.create();
        // Not cancelable, so the back key and outside taps do not close the prompt; only the
        // buttons do.
        customPatient.setCancelable(false);
        customPatient.show();

        Window window = customPatient.getWindow();
        // context must be an Activity, or this cast throws ClassCastException after the dialog is
        // already showing.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值

        // Example: on a 1920 by 1080 display the dialog becomes 1344 pixels high and 702 wide.
        p.height = (int) (d.getHeight() * 0.7F); //高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 0.65F); //宽度设置为屏幕的0.65
        window.setAttributes(p); //设置生效
    }


    /**
     * 下载新版apk
     *
     * @param apkInfo
     */
    public static void downFile(final ApkInfo apkInfo, final Context context) {
        // The dialog is built and shown on the caller's thread; the network work runs on the new
        // thread below.
        pBar = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setCancelable(false);
        pBar.setProgress(0);
        pBar.show();

        new Thread() {
            public void run() {
                HttpURLConnection conn = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(apkInfo.path);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(30 * 1000);
                    // getContentLength is -1 when the server sends no length, and -1 / 1024 sets
                    // the bar's maximum to 0.
                    final int length = conn.getContentLength();
                    // Progress is counted in KiB; for example a 5,242,880-byte file gives a
                    // maximum of 5120.
                    pBar.setMax(length / 1024);
                    // Only 200 or 206 proceed to writing the file and prompting the install; any
                    // other answer fails the download as an error does.
                    if (conn.getResponseCode() == 206 || conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        if (is != null) {
                            // The download overwrites any earlier APK_NAME file in
                            // FileUtil.getRootPath(), and update reads the same path.
                            File file = new File(FileUtil.getRootPath(), APK_NAME);
                            fos = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1, count = 0;
                            while ((ch = is.read(buf)) != -1) {
                                fos.write(buf, 0, ch);
                                count = count + ch;
                                // count / 1024 keeps progress in the same KiB unit as the maximum;
                                // after 3,145,728 of 5,242,880 bytes it shows 3072, and the label
                                // reads 3.00/5.00 MB.
                                pBar.setProgress(count / 1024);
                                pBar.setProgressNumberFormat(formatSize(count) + "/" + formatSize(length) + " MB");
                            }
                        }
                        fos.flush();
                        if (fos != null) {
                            fos.close();
                        }
                        // down runs the install step on this worker thread, under a Looper it
                        // creates for it.
                        down(context);
                    } else {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure closes the progress dialog; a forced update then ends the
                    // process, while an optional one leaves the app running on the old version.
                    pBar.cancel();
                    if("1".equals(apkInfo.isForce)){
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(10);
                    }
                }finally {
                    // Cleanup runs on both paths; closing fos a second time after the success-path
                    // close has no effect on a FileOutputStream.
                    if(conn!=null){
                        conn.disconnect();
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Converts a byte count to megabytes with two decimals by dividing by 1024 twice; for example
     * 1,572,864 gives 1.50. A count of zero returns "0B" instead of a number.
     */
    private static String formatSize(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        double ret = 0;
        if (d == 0) {
            return "0B";
        } else if (d < 1024 * 1024) {
            ret = d * 1.0 / 1024 / 1024;
        } else {
            ret = d * 1.0 / 1024 / 1024;
        }
        return decimalFormat.format(ret);
    }

    // 下载apk成功，提示安装新的apk
    private static void down(final Context context) {
        // This gives the download thread a Looper so Handler() can be created here. The posted
        // Runnable runs on this thread, and loop() keeps the thread running it until the Runnable
        // quits the Looper, so the thread then ends. A second prepare() on the same thread throws.
        Looper.prepare();
        new Handler().post(new Runnable() {
            public void run() {
                pBar.cancel();
                update(context);
                Looper.myLooper().quit();
            }
        });
        Looper.loop();
    }

    private static void update(Context context) {
        File file = new File(FileUtil.getRootPath(), APK_NAME);
        if (file.exists()) {
            // A package that fails the check is deleted, and no installer is started.
            if (!isSignedAsInstalled(context, file)) {
                file.delete();
                ToastUtil.showMsg(context, "安装包校验失败!");
                return;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, "com.zalterix.xiaole.fileprovider", file);//在AndroidManifest中的android:authorities值
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Before API 24 the plain file URI is accepted.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // NEW_TASK lets the installer start even when context is not an Activity.
            context.startActivity(intent);
        } else {
            ToastUtil.showMsg(context, "安装包不存在!");
        }
    }

    // 安装包须与当前应用同包名、同签名
    private static boolean isSignedAsInstalled(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, which
        // fails the check below.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed;
        try {
            installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // An archive with no signatures fails here, so it can never pass as matching the installed
        // app.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || installed.signatures == null) {
            return false;
        }
        // Arrays.equals needs both arrays to have the same length and equal Signature entries in
        // the same order.
        return context.getPackageName().equals(archive.packageName)
                && Arrays.equals(archive.signatures, installed.signatures);
    }

    // 是否正在处理升级
    public static boolean isHandlingUpdate() {
        // Before processVersion or downFile has run, both fields are null, so this reports false.
        if (customPatient != null && customPatient.isShowing()) {
            return true;
        }
        if (pBar != null && pBar.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 获取VersionName
     *
     * @param c
     * @return
     */
    public static String getVersionName(Context c) {
        // Gives the running package's versionName, which needUpdate splits on dots.
        PackageInfo info = getPackageInfo(c);
        return info.versionName;
    }

    /**
     * 获取VersionCode
     *
     * @param c
     * @return
     */
    public static int getVersionCode(Context c) {
        PackageInfo info = getPackageInfo(c);
        return info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context c) {
        PackageInfo info = null;
        try {
            info = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
