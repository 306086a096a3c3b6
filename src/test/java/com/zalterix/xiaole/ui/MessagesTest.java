/*
 * Runs, under Robolectric, three app flows: a tapped system-message push travelling from the push
 * service through the main screen to the message list and the detail screen, a transmitted push
 * ending up on a LiveDataBus key, and the address book inside the main screen with its search.
 * Each test starts signed in through the @Before step. The @After step resets the online flag and
 * the IM account, because both are static and would otherwise carry one test's IM session into the
 * next. The expected values come from the server's data: message 9001 exists, 404 does not, and
 * the book holds two groups.
 */
package com.zalterix.xiaole.ui;

import static com.zalterix.xiaole.ui.MainSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralin.core.basedb.BaseDaoFactory;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.BookAccout;
import com.zalterix.xiaole.bean.PushMessage;
import com.zalterix.xiaole.db.PushMessageDao;
import com.zalterix.xiaole.nim.DemoCache;
import com.zalterix.xiaole.nim.contact.UserProfileActivity;
import com.zalterix.xiaole.service.XiaoLeIntentService;
import com.zalterix.xiaole.ui.fragment.MyBookFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Pushed system messages (stored, listed, detail from the server) and the address book. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void login() {
        // The same fixed account is used for every test, so the book contents and message ids
        // asserted below always belong to that account's data.
        MainSession.login("13800000001", "pass1001");
        MainSession.grantPermissions();
    }

    @After
    public void logout() {
        Common.isOnlineLogin = false;
        DemoCache.setAccount(null);
    }

    @Test
    public void tappedPushIsStoredListedAndItsDetailLoads() {
        Robolectric.buildActivity(Main2Activity.class).setup();
        // The session is marked online with IM account im1001 only after the first main screen is
        // built and before the push is tapped, so the push handler runs against that static state.
        Common.isOnlineLogin = true;
        DemoCache.setAccount("im1001");
        // the push SDK hands the tapped notification to the app's service; 9001 is a message the server holds
        new XiaoLeIntentService().onNotificationMessageClicked(RuntimeEnvironment.getApplication(),
                new GTNotificationMessage("9001", "系统维护通知", "本周六平台维护"));
        // The service starts the main screen from the application context, so that intent is read
        // from the application's shadow rather than from an activity's.
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), toMain.getComponent().getClassName());
        // A second Main2Activity, built with the push intent, forwards to SystemMsgActivity. That
        // forward is read from this activity's own shadow.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, toMain).setup().get();
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMsgActivity.class.getName(), toList.getComponent().getClassName());

        SystemMsgActivity list = Robolectric.buildActivity(SystemMsgActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.sys_msg_recycler);
        // Row 0 is the message just stored by the push handler; it carries the unread marker until
        // it is tapped.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("系统维护通知", ((TextView) row.findViewById(R.id.msg_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_unread).getVisibility());
        row.performClick();
        // The read flag is checked straight in the PushMessageDao table: the stored row's isLoad
        // becomes the string "1" once the row is clicked.
        assertEquals("1", BaseDaoFactory.getInstance().getBaseDao(PushMessageDao.class, PushMessage.class).getSysMsgs().get(0).isLoad);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        // The detail screen receives only the message id under "taskId"; the body shown below is
        // what the server returns for that id.
        assertEquals("9001", toDetail.getStringExtra("taskId"));

        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, toDetail).setup().get();
        TextView body = detail.findViewById(R.id.msgcontent);
        // The body is loaded asynchronously, so the test waits for some text before it reads
        // either field.
        await(() -> body.length() > 0);
        assertEquals("系统维护通知", ((TextView) detail.findViewById(R.id.msgtitle)).getText().toString());
        assertTrue(body.getText().toString().contains("呼叫平台维护"));

        // a message the server does not know: its answer is shown
        Robolectric.buildActivity(SystemMessageDetailActivity.class, new Intent().putExtra("taskId", "404")).setup();
        // For an unknown id nothing on the screen is checked; only the server's reply, shown as a
        // toast, is expected.
        await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void transmittedPushReachesItsKey() {
        // The payload of a transmitted push is the phone number itself as UTF-8 bytes. The test
        // waits until the same number is posted as a String on the "event_request_call" key.
        new XiaoLeIntentService().onReceiveMessageData(RuntimeEnvironment.getApplication(),
                new GTTransmitMessage("13900000000".getBytes(StandardCharsets.UTF_8)));
        await(() -> "13900000000".equals(LiveDataBus.get().with("event_request_call", String.class).getValue()));
    }

    @Test
    public void addressBookListsSearchesAndOpensProfiles() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Tapping the book entry puts MyBookFragment into android.R.id.content. The wait covers
        // the fragment transaction, which is not committed immediately.
        main.findViewById(R.id.book_entry).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MyBookFragment);
        View book = main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        ExpandableListView groups = book.findViewById(R.id.book_expandlist);
        // The groups arrive from the server asynchronously; two are expected, and group 0 is the
        // first sales group.
        await(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("销售一组", ((BookAccout) groups.getExpandableListAdapter().getGroup(0)).getGroup_name());
        groups.expandGroup(1);
        // With only group 1 expanded, flat position 0 is group 0's header, 1 is group 1's header
        // and 2 is its first child, the im1002 contact.
        groups.performItemClick(null, 2, 0);
        assertEquals("im1002", profileOpened(main));

        book.findViewById(R.id.sreach).performClick();
        assertEquals(View.VISIBLE, book.findViewById(R.id.sreach_layout).getVisibility());
        ((EditText) book.findViewById(R.id.search_et)).setText("李");
        RecyclerView found = book.findViewById(R.id.sreach_recycler);
        // Both the count and a bound holder are awaited, because the holder is laid out only after
        // the adapter's update has been drawn.
        await(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("im1002", profileOpened(main));
        book.findViewById(R.id.cancel).performClick();
        // Cancelling empties the result adapter and hides the search layout; isShown is false if
        // the layout or any parent is hidden.
        assertEquals(0, found.getAdapter().getItemCount());
        assertFalse(book.findViewById(R.id.sreach_layout).isShown());

        // an expired session (code 666) goes to the forced log-out service
        SharedPrefrencesUtil.saveData(main, "cookie", "cookie_key", "expired");
        // With the stored cookie now "expired", this second book request is the one that meets the
        // expired session.
        main.findViewById(R.id.book_entry).performClick();
        await(() -> {
            // Each poll takes the next started service off the queue, so any earlier service
            // starts are skipped until one has the logout action.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return service != null && "com.xiaole.logoutapp".equals(service.getAction());
        });
    }

    /**
     * Takes the next started activity, checks that it is UserProfileActivity and returns its
     * "account" extra. Each call uses up one intent, so it must follow each profile opening in
     * order.
     */
    private static String profileOpened(Main2Activity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("account");
    }
}
