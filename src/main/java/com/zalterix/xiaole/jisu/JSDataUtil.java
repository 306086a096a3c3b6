/*
 * Static helpers for the calling screens. They round-trip loosely typed Gson results into typed
 * beans and read vendor call-recording settings by ROM. They also pick a SIM slot from installed
 * cards plus a cached choice, and build permission, phone-number, duration and label strings.
 * getSaveCard2 builds on getSaveCard, and cancelgoes uses getSaveCard2 to choose which slot dials.
 */
package com.zalterix.xiaole.jisu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.garralin.core.livedatas.LiveDataBus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.mj.bean.UploadTaskModel;
import com.zalterix.xiaole.mj.util.ACache;
import com.zalterix.xiaole.mj.util.RomUtil;
import com.zalterix.xiaole.util.SimCardUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSDataUtil {

    /**
     * Turns an untyped Gson result back into a typed bean: obj is serialized to JSON and parsed as
     * type. Only a LinkedTreeMap, Gson's form for an untyped JSON object, is converted; any other
     * input returns null, although it is still serialized first.
     */
    public static <T> T convertObjectBean(Object obj, Type type) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String convert = gson.toJson(obj);
        // enableComplexMapKeySerialization writes maps with non-string keys as arrays, so such
        // keys survive the round trip.
        if (obj instanceof LinkedTreeMap) {
            return gson.fromJson(convert, type);
        }
        return null;
    }

    /**
     * List form of convertObjectBean: only an ArrayList input is re-parsed into type, and anything
     * else returns null.
     */
    public static <T> List<T> convertListBean(Object obj, Type type) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String convert = gson.toJson(obj);
        if (obj instanceof ArrayList) {
            return gson.fromJson(convert, type);
        }
        return null;
    }

    /**
     * Decides from ROM-specific settings whether automatic call recording is on.
     */
    public static boolean checkIsOpenAudioRecord(Context context) {
        // On Xiaomi a value other than exactly "0" counts as on. This includes the "" that
        // queryRecordSetting returns when it finds no row or the query fails.
        if (RomUtil.isXiaomi()) {
            String phoneCallRecordEnabled = queryRecordSetting(context);
            return !TextUtils.equals("0", phoneCallRecordEnabled);
        }

        // Huawei and all other ROMs read the same secure integer, and only 1 means on. A missing
        // setting reads as 0 and gives false.
        if (RomUtil.isHuawei()) {
            return getAutoRecordSetting(context) == 1;
        }

        if (getAutoRecordSetting(context) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when the secure setting does not exist, because the lookup exception is caught.
     */
    private static int getAutoRecordSetting(Context context) {
        int access = 0;
        try {
            access = Settings.Secure.getInt(context.getContentResolver(), "enable_record_auto_key");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return access;
    }


    /**
     * Returns the value column of the first row at the system settings URI, or "" when there are
     * no rows or any exception occurs. try-with-resources closes the cursor on each path.
     */
    private static String queryRecordSetting(Context context) {
        Uri findAllCall = Uri.parse("content://settings/system/button_auto_record_call");
        try (Cursor mCursor = context.getContentResolver().query(findAllCall, null, null, null, null)) {
            // The loop returns on its first pass, so only the first row is read; _id and name are
            // read but not used.
            while (mCursor.moveToNext()) {
                String _id = mCursor.getString(mCursor.getColumnIndex("_id"));
                String name = mCursor.getString(mCursor.getColumnIndex("name"));
                String value = mCursor.getString(mCursor.getColumnIndex("value"));
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Measures an audio file's length for an upload task.
     */
    public static void getDuration(UploadTaskModel uploadTaskModel) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(uploadTaskModel.getPath());
            mediaPlayer.prepare();

            // When the listener runs, it stores the duration in whole seconds (125400 ms becomes
            // 125), posts the task on the "event_get_duration" bus channel, then releases the
            // player.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    uploadTaskModel.setTime(mp.getDuration() / 1000);
                    LiveDataBus.get()
                            .with("event_get_duration", UploadTaskModel.class)
                            .postValue(uploadTaskModel);

                    mp.release();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the gender code: "1" is male, any other non-null value is female, and null is the empty
     * string.
     */
    public static String getAvialiableGenger(String gender) {
        if (gender == null) return "";

        if (gender.equals("1")) {
            return "男";
        } else {
            return "女";
        }

    }

    /**
     * Ends both the pull-to-refresh and the load-more states after the given delay. A null layout
     * is ignored and exceptions are swallowed.
     */
    public static void finishRefresh(SmartRefreshLayout smartRefreshLayout, int afterDuration) {
        try {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(afterDuration);
                smartRefreshLayout.finishLoadMore(afterDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a second count as zero-padded HH:MM:SS. It accepts an Integer or a numeric String;
     * any other type counts as 0 and gives "00:00:00".
     */
    public static String formatTime(Object object) {
        int time = 0;
        if (object instanceof Integer) {
            time = (int) object;
        }

        if (object instanceof String) {
            // A non-numeric string makes Integer.valueOf throw NumberFormatException.
            time = Integer.valueOf((String) object);
        }
        // Example: 3725 gives second 5 and minute 62, then minuteOfHour 2 and hour 1, so
        // "01:02:05". Hours of 10 or more are printed unpadded.
        int second = time % 60;
        int minute = time / 60;
        if (minute > 0) {
            int minuteOfHour = minute % 60;
            int hour = minute / 60;
            if (hour > 0) {
                return (hour >= 10 ? hour + "" : "0" + hour) + ":" + (minuteOfHour >= 10 ? minuteOfHour + "" : "0" + minuteOfHour) + ":" + (second >= 10 ? second + "" : "0" + second);
            } else {
                return "00:" + (minuteOfHour >= 10 ? minuteOfHour + "" : "0" + minuteOfHour) + ":" + (second >= 10 ? second + "" : "0" + second);
            }
        } else {
            return "00:00:" + (second >= 10 ? second + "" : "0" + second);
        }
    }

    /**
     * Maps customer category 1 to 4 to key, intended, ordinary and other customer. null or any
     * other number falls back to "其他" (other).
     */
    public static String getAvaliableFenLeiStr(Integer fenlei) {
        String result = "其他";

        if (fenlei == null) return result;
        switch (fenlei) {
            case 1:
                result = "重点客户";
                break;
            case 2:
                result = "意向客户";
                break;
            case 3:
                result = "一般客户";
                break;
            case 4:
                result = "其他";
                break;
        }

        return result;
    }

    /**
     * Groups a phone number with spaces. Lengths 4 to 7 split after three digits; 8 or more split
     * 3-4-rest, so "13812345678" becomes "138 1234 5678". Shorter strings come back as they are.
     */
    public static String getAvaliablePhoneStr(String str) {
        if (str.length() >= 4 && str.length() < 8) {
            return str.substring(0, 3) + " " + str.substring(3, str.length());
        } else if (str.length() >= 8) {
            return str.substring(0, 3) + " " + str.substring(3, 7) + " " + str.substring(7, str.length());
        }
        return str;
    }

    /**
     * Colors the range [start, end). SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right at end take
     * the color too.
     */
    public static SpannableString getSpanStr(int color, int start, int end, String str) {
        SpannableString sp = new SpannableString(str);
        sp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }

    /**
     * Returns 1 only when the company uses the blacklist and the current user's black_status is 1;
     * otherwise -1. It reads the shared Common state, so both objects must already be set.
     */
    public static int getForward() {
        if (Common.company.getUse_blacklist() == 1) {
            return Common.userInfo.getBlack_status() == 1 ? 1 : -1;
        } else {
            return -1;
        }
    }

    /**
     * True only when the array is non-empty and every entry is PERMISSION_GRANTED.
     */
    public static boolean checkGrandPermission(int[] grantResult) {
        int i = 0;
        if (grantResult != null && grantResult.length > 0) {
            for (int result : grantResult) {
                if (result == PackageManager.PERMISSION_GRANTED)
                    i = i + 1;
            }
        }
        // i > 0 is tested first, so a null array returns false before its length is read.
        if (i > 0 && i == grantResult.length) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Filters the requested permissions down to those not yet granted. Returns null for null or
     * empty input and also when all are granted, so callers must treat null as nothing left to ask
     * for.
     */
    public static String[] getUnGrandPermission(String[] mPerssions, Context context) {
        String[] unPermission = null;
        if (mPerssions != null && mPerssions.length > 0) {
            List<String> list = new ArrayList<>();
            for (String p : mPerssions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    list.add(p);
                }
            }
            unPermission = coverListToArray(list);
        }
        return unPermission;
    }

    /**
     * Returns null rather than an empty array for an empty list.
     */
    private static String[] coverListToArray(List<String> list) {
        String[] array = null;
        if (list.size() > 0) {
            array = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                array[i] = list.get(i);
            }

        }

        return array;
    }

    //手机号码匹配：以1开头，第二位为3-9，共11位数字
    private static final Pattern sPattern = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");

    /**
     * 判断字符串是否是一个合法手机号码<br/>
     * <p>
     * 正则表达式匹配方式
     */
    public static boolean isMobileNO(String number) {
        // Empty or null input is rejected before the pattern runs.
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        Matcher matcher = sPattern.matcher(number);
        if (!matcher.matches()) {
            return false;
        }

        return true;
    }

    /**
     * Dials a ROM-specific code on the chosen SIM. Oppo has its own code; Xiaomi and all other
     * ROMs use the same one.
     */
    public static void cancelgoes(Context context) {
        SimCardUtils simCardUtils = new SimCardUtils();
        int card = JSDataUtil.getSaveCard2(context);
        // Saved card 1 dials through slot index 1. Any other result, including 0 for no SIM and 2,
        // dials through index 0.
        int cardId = card == 1 ? 1 : 0;
        if (RomUtil.isXiaomi()) {
            simCardUtils.call(context, cardId, "tel:%23%2321%23");
        } else if (RomUtil.isOppo()) {
            simCardUtils.call(context, cardId, "tel:%23%23002%23");
        } else {
            simCardUtils.call(context, cardId, "tel:%23%2321%23");
        }
    }

    /**
     * Opens the phone app's call-recording settings screen. On Huawei it uses a vendor component
     * with no fallback. Elsewhere, if the component cannot be started, it falls back to the
     * captioning settings screen.
     */
    public static void goSetSysLuyin(Context context) {
        if (RomUtil.isHuawei()) {
            ComponentName comp = new ComponentName("com.android.phone", "com.android.phone.MSimCallFeaturesSetting");
            Intent intent = new Intent();
            intent.setComponent(comp);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            try {
                ComponentName call = new ComponentName("com.android.phone", "com.android.phone.settings.CallRecordSetting");
                Intent intent = new Intent();
                intent.setComponent(call);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_CAPTIONING_SETTINGS);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Works out the SIM to use: 0 means no SIM or an error, 1 only slot 0, and 2 only slot 1. With
     * both slots filled it uses the cached choice, or 3 if nothing is cached.
     */
    public static int getSaveCard(Context context) {
        int saveInt = 0;
        try {
            boolean hasSimCard1 = SimCardUtils.hasSimCard(context, 0);
            boolean hasSimCard2 = SimCardUtils.hasSimCard(context, 1);
            if (hasSimCard1 || hasSimCard2) {
                if (hasSimCard1 && !hasSimCard2) {
                    saveInt = 1;
                } else if (!hasSimCard1 && hasSimCard2) {
                    saveInt = 2;
                } else if (ACache.get(context).getAsString("ache_key_save_card") != null) {
                    String saveCard = ACache.get(context).getAsString("ache_key_save_card");
                    saveInt = Integer.parseInt(saveCard);
                } else {
                    saveInt = 3;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveInt;
    }

    /**
     * Same as getSaveCard, except the undecided value 3 becomes 1, so both filled slots with no
     * cached choice use card 1.
     */
    public static int getSaveCard2(Context context) {
        int saveCard = JSDataUtil.getSaveCard(context);
        return saveCard == 3 ? 1 : saveCard;
    }
}
