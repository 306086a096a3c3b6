/*
 * Walks the call settings screen SetNumActivity on a device with two SIM subscriptions, logged in
 * against the stub server. choose() models one round trip. It taps a settings row, checks which
 * chooser activity the row asked to start, opens that chooser with the same intent, picks an
 * option, confirms, and feeds the chooser's result back to the settings screen. Tests then read
 * what the chooser stored through DataUtil or SharedPrefrencesUtil, the bus value other screens
 * watch, and the label on the settings screen. Other tests cover the blacklist switch, which
 * depends on the logged-in user's company, and a saved recording choice that survives only when
 * storage permissions are granted.
 */
package com.zalterix.xiaole.mj.ui;

import static com.zalterix.xiaole.ui.MainSession.await;
import static com.zalterix.xiaole.mj.ui.MeSession.login;
import static com.zalterix.xiaole.mj.ui.MeSession.next;
import static com.zalterix.xiaole.ui.MainSession.serverUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.jisu.JSSelectZhihujisuActivity;
import com.zalterix.xiaole.jisu.JSSetNumActivity;
import com.zalterix.xiaole.mj.ui.fragment.MjUserFragment;
import com.zalterix.xiaole.mj.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** 通话设置 (SetNumActivity) and its choosers, on a phone with two SIM cards. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void twoSims() {
        // Login comes first, so every test starts with a session; the two subscriptions sit in
        // slots 0 and 1.
        login("13800000001", "pass1001");
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo()));
    }

    @Test
    public void choosersStoreWhatTheDialerReads() {
        // 我 → 通话设置, in either flavour
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MjUserFragment me = new MjUserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // Idling lets the fragment's list bind its rows before row 0 is looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) me.getView().findViewById(R.id.user_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        SetNumActivity set = next(SetNumActivity.class).get();
        choose(set, R.id.rel_set_main_card, SetCardActivity.class, R.id.lin_select_card2);
        assertEquals(2, DataUtil.getSaveCard2(app));
        // Picking the main card also posts true on the "event_update_card" channel for screens
        // that show the card.
        assertEquals(true, LiveDataBus.get().with("event_update_card", Boolean.class).getValue());
        assertEquals("卡2", text(set, R.id.tv_show_main_card));

        choose(set, R.id.rel_set_zhihu_call, SetZhuhuCardActivity.class, R.id.lin_select_card2);
        assertEquals(2, DataUtil.getZHihuCard2(app));
        // Choosing the direct-call card leaves the main card value untouched.
        assertEquals(2, DataUtil.getSaveCard2(app));
        assertEquals("卡2", text(set, R.id.tv_show_zhihu_card));

        choose(set, R.id.rel_is_show_aftercall_alert, SetCallAlertActivity.class, R.id.lin_select_no);
        // This option is stored as the string "3" and shown as 不提醒.
        assertEquals("3", DataUtil.getSelectCallAfterAlert(app));
        assertEquals("不提醒", text(set, R.id.tv_show_is_alert));

        choose(set, R.id.rel_js_set_zhi_or_axb, JSSelectZhihujisuActivity.class, R.id.lin_select_card2);
        assertEquals("callTypeZhihu", DataUtil.getZhuOrJs(app));
        assertEquals("直呼", text(set, R.id.tv_js_set_zhi_or_axb));
    }

    @Test
    public void callTypeConfirmedUntouchedKeepsTheStoredType() {
        SetNumActivity set = Robolectric.buildActivity(SetNumActivity.class).setup().get();
        choose(set, R.id.rel_js_set_zhi_or_axb, JSSelectZhihujisuActivity.class, R.id.lin_select_card2);
        // Pending timed work on the main looper runs out before the chooser is opened a second
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // opened again, 直呼 is marked and confirmed without tapping a row
        choose(set, R.id.rel_js_set_zhi_or_axb, JSSelectZhihujisuActivity.class, R.id.tv_confirm);
        assertEquals("callTypeZhihu", DataUtil.getZhuOrJs(app));
        assertEquals("直呼", text(set, R.id.tv_js_set_zhi_or_axb));
    }

    @Test
    public void blacklistSwitchFollowsTheCompany() {
        SetNumActivity set = Robolectric.buildActivity(SetNumActivity.class).setup().get();
        set.findViewById(R.id.xl_swtich).performClick();
        // The switch goes through the server, so the test polls until the in-memory user shows
        // status 0 and then checks the server's copy.
        await(() -> Common.userInfo.getBlack_status() == 0);
        assertEquals(0, serverUser("13800000001", "pass1001").getBlack_status());

        login("13900000003", "pass2001"); // company 2 does not use the blacklist
        set = Robolectric.buildActivity(SetNumActivity.class).setup().get();
        set.findViewById(R.id.xl_swtich).performClick();
        assertEquals("请联系管理员打开黑名单设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedRecordingChoiceNeedsTheStoragePermissions() {
        SharedPrefrencesUtil.saveData(app, "kk", "share_key_record", true);
        Robolectric.buildActivity(JSSetNumActivity.class).setup();
        // Without storage permissions, opening JSSetNumActivity resets the saved choice to false;
        // reading with a default of true shows the key was written rather than missing.
        assertEquals(false, SharedPrefrencesUtil.getData(app, "kk", "share_key_record", true));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPrefrencesUtil.saveData(app, "kk", "share_key_record", true);
        Robolectric.buildActivity(SetNumActivity.class).setup();
        // With a default of false, true can only come from the stored value, so the choice
        // survived.
        assertEquals(true, SharedPrefrencesUtil.getData(app, "kk", "share_key_record", false));
    }

    /** Taps the settings row, picks the option in the chooser it opens, confirms, and hands the result back. */
    private void choose(Activity set, int row, Class<? extends Activity> chooser, int option) {
        set.findViewById(row).performClick();
        Intent request = shadowOf(set).getNextStartedActivity();
        assertEquals(chooser.getName(), request.getComponent().getClassName());
        Activity c = Robolectric.buildActivity(chooser, request).setup().get();
        c.findViewById(option).performClick();
        c.findViewById(R.id.tv_confirm).performClick();
        // The chooser may finish after a short delay, so the looper runs 300 ms before isFinishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(c.isFinishing());
        // Robolectric does not pass results between activities by itself, so the chooser's result
        // code and intent are handed to the settings screen by hand.
        shadowOf(set).receiveResult(request, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
