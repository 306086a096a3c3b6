/*
 * Builds explicit Intents aimed at activities and services in other app packages, using package
 * and class names from NavigaCommon, and for some targets starts the service itself. Callers share
 * one instance from getInstance. Snap gallery uploads are tracked through gUploadMap:
 * uploadSnapGallery stores the listener under the gallery id and starts the upload service, and
 * backSnapUploadResult later looks that id up, calls the listener and removes it. Lists meant for
 * other programs are handed to RxBus under fixed action keys.
 */
package com.garralin.core.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garralin.core.bean.GeoPoint;
import com.garralin.core.bean.ShareCloud;
import com.garralin.core.bean.ShareGallery;
import com.garralin.core.databus.RxBus;
import com.garralin.core.listener.UploadSnapGalleryListener;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * arouter路由跳转及传参
 */
public class ARouterManager {
    /**
     * Created lazily by getInstance, with a first check and then a second check inside a lock on
     * the class.
     */
    private static ARouterManager instance;

    //拍照备忘单上传结果监听集合
    private Map<String, UploadSnapGalleryListener> gUploadMap;

    public ARouterManager(){
        // Hashtable synchronizes each call and rejects null keys and values, so uploadSnapGallery
        // with a null gallery id or null listener throws.
        gUploadMap = new Hashtable<>();
    }

    public static ARouterManager getInstance(){
        if(instance==null){
            synchronized (ARouterManager.class){
                if(instance==null){
                    instance = new ARouterManager();
                }
            }
        }
        return instance;
    }

    /**查询模块MainActivity*/
    public Intent startToCloudMain(){
        Intent intent = new Intent();
        intent.setClassName(NavigaCommon.CLOUD_QUERY_PACKAGE,
                NavigaCommon.CLOUD_QUERY_MAIN);
        return intent;
    }

    /**任务管理模块*/
    public Intent startToConfigTaskMain(){
        Intent intent = new Intent();
        intent.setClassName(NavigaCommon.CONFIG_TASK_PACKAGE, NavigaCommon.CONFIG_TASK_MAIN);
        return intent;
    }

    /**拍照备忘单模块首页*/
    public Intent startToSnapMain(){
        Intent intent = new Intent();
        intent.setClassName(NavigaCommon.SNAP_PACKAGE, NavigaCommon.SNAP_MAIN);
        return intent;
    }

    /**从外部进入拍照备忘单模块详情页面*/
    public Intent startToSnapDetail(String galleryId){
        Intent intent=new Intent();
        // Targets the same activity as startToSnapMain and differs from it only by the galleryId
        // extra.
        intent.setClassName(NavigaCommon.SNAP_PACKAGE, NavigaCommon.SNAP_MAIN);
        intent.putExtra("galleryId",galleryId);
        return intent;
    }

    /**拍照备忘单模块相机*/
    public Intent startToSnapCamera(){
        Intent intent = new Intent();
        intent.setClassName(NavigaCommon.SNAP_PACKAGE, NavigaCommon.SNAP_CAMERA);
        return intent;
    }

    /**语音云检测service*/
    public Intent startToCLoudService(){
        Intent intent = new Intent();
        intent.setClassName(NavigaCommon.CLOUD_QUERY_PACKAGE, NavigaCommon.CLOUD_SERVICE);
        return intent;
    }

    /**语音云检测返回结果时的Service*/
    public Intent startToCloudResultService(){
        Intent intent = new Intent();
        intent.setClassName(NavigaCommon.CLOUD_QUERY_PACKAGE, NavigaCommon.CLOUD_RESULT_SERVICE);
        return intent;
    }

    /** 同步clouddatas(在任务下将云记录同步到数据库)*/
    public void sendSynCloud(Context context,String requestId){
       // A null context fails here with a message, before any Intent is built.
       if(context==null)
           throw  new RuntimeException("上下文环境不能为NULL");
        Intent intent = new Intent();
        intent.setClassName(NavigaCommon.CLOUD_QUERY_PACKAGE, NavigaCommon.CLOUD_SYN_SERVICE);
        intent.putExtra("requestId",requestId);
        context.startService(intent);
    }

    /**任务信息同步服务(服务端->数据库、文件夹)*/
    public void synConfigTask(Context context,String bizId){
        if(context==null)
            throw new RuntimeException("需要传入Context环境!");
        Intent intent = new Intent();
        intent.setClassName(NavigaCommon.CONFIG_TASK_PACKAGE,NavigaCommon.CONFIG_TASK_SYN_SERVICE);
        intent.putExtra("bizId",bizId);
        context.startService(intent);
    }

    /**
     * 高德导航
     *
     * @param point
     * @return
     */
    public Intent startNavDaode(GeoPoint point) {
        Intent intent = new Intent();
        // The destination coordinates are concatenated into the URI query as they are; a null
        // point throws NullPointerException.
        intent.setData(Uri.parse("androidamap://route?sourceApplication=softname" +
                "&dlat="+ point.getLat() +
                "&dlon="+ point.getLon() +
                "&dname=目的地&dev=0&m=0&t=2&showType=1"));
        return intent;
    }

    /**
     * 百度导航
     *
     * @param point
     * @return
     */
    public Intent startNavBaidu(GeoPoint point) {
        Intent intent = new Intent();
        // Latitude comes before longitude, joined by a comma.
        intent.setData(Uri.parse("baidumap://map/navi?location="+
                point.getLat()+","+point.getLon()));
        return intent;
    }

    /**
     * snap模块同步服务(服务端->数据库,文件夹)
     * @return
     */
    public Intent startGetSnapData(){
        Intent intent = new Intent();
        intent.setClassName(NavigaCommon.SNAP_PACKAGE, NavigaCommon.SNAP_DATA_SERVICE);
        return intent;
    }

    /**传递拍照备忘单信息给外部程序*/
    public void sendSnapDatas(List<ShareGallery> list){
        RxBus.getInstance().sendDataActoin(list, "getShareGallerys");
    }

    /**传递本地云记录信息*/
    public void sendLocalCloudDatas(List<ShareCloud> list){
        RxBus.getInstance().sendDataActoin(list, "getShareClouds");
    }

    /**跳转至圈子发布动态界面*/
    public Intent startToShareMoments(){
        Intent intent = new Intent();
        return intent;
    }

    /**
     * 上传拍照备忘单
     * @param galleryId 图集Id
     * @param listener 上传结果监听
     */
    public void uploadSnapGallery(Context context, String galleryId,UploadSnapGalleryListener listener){
        // The listener is registered before the service starts, so it is already in place when a
        // result comes back; a second upload of the same id replaces the earlier listener, and
        // only the newest one is called.
        gUploadMap.put(galleryId,listener);
        Intent intent=new Intent();
        intent.setClassName(NavigaCommon.SNAP_PACKAGE,
                NavigaCommon.SNAP_UPLOAD_SERVICE);
        intent.putExtra("galleryId",galleryId);
        context.startService(intent);
    }

    /**
     * 返回拍照备忘单上传结果
     * @param wasSuccess 成功或失败(true:成功，false:失败)
     * @param galleryId 需要上传图集Id标志
     * @param errorMessage 错误信息
     */
    public void backSnapUploadResult(boolean wasSuccess,String galleryId,String errorMessage){
        // An unknown or already reported id finds no listener, and the result is dropped.
        UploadSnapGalleryListener listener=gUploadMap.get(galleryId);
        if(listener!=null){
            //回调后移除对应Listener
            if(wasSuccess){
                listener.onSuccess(galleryId);
            }else{
                // Only the failure path receives errorMessage; success gets the gallery id back.
                listener.onFail(errorMessage);
            }
            // Reached after the callback returns; the entry is freed, so a later result for this
            // id is dropped until uploadSnapGallery registers it again.
            gUploadMap.remove(galleryId);
        }
    }

    /**提供基础信息后预览一个拍照备忘单，不需要启动进度框*/
    public void previewGallery(Context context, ShareGallery gallery){
        Intent intent=new Intent();
        intent.setClassName(NavigaCommon.SNAP_PACKAGE,
                NavigaCommon.SNAP_MAIN);
        intent.putExtra("type","preview");
        // The cast selects the Serializable overload of putExtra; a ShareGallery that is not
        // Serializable throws ClassCastException here.
        intent.putExtra("shareGallery",(Serializable) gallery);
        context.startActivity(intent);
    }
}
