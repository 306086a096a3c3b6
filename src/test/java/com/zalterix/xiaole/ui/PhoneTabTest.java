/*
 * Drives the phone tab's dialers through PhoneSession. Each test starts a fresh session with a
 * given account and SIM count, opens TelCallFragment in Main2Activity or JSTelCallFragment in
 * JSMainActivity, types digits on the pad and taps a call button. It then compares the ACTION_CALL
 * intents gathered by dialled(), in the order they were started. The numbers that are dialled and
 * the refusals that are shown come from the server's answers for these accounts. AXB calls first
 * dial a forwarding code on SIM2 and later a cancel code, and the tests check both.
 */
package com.zalterix.xiaole.ui;

import static com.zalterix.xiaole.ui.MainSession.await;
import static com.zalterix.xiaole.ui.PhoneSession.dialled;
import static com.zalterix.xiaole.ui.PhoneSession.keys;
import static com.zalterix.xiaole.ui.PhoneSession.open;
import static com.zalterix.xiaole.ui.PhoneSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralin.core.net.NetManager;
import com.zalterix.driver.Phone;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.CallNoteAdapter;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.jisu.JSMainActivity;
import com.zalterix.xiaole.jisu.JSTelCallFragment;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.ui.custom.CallBeforeAlertView;
import com.zalterix.xiaole.mj.util.ACache;
import com.zalterix.xiaole.ui.fragment.TelCallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The phone tab: recent calls with the dial pad, and the three ways to call (standard and jisu). */
@RunWith(RobolectricTestRunner.class)
public class PhoneTabTest {

    @Test
    public void listLoadsAndFilters() {
        PhoneSession.start("13800000001", "pass1001", 1);
        TelCallFragment f = open(Main2Activity.class, TelCallFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.note_recycler);
        CallNoteAdapter adapter = (CallNoteAdapter) list.getAdapter();
        // Seven call notes are expected for this account before any digit is typed.
        await(() -> adapter.getItemCount() == 7);
        assertEquals("中国移动", ((TextView) f.getView().findViewById(R.id.tv_sim1_name)).getText().toString());

        keys(f, "1391234");
        // The typed digits are displayed in groups of three and four, so "1391234" reads "139
        // 1234".
        assertEquals("139 1234", ((TextView) f.getView().findViewById(R.id.input_num_tv)).getText().toString());
        // Typing narrows the list to notes whose callee matches the digits typed so far. Here two
        // notes remain, both for 13912345678.
        assertEquals(2, adapter.getItemCount());
        for (CallNote n : adapter.getDatas()) assertEquals("13912345678", n.getCallee());
        TextView zone = f.getView().findViewById(R.id.tv_first_location_first);
        // The location of the number is looked up asynchronously, so the zone label is awaited and
        // not read at once.
        await(() -> "广东 深圳".equals(zone.getText().toString()));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        Spanned phone = (Spanned) ((TextView) row.findViewById(R.id.phone_num)).getText();
        // Exactly one ForegroundColorSpan marks the matched digits within the row's number.
        assertEquals(1, phone.getSpans(0, phone.length(), ForegroundColorSpan.class).length);

        row.performClick();
        View card = f.getView().findViewById(R.id.note_layout);
        // Tapping a row opens the note card on the same fragment instead of starting a new screen.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("13912345678", ((TextView) card.findViewById(R.id.phone_num)).getText().toString());
    }

    @Test
    public void smallNumberCallDialsTheXNumberAfterUnbinding() {
        PhoneSession.start("13800000001", "pass1001", 1);
        // the pair is still bound from an earlier call: the app unbinds and binds again
        assertEquals(200, NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class)
                .bindRequestCall(1, "13700000001", "13912345678", 0).blockingFirst().getCode());
        TelCallFragment f = open(Main2Activity.class, TelCallFragment.class);
        keys(f, "13912345678");
        tap(f, R.id.rel_call_1);
        await(() -> !dialled().isEmpty());
        // With one SIM no SIM suffix appears, and the number dialled is the X number, not the
        // typed callee.
        assertEquals(Arrays.asList("tel:17100001001"), dialled());
        // The input field is cleared once the call has been placed.
        assertEquals("", ((TextView) f.getView().findViewById(R.id.input_num_tv)).getText().toString());
    }

    @Test
    public void boundNumberTheCompanyNeedNotUnbindEndsTheLoading() {
        PhoneSession.start("13800000001", "pass1001", 1);
        assertEquals(200, NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class)
                .bindRequestCall(1, "13700000001", "13912345678", 0).blockingFirst().getCode());
        // The setting is cleared first so that the wait below can tell when the main screen has
        // loaded it. It is then overwritten after that load, so the screen cannot replace the
        // test's value.
        Common.company.setSmallAction(null);
        TelCallFragment f = open(Main2Activity.class, TelCallFragment.class);
        await(() -> Common.company.getSmallAction() != null); // the main screen has read the setting
        Common.company.setSmallAction(1.0); // this company does not force unbinding
        keys(f, "13912345678");
        tap(f, R.id.rel_call_1);
        await(() -> Constant.DATA_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // The error path must also stop the progress indicator, and it must dial nothing.
        assertFalse(f.isProgressLoading());
        assertTrue(dialled().isEmpty());
    }

    @Test
    public void axbCallForwardsThenDialsTheBNumber() throws Exception {
        PhoneSession.start("13900000003", "pass2001", 2);
        // Starts the services that the login requested, one instance each, before the dialer
        // opens.
        PhoneSession.services();
        TelCallFragment f = open(Main2Activity.class, TelCallFragment.class);
        keys(f, "13028000001");
        tap(f, R.id.rel_call_1);
        await(() -> !dialled().isEmpty());
        // The first dial of an AXB call is the forwarding code **21*<callee># on SIM2. Nothing
        // else is dialled until the alert is answered.
        assertEquals(Arrays.asList("tel:**21*13028000001# on SIM2"), dialled());
        CallBeforeAlertView alert = (CallBeforeAlertView) ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.before_call).performClick();
        // Confirming in CallBeforeAlertView then dials the B number on SIM1, appended after the
        // forwarding code.
        assertEquals(Arrays.asList("tel:**21*13028000001# on SIM2", "tel:17100002901 on SIM1"), dialled());
        // when the call ends, the forwarding is cancelled
        Phone.endCall(RuntimeEnvironment.getApplication(), "17100002901", 20);
        await(() -> dialled().size() == 3);
        // A call of 20 seconds to the B number ending produces a third dial, the cancel code on
        // SIM2.
        assertEquals("tel:##21# on SIM2", dialled().get(2));
    }

    @Test
    public void directCallDialsTheNumber() {
        PhoneSession.start("13800000001", "pass1001", 1);
        TelCallFragment f = open(Main2Activity.class, TelCallFragment.class);
        keys(f, "15802100001");
        // rel_call_2 dials the typed number as is, with no server binding step in between.
        tap(f, R.id.rel_call_2);
        await(() -> !dialled().isEmpty());
        assertEquals(Arrays.asList("tel:15802100001"), dialled());
    }

    @Test
    public void jisuCallModePicksThePath() {
        // one SIM: the dialer calls directly (the mode stored for a single SIM)
        PhoneSession.start("13900000003", "pass2001", 1);
        JSTelCallFragment f = open(JSMainActivity.class, JSTelCallFragment.class);
        keys(f, "13028000002");
        tap(f, R.id.lin_call_1);
        await(() -> !dialled().isEmpty());
        assertEquals(Arrays.asList("tel:13028000002"), dialled());

        // two SIMs with AXB chosen: forwarding first
        PhoneSession.start("13900000003", "pass2001", 2);
        // The stored ACache value chooses the jisu call mode; "callTypeAxB" switches the two-SIM
        // dialer to forwarding.
        ACache.get(RuntimeEnvironment.getApplication()).put("ache_key_js_zhihu_or_js", "callTypeAxB");
        f = open(JSMainActivity.class, JSTelCallFragment.class);
        keys(f, "13028000002");
        tap(f, R.id.lin_call_1);
        await(() -> !dialled().isEmpty());
        assertEquals(Arrays.asList("tel:**21*13028000002# on SIM2"), dialled());
        // closing the dialog instead of calling cancels the forwarding
        ShadowDialog.getLatestDialog().findViewById(R.id.before_close).performClick();
        // Closing the dialog dials only the cancel code, so exactly two dials are recorded.
        await(() -> dialled().size() == 2);
        assertEquals("tel:##21# on SIM2", dialled().get(1));
    }

    @Test
    public void errorPathsShowTheirMessages() {
        // a blacklisted number: the server refuses the call
        PhoneSession.start("13800000001", "pass1001", 1);
        TelCallFragment f = open(Main2Activity.class, TelCallFragment.class);
        keys(f, "13666666666");
        tap(f, R.id.rel_call_2);
        // The refusal text is the server's answer, shown as a toast; no dial is expected.
        await(() -> "该号码在企业黑名单中，禁止呼叫".equals(ShadowToast.getTextOfLatestToast()));
        // AXB needs two SIM cards
        PhoneSession.start("13900000003", "pass2001", 1);
        f = open(Main2Activity.class, TelCallFragment.class);
        keys(f, "13028000001");
        tap(f, R.id.rel_call_1);
        // The AXB account with only one SIM is stopped before any dial; the check below relies on
        // start having cleared the earlier intents.
        await(() -> "该手机必须开启双卡!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialled().isEmpty());
    }
}
