/*
 * Places phone calls through a chosen SIM and reports on the device's SIM slots. Calls go out as
 * ACTION_CALL intents: call picks a call-capable phone account by index, while useSimCardCall tags
 * the intent with a slot number under many extra key names. yanshanCall shows a loading state,
 * waits, then goes through call with index 0. The query methods read SubscriptionManager,
 * TelephonyManager or TelecomManager, and fall back to false, null, 0 or 1 on API levels below the
 * ones those calls need. Apart from the two constant arrays of extra key names, the methods share
 * no state.
 */
package com.zalterix.xiaole.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.garralin.core.base.BaseActivity;

import java.util.List;

public class SimCardUtils {
    /**
     * 显示加载状态，延迟后用卡1拨打电话
     *
     * @param context
     * @param showPhoneNum
     */
    public static void yanshanCall(Context context, String showPhoneNum) {
        // Only a BaseActivity gets its loading and main states switched; any other Context still
        // gets the delayed call.
        if (context instanceof BaseActivity) {
            ((BaseActivity)context).stateLoading();
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; the Runnable fires 6000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity)context).stateMain();
                }
                // Index 0 selects the first call-capable phone account in call, and that choice
                // only takes effect when at least two accounts are reported.
                call(context,0, "tel:" + showPhoneNum);
            }
        }, 6000);

    }

    /**
     * The lint suppression only silences the missing-permission warning; the caller must already
     * hold the permission that getSimSerialNumber requires.
     */
    @SuppressLint("MissingPermission")
    public static String getIccid(TelephonyManager telephonyManager) {
        String iccid = telephonyManager.getSimSerialNumber();
        return iccid;
    }

    public static String getProvidersName(TelephonyManager telephonyManager) {
        String ProvidersName = "N/A";
        // getNetworkOperator gives the registered network's MCC followed by MNC; only the four
        // codes below map to a carrier name, and any other value leaves N/A.
        String IMSI = telephonyManager.getNetworkOperator();
        if (IMSI.equals("46000") || IMSI.equals("46002")) {
            ProvidersName = "中国移动";
        } else if (IMSI.equals("46001")) {
            ProvidersName = "中国联通";
        } else if (IMSI.equals("46003")) {
            ProvidersName = "中国电信";
        }
        return ProvidersName;
    }

    @SuppressLint("MissingPermission")
    public static String getNativePhoneNumber(TelephonyManager telephonyManager) {
        // As with getIccid, holding the permission needed by getLine1Number is left to the caller.
        String NativePhoneNumber = telephonyManager.getLine1Number();
        return NativePhoneNumber;
    }

    public static void useSimCardCall(String num, int slotId, Context mContext) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
            // NEW_TASK lets this start from a non-Activity Context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.android.phone.force.slot", true);
            intent.putExtra("Cdma_Supp", true);

            // The slot index is written under every key in simSlotName, so whichever of these
            // names a given dialer reads finds the slot.
            for (String s : simSlotName) {
                intent.putExtra(s, slotId);
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasSimCard(Context context, int slotId) {
        // Subscription APIs need API 22, so older devices always report no SIM here; slotId is
        // zero-based, matching getSimSlotIndex.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<SubscriptionInfo> subscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            if (subscriptionInfoList != null && subscriptionInfoList.size() > 0) {
                for (int i = 0; i < subscriptionInfoList.size(); i++) {
                    if (subscriptionInfoList.get(i).getSimSlotIndex() == slotId) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    // 通过卡槽获取SIM卡对应的运营商名称
    public static String getSimkOperName(Context context, int slotId) {
        // Returns the carrier of the first active subscription in that slot; null comes back below
        // API 22, when no subscription is active, or when none sits in the slot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<SubscriptionInfo> subscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            if (subscriptionInfoList != null && subscriptionInfoList.size() > 0) {
                for (int i = 0; i < subscriptionInfoList.size(); i++) {
                    SubscriptionInfo subscriptionInfo = subscriptionInfoList.get(i);
                    if (subscriptionInfo.getSimSlotIndex() == slotId) {
                        return subscriptionInfo.getCarrierName().toString();
                    }
                }
            }
        }
        return null;
    }


    /**
     * 获取当前手机SIM卡能用数量
     *
     * @param context
     * @return 当前手机SIM卡能用数量
     */
    public static int getSimCardCount(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The default of 1 survives only below API 22, or on API 22 when READ_PHONE_STATE is not
        // granted.
        int num = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getPhoneCount reports how many slots the device supports, not how many cards are
            // inserted, so from API 23 on this counts slots.
            num = tm.getPhoneCount();
        } else {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Only API 22 reaches this line, where the active subscription count stands in
                    // for the slot count.
                    num = SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
                }
            }
        }
        return num;
    }

    /**
     * 获取手机SIM卡可用卡槽（按位标记）
     *
     * @param context
     * @return 手机SIM卡可用卡槽的位掩码
     */
    public static int getAvailableSimCardCount(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager sm = SubscriptionManager.from(context);
            // getSimCardCount is evaluated again on each pass; the loop visits slots 0 to count
            // minus 1.
            for (int i = 0; i < getSimCardCount(context); ++i) {
                // A missing READ_PHONE_STATE permission returns 0 at once, which looks the same as
                // no SIM in any slot.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return 0;
                } else {
                    if (sm.getActiveSubscriptionInfoForSimSlotIndex(i) != null) {
                        // Bit i marks slot i as holding an active subscription; for example a card
                        // only in slot 1 gives 1 << 1 = 2, and cards in slots 0 and 1 give 3.
                        result |= (1 << i);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 手机是否是双卡
     *
     * @param context context
     * @return 手机是否是双卡
     */
    public static boolean isMultiSim(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return false;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (null == telecomManager) {
            return false;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        List<PhoneAccountHandle> callCapablePhoneAccounts = null;
        // getCallCapablePhoneAccounts needs API 23, so on API 22 the list stays null and the
        // method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            callCapablePhoneAccounts = telecomManager.getCallCapablePhoneAccounts();
        }
        return callCapablePhoneAccounts != null && callCapablePhoneAccounts.size() >= 2;
    }

    /**
     * 选择卡 拨打电话
     *
     * @param context context
     * @param which   0卡  或  1卡
     */
    @SuppressLint("MissingPermission")
    public static void call(Context context, int which, String uri) {
        List<PhoneAccountHandle> phoneAccountHandleList = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below API 23, or without a TelecomManager, the list stays null and the
                    // intent carries no account.
                    phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
                }
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse(uri));
            // An account is attached only when two or more exist. which must then be a valid
            // index, or get throws and the catch below only prints it, with no call placed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && phoneAccountHandleList != null && phoneAccountHandleList.size() >= 2) {
                intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(which));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String dualSimTypes[] = new String[]{
            "subscription",
            "Subscription",
            "com.android.phone.extra.slot",
            "phone",
            "com.android.phone.DialingMode",
            "simId",
            "simnum",
            "phone_type",
            "simSlot"
    };

    /**
     * Keys under which useSimCardCall stores the slot index; any name added here is written into
     * every intent that method builds.
     */
    public static final String simSlotName[] = {
            "extra_asus_dial_use_dualsim",
            "com.android.phone.extra.slot",
            "slot",
            "simslot",
            "sim_slot",
            "subscription",
            "Subscription",
            "phone",
            "com.android.phone.DialingMode",
            "simSlot",
            "slot_id",
            "simId",
            "simnum",
            "phone_type",
            "slotId",
            "slotIdx"
    };

    /**
     * Plain holder whose three public fields are set by the constructor and stay writable
     * afterwards.
     */
    static class EMethod {
        public String name;
        public int type;
        public Class<?> returnType;

        public EMethod(String name, int type, Class<?> returnType) {
            this.name = name;
            this.type = type;
            this.returnType = returnType;
        }
    }
}
