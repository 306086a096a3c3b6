/*
 * Drives a logged-in session through a dialled and ended call. It then reads the server back
 * through the Retrofit APIs to check the uploaded call status, the list refresh, the after-call
 * dialog, the unbinding and the recording upload. Other tests start UnBindRequestService directly
 * to check its sticky restart, that a refused unbind is not resent, and that a failed unbind is
 * retried after a delay. Asynchronous results are awaited by MainSession.await, which runs the
 * main looper until a condition holds or ten seconds pass. bind() doubles as the probe for
 * unbinding: it returns 200 only when no earlier binding for the pair remains.
 */
package com.zalterix.xiaole.ui;

import static com.zalterix.xiaole.ui.MainSession.await;
import static com.zalterix.xiaole.ui.PhoneSession.dialled;
import static com.zalterix.xiaole.ui.PhoneSession.keys;
import static com.zalterix.xiaole.ui.PhoneSession.open;
import static com.zalterix.xiaole.ui.PhoneSession.services;
import static com.zalterix.xiaole.ui.PhoneSession.started;
import static com.zalterix.xiaole.ui.PhoneSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralin.core.net.NetManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.zalterix.stubserver.StubServer;
import com.zalterix.driver.Phone;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.api.StatisticsApi;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.mj.bean.KehuBean;
import com.zalterix.xiaole.mj.ui.AddContactActivity2;
import com.zalterix.xiaole.mj.ui.custom.AlertView;
import com.zalterix.xiaole.mj.ui.custom.CallAfterAlertView;
import com.zalterix.xiaole.mj.util.DaoUtil;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.service.UnBindRequestService;
import com.zalterix.xiaole.ui.fragment.TelCallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** What follows a call: status upload, list refresh, after-call prompt, unbind, recording upload, adding the customer. */
@RunWith(RobolectricTestRunner.class)
public class AfterCallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The assertions follow the order in which the app reacts after the call ends, so each wait
     * depends on the steps before it.
     */
    @Test
    public void finishedSmallNumberCallIsReportedPromptedUnboundAndItsRecordingUploaded() throws Exception {
        PhoneSession.start("13800000001", "pass1001", 1);
        services();
        TelCallFragment f = open(Main2Activity.class, TelCallFragment.class);
        keys(f, "13912345678");
        tap(f, R.id.rel_call_1);
        // The call is ended only after the dial has actually been placed; otherwise there would be
        // no call to end.
        await(() -> !dialled().isEmpty());
        // The call is ended after 35 seconds, and that value should reappear as the duration on
        // the server and as longtime on the customer.
        File record = Phone.endCall(app, "17100001001", 35);

        // the call's status and duration reach the server
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CallAfterAlertView && d.isShowing()));
        // calls() lists the newest call first, so index 0 is the call just made.
        CallNote call = calls().get(0);
        assertEquals("13912345678", call.getCallee());
        assertEquals("4", call.getCall_status());
        assertEquals("35", call.getDuration());
        // the recent-calls list refreshes with the call just made
        RecyclerView list = f.getView().findViewById(R.id.note_recycler);
        // The refresh arrives asynchronously, so the item count is polled rather than read once.
        await(() -> list.getAdapter().getItemCount() == 8);
        // the after-call prompt shows the seeded customer; its button opens AddContactActivity2 with the customer
        Dialog after = shown(CallAfterAlertView.class);
        // The dialog shows the callee number grouped 3-4-4 with spaces.
        assertEquals("139 1234 5678", ((TextView) after.findViewById(R.id.after_number)).getText().toString());
        assertEquals("客户名称 陈先生", ((TextView) after.findViewById(R.id.after_name)).getText().toString());
        assertEquals("客户分类 重点客户", ((TextView) after.findViewById(R.id.after_label)).getText().toString());
        assertEquals("备注 对年度套餐有兴趣", ((TextView) after.findViewById(R.id.after_remark)).getText().toString());
        after.findViewById(R.id.after_add).performClick();
        // The most recent started intent is the one that the add button just fired.
        Intent add = started().get(started().size() - 1);
        assertEquals(AddContactActivity2.class.getName(), add.getComponent().getClassName());
        // The customer is passed as JSON in the "uploadbean" extra and carries the call's duration
        // in longtime.
        KehuBean customer = new Gson().fromJson(add.getStringExtra("uploadbean"), KehuBean.class);
        assertEquals(35, customer.longtime);
        assertEquals("陈先生", customer.number_name);
        // the small number is unbound: the pair binds again
        services();
        // Once the small number has been unbound, binding the same pair again succeeds with 200.
        await(() -> bind() == 200);

        // the recording waits in the queue; agreeing to the prompt uploads it and marks it
        assertEquals(record.getPath(), DaoUtil.getUploadTaskModelList().get(0).getPath());
        // The upload prompt's alert_negative button is the agreeing answer. Pressing it uploads
        // the queued recording and marks it, which empties the pending queue.
        shown(AlertView.class).findViewById(R.id.alert_negative).performClick();
        await(() -> DaoUtil.getUploadTaskModelList().isEmpty());
        assertTrue(calls().get(0).getRecord_path().endsWith(".wav"));
    }

    @Test
    public void addContactSavesTheCustomer() {
        PhoneSession.start("13800000001", "pass1001", 1);
        // The last constructor argument is the remark, which is expected back unchanged from the
        // server below.
        KehuBean bean = new KehuBean("5002", 1, "18605710001", 0, "events_uplogs_begins", null, null, null, 0, "回电");
        AddContactActivity2 a = Robolectric.buildActivity(AddContactActivity2.class,
                new Intent(app, AddContactActivity2.class).putExtra("uploadbean", new Gson().toJson(bean))).setup().get();
        assertEquals("186 0571 0001", ((TextView) a.findViewById(R.id.add_number)).getText().toString());
        ((EditText) a.findViewById(R.id.add_name)).setText("杭州客户");
        // tv_right saves the customer. The activity finishes once the save has succeeded, so the
        // test waits for isFinishing.
        a.findViewById(R.id.tv_right).performClick();
        await(a::isFinishing);
        // The saved customer is read back from the server's detail for the number, under its
        // "info" object.
        JsonObject info = new Gson().toJsonTree(NetManager.getInstance().getRetrofit("http://api.example:8188/")
                .create(StatisticsApi.class).getMobilesDetailAction(3, "18605710001", 1, 0).blockingFirst().getData())
                .getAsJsonObject().getAsJsonObject("info");
        assertEquals("杭州客户", info.get("name").getAsString());
        assertEquals("回电", info.get("remark").getAsString());
    }

    @Test
    public void unbindServiceRestartedWithoutAnIntentKeepsRunning() {
        // The service is only created. It gets no start intent, which is the case a restart after
        // the process is killed produces.
        UnBindRequestService s = Robolectric.buildService(UnBindRequestService.class).create().get();
        // the system restarts a sticky service that it killed with no intent
        assertEquals(Service.START_STICKY, s.onStartCommand(null, Service.START_FLAG_RETRY, 1));
    }

    @Test
    public void refusedUnbindIsNotResentAndTheNextIdFollows() {
        PhoneSession.start("13800000001", "pass1001", 1);
        // The pair is bound first, so a 200 from bind() later can only mean the unbind has removed
        // this binding.
        assertEquals(200, bind());
        ServiceController<UnBindRequestService> s = Robolectric.buildService(UnBindRequestService.class).create();
        queue(s, "2"); // not the user's company: the server refuses it
        // The refused entry is queued before the valid one. The valid unbind still has to be sent
        // after the refusal.
        queue(s, "1");
        // TAG_UNBIND makes the service send the queued unbind requests.
        s.withIntent(new Intent(app, UnBindRequestService.class).putExtra("tag", UnBindRequestService.TAG_UNBIND)).startCommand(0, 3);
        await(() -> bind() == 200);
    }

    @Test
    public void failedUnbindIsSentAgainAfterAPause() {
        PhoneSession.start("13800000001", "pass1001", 1);
        ServiceController<UnBindRequestService> s = Robolectric.buildService(UnBindRequestService.class).create();
        queue(s, "1");
        // The stub server is stopped by reaching into its static field, so the unbind request
        // fails as if the network were down.
        HttpServer server = ReflectionHelpers.getStaticField(StubServer.class, "server");
        server.stop(0); // the network is down
        ReflectionHelpers.setStaticField(StubServer.class, "server", null);
        Intent unbind = new Intent(app, UnBindRequestService.class).putExtra("tag", UnBindRequestService.TAG_UNBIND);
        s.withIntent(unbind).startCommand(0, 2);
        // Half a second of wall-clock time passes while the looper runs, which lets the failed
        // request finish failing.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        PhoneSession.start("13800000001", "pass1001", 1); // back online
        // Binding again succeeds, so any later 200 can only come from a resent unbind.
        assertEquals(200, bind());
        long end2 = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end2);
        // After another half second, bind() still gets 400 because the pair is still bound; the
        // failed unbind has not been retried yet.
        assertEquals(400, bind()); // the failed request was not sent again at once
        // Moving the looper clock on by 30 seconds releases the delayed retry, which then removes
        // the binding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> bind() == 200);
    }

    /**
     * Queues one call entry with TAG_CALL for the given company id without sending it. Sending is
     * started separately with TAG_UNBIND.
     */
    private void queue(ServiceController<UnBindRequestService> s, String companyId) {
        s.withIntent(new Intent(app, UnBindRequestService.class).putExtra("tag", UnBindRequestService.TAG_CALL)
                .putExtra("companyId", companyId)).startCommand(0, 1);
    }

    /**
     * Returns the first dialog of the given type that is still showing. The get() throws if no
     * such dialog is shown.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).findFirst().get();
    }

    /** The user's recent calls on the server, newest first. */
    private static List<CallNote> calls() {
        // The server data comes back untyped, so DataUtil converts it to a list of CallNote.
        Object data = NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class)
                .getCallListObject(1).blockingFirst().getData();
        return DataUtil.convertListBean(data, new TypeToken<List<CallNote>>() {
        }.getType());
    }

    /** Binds the call's pair anew: 200 once the earlier binding is gone. */
    private static int bind() {
        // Requests a binding of the same caller and callee pair the call used. The response code
        // is the result that the unbind tests poll.
        return NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class)
                .bindRequestCall(1, "13700000001", "13912345678", 0).blockingFirst().getCode();
    }
}
