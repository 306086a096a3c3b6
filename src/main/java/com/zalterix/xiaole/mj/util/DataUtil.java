/*
 * Mixed static helpers for a phone-calling app. They cover the call-recording system settings per
 * phone ROM, SIM slot selection, Gson re-mapping of loosely typed objects, and text formatting for
 * the UI. RomUtil decides which vendor branch runs. Both the recording checks and the
 * settings-screen launchers branch on it, and launching a screen that is missing on the device
 * throws, which goSetSysLuyin catches. SIM choices persist in ACache under string keys.
 * getSaveCard and getZHihuCard read the stored choice only when both slots hold a SIM, and
 * getZhuOrJs2Str writes the call-type key that getZhuOrJs reads back.
 */
package com.zalterix.xiaole.mj.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.mj.bean.UploadTaskModel;
import com.zalterix.xiaole.util.SimCardUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtil {
    /**
     * Matches exactly 11 characters that start with 1 and continue with a second digit and nine
     * more digits, for example 13812345678.
     */
    private static final Pattern sPattern = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");

    /**
     * 查看是否记录了自动录音
     * @param context
     * @return
     */
    public static boolean checkHasRecordPermisson(Context context) {
        SharedPreferences sp = context.getSharedPreferences("kk",Context.MODE_PRIVATE);
        return  sp.getBoolean("share_key_record",false);
    }

    /**
     * 无论什么手机,先取消通讯前后缀
     * @param context
     */
    public static void cancelgoes(Context context) {
        int cardIndex = 1;
        if (getSaveCard2(context) == 1) {
            cardIndex = 1;
        } else if(getSaveCard2(context) == 2){
            cardIndex = 0;
        }
        if (RomUtil.isXiaomi())//小米
        {
            SimCardUtils.call(context,cardIndex, "tel:%23%2321%23");
        }else if(RomUtil.isOppo()){

            SimCardUtils.call(context,cardIndex, "tel:%23%23002%23");
        }else{
            SimCardUtils.call(context,cardIndex, "tel:%23%2321%23");
        }
    }

    /**
     * bean转object对象
     * @param object
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> T convertObjectBean(Object object, Type clz) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String  strJson = gson.toJson(object);
        if(object instanceof LinkedTreeMap){
            return gson.fromJson(strJson,clz);
        }else{
            return null;
        }
    }
    /**
     * object转list
     * @param object
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> List<T> convertListBean(Object object, Type clz) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String  strJson = gson.toJson(object);
        if(object instanceof ArrayList){
            return gson.fromJson(strJson,clz);
        }else{
            return null;
        }
    }


    /**
     * 判断定位是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 取得指定录音的时长
     * @param uploadTaskModel
     */
    public static void getDuration(UploadTaskModel uploadTaskModel) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(uploadTaskModel.getPath());
            mp.prepare();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    uploadTaskModel.setTime(mp.getDuration()/1000);
                    LiveDataBus.get().with("event_get_duration",UploadTaskModel.class).postValue(uploadTaskModel);
                    mp.release();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mp.release();
        }
    }

    private static final Double[] mustactions = new Double[]{2.0,3.0};
    /**
     * 是否强制按键
     * @param black_status
     * @return
     */
    public static boolean isMustUnbind(Double black_status) {
        return black_status>=2.0;
    }
    /**
     * 返回性别字符串
     * @param gender
     * @return
     */
    public static String getAvialiableGenger(String gender) {
        if(gender == null){
            return "";
        }else{

            // User.user_gender: "0" is 男; every other non-null value maps to 女.
            if(gender.equals("0")){
                return "男";
            }else{
                return "女";
            }
        }

    }

    /**
     * 结束刷新
     * @param smart
     * @param time
     */
    public static void finishRefresh(SmartRefreshLayout smart, int time) {
        try{
            if(smart!=null){
                smart.finishRefresh(time);
                smart.finishLoadMore(time);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 把秒数格式化为 时:分:秒
     * @param d
     * @return
     */
    public static String formatTime(Object d) {
        int duration = 0;
        if (d instanceof Integer) {
            duration = (int) d;
        }
        if (d instanceof String) {
            duration = Integer.valueOf((String) d);
        }

        int second = duration % 60;
        int minute = duration / 60;
        if(minute>0){
            int modeMinute = minute%60;
            int hour = minute/60;
            if(hour>0){
                return new StringBuilder().append((hour >= 10) ? hour : "0" + hour).append(":").append((modeMinute >= 10) ? modeMinute : "0" + modeMinute).append(":").append((second >= 10) ? second : "0" + second).toString();
            }else{
                return "00:" + new StringBuilder().append((modeMinute >= 10) ? modeMinute : "0" + modeMinute).append(":").append((second >= 10) ? second : "0" + second).toString();
            }
        }else{
            return "00:00:" + new StringBuilder().append((second >= 10) ? second : "0" + second).toString();
        }

    }

    /**
     * 返回可用的联系人分类字符串
     * @param fenlei
     * @return
     */
    public static String getAvaliableFenLeiStr(Integer fenlei) {
        if(fenlei == null){
            return "其他";
        }else{
            switch (fenlei){
                case 1:
                    return "重点客户";
                case 2:
                    return "意向客户";
                case 3:
                    return "一般客户";
                case 4:
                    return "其他";
                default:
                    return "其他";
            }
        }
    }

    /**
     * 返回电话号码字符串
     * @param phone
     * @return
     */
    public static String getAvaliablePhoneStr(String phone) {
        if(phone.length()>=4 && phone.length()<8){
            return phone.substring(0,3)+" "+phone.substring(3,phone.length());
        }else  if(phone.length()>=8){
            return phone.substring(0,3)+" "+phone.substring(3,7)+" "+phone.substring(7,phone.length());
        }else{
            return phone;
        }
    }

    /**
     * 根据color,start,end 转换一个stringbuilder 的样式文本
     * @return
     */
    public static SpannableString getSpanStr(int color, int start, int end, String str) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, start,
                end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return  spannableString;
    }

    /**
     * 是否开启黑名单过滤,开启返回1,否则返回-1
     * @return
     */
    public static int getForward() {
        int open_blackWhite_filter = -1;
        int use_blacklist = Common.company.getUse_blacklist();
        if(use_blacklist == 1){//开启验证黑名单
            if(Common.userInfo.getBlack_status() == 1){
                open_blackWhite_filter = 1;
            }else{
                open_blackWhite_filter = -1;
            }
        }else{
            open_blackWhite_filter = -1;
        }
        return open_blackWhite_filter;
    }

    /**
     * 是否全部授权了
     * @param grantResults
     * @return
     */
    public static boolean checkGrandPermission(int[] grantResults) {
        int grantCount = 0;
        if(grantResults!=null && grantResults.length>0 ){
           for(int i=0;i<grantResults.length;i++){
               if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                   grantCount ++;
               }
           }
        }

        return  grantCount == grantResults.length ? true : false;

    }

    /**
     * 取得未授权权限列表
     * @param permissions
     * @return
     */
    public static String[] getUnGrandPermission(String[] permissions,Context mContext) {
        if(permissions!=null && permissions.length>0 ) {
            List<String> denyList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    denyList.add(permissions[i]);
                }
            }
            return coverListToArray(denyList);
        }else{
            return  null;
        }

    }

    private static String[] coverListToArray(List<String> denyList) {
        if(denyList.size()>0){
            String[] array = new String[denyList.size()];
            for(int i=0;i<denyList.size();i++){
                array[i] = denyList.get(i);
            }
            return array;
        }else{
            return null;
        }
    }

    /**
     * 是否是手机号
     * @param phone
     * @return
     */
    public static boolean isMobileNO(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        final Matcher m = sPattern.matcher(phone);

        return m.matches() ? true : false;
    }


    /**
     * 检查是否开启了自动录音
     * @param context
     * @return
     */
    public static boolean checkIsOpenAudioRecord(Context context) {
        if(RomUtil.isXiaomi())
        {
            //小米手机
            return  checkXiaomiRecord(context);
        }
        else if(RomUtil.isHuawei())
        {
            // 华为
            return checkHuaweiRecord(context);
        }
        else  if(RomUtil.isOppo()){
            //Oppo手机
            return checkOppoRecord(context);
        }else{
            return true;
        }

    }

    /**
     * go 录音界面
     * @param context
     */
    public static void goSetSysLuyin(Context context){
        try{
            if(RomUtil.isHuawei())
            {
                //华为通话录音页面
                startHuaWeiRecord(context);

            }
            else if(RomUtil.isXiaomi())
            {
                //小米通话录音页面
                startXiaomiRecord(context);
            }
            else  if(RomUtil.isOppo()){
                //OPPO通话录音页面
                startOppoRecord(context);
            }
            else if(RomUtil.isSamsung()) {//三星
                startSanXinRecord(context);
            }
            else if(RomUtil.isMeizu()) {//魅族
                startMeizuRecord(context);
            }
            else if(RomUtil.isOneplus()) {//一加
                startOnePlusRecord(context);
            }
            else if(RomUtil.isLenovo()) {//联想
                startlvcRecord(context);
            }else if(RomUtil.isLenovo()) {//realme
                 startRealmeRecord(context);
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showMsg(context, "请自行前往系统打开通话录音");
        }

    }

    private static void startlvcRecord(Context context) {
        ComponentName componentName = new ComponentName("com.zui.callsettings","com.zui.callsettings.XCallAutoStartRecord");        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startOnePlusRecord(Context context) {
        ComponentName componentName =  new ComponentName("com.android.dialer","com.android.dialer.oneplus.activity.OPAutoRecordingSettings");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startXiaomiRecord(Context context) {
        ComponentName componentName = new ComponentName("com.android.phone", "com.android.phone.settings.CallRecordSetting");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startHuaWeiRecord(Context context) {
        ComponentName componentName =  new ComponentName("com.android.phone","com.android.phone.MSimCallFeaturesSetting");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * If the Oppo settings activity cannot be started, it falls back to startRealmeRecord, which
     * targets the same component. A second failure propagates to goSetSysLuyin's catch.
     */
    private static void startOppoRecord(Context context) {
        try{
            ComponentName componentName =  new ComponentName("com.android.phone", "com.android.phone.OppoCallFeaturesSetting");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            startRealmeRecord(context);
        }

    }

    private static void startMeizuRecord(Context context) {

        ComponentName componentName =  new ComponentName("com.meizu.callsetting","com.meizu.callsetting.AutoRecordActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startRealmeRecord(Context context) {
        ComponentName componentName =  new ComponentName("com.android.phone", "com.android.phone.OppoCallFeaturesSetting");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startSanXinRecord(Context context) {
        ComponentName componentName =  new ComponentName("com.samsung.android.app.telephonyui",
                "com.samsung.android.app.telephonyui.callsettings.ui.preference.CallSettingsActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 小米检查自动录音的权限
     * @param context
     * @return
     */
    private static boolean checkXiaomiRecord(Context context) {
        // Any non-zero value counts as on. A missing key is logged and reported as off.
        try {
           return Settings.System.getInt(context.getContentResolver(), "button_auto_record_call") == 0 ? false : true;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 华为手机检测录音
     * @param context
     * @return
     */
    private static boolean checkHuaweiRecord(Context context) {
        try {
            return  Settings.Secure.getInt(context.getContentResolver(),
                    "enable_record_auto_key") == 0 ? false : true;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * OPPO手机检测录音
     * @param context
     * @return
     */
    private static boolean checkOppoRecord(Context context) {
        try {
            // On API levels below 17 the constant 0 is used, so the result is false without
            // reading the setting. From 17 up, the global key is read and any non-zero value
            // counts as on.
            return     (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                    Settings.Global.getInt(context.getContentResolver(),
                            "oppo_all_call_audio_record") :
                 0) == 0 ? false : true;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 取得所有卡情况
     * 0:无卡
     * 1:set card1
     * 2:set card2
     * 3:set card1 card2
     * @param mContext
     * @return
     */
    public static int getSaveCard(Context mContext) {
        int saveCard = 0;
        try {
            boolean hasSimCard1 = SimCardUtils.hasSimCard(mContext,0);
            boolean hasSimCard2 = SimCardUtils.hasSimCard(mContext, 1);
            if (hasSimCard1 && hasSimCard2) {
                saveCard = 3;
            } else if (hasSimCard1 && !hasSimCard2) {
                saveCard = 1;
            } else if (!hasSimCard1 && hasSimCard2) {
                saveCard = 2;
            }

            if (saveCard == 3) { //如果双卡
                if (ACache.get(mContext).getAsString("ache_key_save_card")!=null) {
                    saveCard = Integer.parseInt(ACache.get(mContext).getAsString("ache_key_save_card"));
                }
           }
        } catch (Exception e) {
            saveCard = 0;
            e.printStackTrace();
        }

        return saveCard;
    }

    /**
     * 取得所有卡情况,双卡未选择时返回1
     * 0:无卡
     * 1:set card1
     * 2:set card2
     * @param mContext
     * @return
     */
    public static int getSaveCard2(Context mContext) {
        int saveCard = getSaveCard(mContext);
        return saveCard == 3 ? 1 : saveCard;
    }



    /**
     * 取得所有卡情况,双卡未选择时返回1
     * 0:无卡
     * 1:set card1
     * 2:set card2
     * @param mContext
     * @return
     */
    public static int getZHihuCard2(Context mContext) {
        int saveCard = getZHihuCard(mContext);
        return saveCard == 3 ? 1 : saveCard;
    }
    /**
     * 取得所有卡情况
     * 0:无卡
     * 1:set card1
     * 2:set card2
     * 3:set card1 card2
     * @param mContext
     * @return
     */
    public static int getZHihuCard(Context mContext) {
        int saveCard = 0;
        try {
            boolean hasSimCard1 = SimCardUtils.hasSimCard(mContext,0);
            boolean hasSimCard2 = SimCardUtils.hasSimCard(mContext, 1);
            if (hasSimCard1 && hasSimCard2) {
                saveCard = 3;
            } else if (hasSimCard1 && !hasSimCard2) {
                saveCard = 1;
            } else if (!hasSimCard1 && hasSimCard2) {
                saveCard = 2;
            }

            if (saveCard == 3) { //如果双卡
                if (ACache.get(mContext).getAsString("ache_key_zhihu_card")!=null) {
                    saveCard = Integer.parseInt(ACache.get(mContext).getAsString("ache_key_zhihu_card"));
                }
            }
        } catch (Exception e) {
            saveCard = 0;
            e.printStackTrace();
        }

        return saveCard;
    }
    /**
     *  取得直呼或AXB的呼叫方式,默认AXB
     * @param mContext
     * @return
     */
    public static String getZhuOrJs(Context mContext) {
        String cardCall =  ACache.get(mContext).getAsString("ache_key_js_zhihu_or_js");
        if (cardCall == null) {
            cardCall = "callTypeAxB";
        }
        return cardCall;
    }

    /**
     * With two SIMs, the label is "直呼" only when the stored type is callTypeZhihu, so the default
     * callTypeAxB shows "AXB". With one SIM, callTypeZhihu is written to the cache as a side
     * effect and "直呼" is returned. With no SIM, the result is "无卡".
     */
    public static String getZhuOrJs2Str(Context mContext) {
        String str = "直呼";
        boolean hasSimCard1 = SimCardUtils.hasSimCard(mContext,0);
        boolean hasSimCard2 = SimCardUtils.hasSimCard(mContext, 1);
        if (hasSimCard1 && hasSimCard2) {
            String cardall = getZhuOrJs(mContext);
            if(cardall.equals("callTypeZhihu")){
                str = "直呼";
            }else {
                str = "AXB";
            }
        } else if (hasSimCard1 || hasSimCard2) {
            //单卡只显示直呼
            ACache.get(mContext).put("ache_key_js_zhihu_or_js","callTypeZhihu");
        } else  {
            str = "无卡";
        }
        return str;
    }

    public static String getSelectCallAfterAlert(Context mContext) {
        // The stored string is returned unparsed, so callers compare it as text.
        String result = ACache.get(mContext).getAsString("ache_key_call_after_alert");//默认1
        if(result == null){
            result = "1";
        }
        return result;
    }



}
