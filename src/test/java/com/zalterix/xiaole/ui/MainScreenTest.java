/*
 * Before each test, MainSession logs in fresh against the stub server and grants the main screen's
 * permissions. Each test then builds Main2Activity or JSMainActivity with Robolectric, presses
 * views and runs the main looper. Tab behaviour is checked by checkTabs, which taps each tab and
 * uses assertShown to require that only the matching fragment is visible. The other tests cover
 * checking and storing the A-number, dropping an answer that arrives after the screen is
 * destroyed, passing the upload prompt's answer on over LiveDataBus, and opening the message list.
 */
package com.zalterix.xiaole.ui;

import static com.zalterix.xiaole.ui.MainSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garralin.core.livedatas.LiveDataBus;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.jisu.JSMainActivity;
import com.zalterix.xiaole.jisu.JSPlatFragment;
import com.zalterix.xiaole.jisu.JSTelCallFragment;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.bean.UploadTaskModel;
import com.zalterix.xiaole.mj.ui.custom.AlertView;
import com.zalterix.xiaole.mj.ui.fragment.MjUserFragment;
import com.zalterix.xiaole.ui.fragment.PlatFragment;
import com.zalterix.xiaole.ui.fragment.TelCallFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main screens: tabs, the A-number popup, the upload prompt and the message entry. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void login() {
        MainSession.login("13800000002", "pass1002");
        MainSession.grantPermissions();
    }

    /**
     * Removes the prompt channel from the bus after each test, so the next test works with a fresh
     * channel.
     */
    @After
    public void forgetPrompt() {
        LiveDataBus.get().remove("event_ask_agree_uprecord");
    }

    @Test
    public void tabsShowTheirFragments() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Tab positions 0, 1 and 2 are expected to show the fragment classes in the order given
        // here.
        checkTabs(main, main.bottomRecycler, TelCallFragment.class, PlatFragment.class, MjUserFragment.class);

        JSMainActivity js = Robolectric.buildActivity(JSMainActivity.class).setup().get();
        checkTabs(js, js.findViewById(R.id.bottom_recycler), JSTelCallFragment.class, JSPlatFragment.class, MjUserFragment.class);
    }

    @Test
    public void recreatedMainScreenShowsOneFragmentPerTab() {
        // Tab 2 is selected before recreating, so any fragment restored from the old instance
        // would appear next to the new ones.
        ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
        c.get().bottomRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        c.recreate(); // e.g. the phone is turned
        checkTabs(c.get(), c.get().bottomRecycler, TelCallFragment.class, PlatFragment.class, MjUserFragment.class);
    }

    @Test
    public void jisuMainRecreatedKeepsOneFragmentPerTab() {
        ActivityController<JSMainActivity> c = Robolectric.buildActivity(JSMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) c.get().findViewById(R.id.bottom_recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        c.recreate(); // e.g. a rotation on the 工作台 tab
        JSMainActivity js = c.get();
        checkTabs(js, js.findViewById(R.id.bottom_recycler), JSTelCallFragment.class, JSPlatFragment.class, MjUserFragment.class);
        // Exactly three fragments may remain after recreation, one per tab. A duplicate of a
        // restored fragment would raise the count.
        assertEquals(3, js.getSupportFragmentManager().getFragments().size());
    }

    /** Taps 工作台 and 我, then 电话 again: only the tab's fragment is shown, and 我 has a blue status bar. */
    private static void checkTabs(FragmentActivity a, RecyclerView tabs, Class<?>... fragments) {
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(a, fragments[0]);
        for (int i : new int[]{1, 2, 0}) {
            tabs.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(a, fragments[i]);
            assertTrue(tabs.findViewHolderForAdapterPosition(i).itemView.isSelected());
            assertEquals(a.getResources().getColor(i == 2 ? R.color.blue : R.color.white), a.getWindow().getStatusBarColor());
        }
    }

    private static void assertShown(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager must be visible exactly when it is of the expected
            // type, and the failure message names the fragment's class.
            assertEquals(f.getClass().getSimpleName(), type.isInstance(f), f.isVisible());
        }
    }

    @Test
    public void aNumberPopupChecksAndStoresTheNumber() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.showInputNumPop();
        // The popup root is fetched once and reused for the second entry below, so showInputNumPop
        // must show the same popup view again.
        View pop = main.showInputNumPopuWindow.getRoot();
        ((EditText) pop.findViewById(R.id.edt_num)).setText("12345");
        // "12345" is not a valid mobile number, so a toast is shown and the A-number stays "".
        pop.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入有效手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("", Common.userInfo.getA_number());

        main.showInputNumPop();
        ((EditText) pop.findViewById(R.id.edt_num)).setText("13912345678");
        pop.findViewById(R.id.tv_add).performClick();
        // The valid number is stored through a server request, so the test waits for the user info
        // to change. A fresh login then confirms that the server holds the number too.
        await(() -> "13912345678".equals(Common.userInfo.getA_number()));
        assertEquals(Constant.SET_SUCCESS, ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", MainSession.serverUser("13800000002", "pass1002").getA_number());
    }

    @Test
    public void closedMainScreenNoLongerHandlesItsRequest() {
        ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
        c.get().showInputNumPop();
        View pop = c.get().showInputNumPopuWindow.getRoot();
        ((EditText) pop.findViewById(R.id.edt_num)).setText("13912345678");
        pop.findViewById(R.id.tv_add).performClick();
        // The activity is destroyed before the server answers. After waiting a second, the
        // A-number must still be "", because the late answer must not be applied.
        c.pause().stop().destroy(); // closed before the answer comes
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertEquals("", Common.userInfo.getA_number());
    }

    @Test
    public void uploadPromptPostsTheAnswer() {
        // Setting up the activity registers its listener for the prompt event.
        Robolectric.buildActivity(Main2Activity.class).setup();
        List<UploadTaskModel> answers = new ArrayList<>();
        LiveDataBus.get().remove("event_upload_agree_result"); // earlier uploaders no longer hear it
        LiveDataBus.get().with("event_upload_agree_result", UploadTaskModel.class).observeForever(answers::add);
        UploadTaskModel task = new UploadTaskModel();
        // Each pass posts the prompt, waits for the dialog, presses one button and checks that the
        // dialog has closed.
        for (int button : new int[]{R.id.alert_positive, R.id.alert_negative}) {
            LiveDataBus.get().with("event_ask_agree_uprecord", UploadTaskModel.class).postValue(task);
            shadowOf(Looper.getMainLooper()).idle();
            AlertView alert = (AlertView) ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            alert.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(alert.isShowing());
        }
        // only "是" (the second button) passes the recording on
        assertEquals(1, answers.size());
        // The same task instance that was posted is handed on, not a copy.
        assertSame(task, answers.get(0));
    }

    @Test
    public void messageEntryOpensTheMessageList() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the tabs started on their own
        // The started intents left over from setting up the tabs have been drained above, so the
        // next intent read is the one from this click.
        main.msgLayout.performClick();
        assertEquals(SystemMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
