/*
 * The service observes three LiveDataBus keys forever and removes those observers in onDestroy.
 * For each posted call, follow records the newest call-log id and recording time, then watches the
 * call log until an entry with a higher id appears, and that triggers ended. ended sends the
 * status upload, whose reply or error drives askAfterCall. Separately, it handles forwarding,
 * unbinding and the recording queue. Network work goes into one CompositeDisposable, which is
 * disposed on destroy.
 */
package com.zalterix.xiaole.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CallLog;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.garralin.core.databus.RxBus;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.garralin.core.util.ToastUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.api.UploadLogApi;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.bean.KehuBean;
import com.zalterix.xiaole.mj.bean.UploadTaskModel;
import com.zalterix.xiaole.mj.bean.UplogBean;
import com.zalterix.xiaole.mj.util.ACache;
import com.zalterix.xiaole.mj.util.DaoUtil;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * Receives the UplogBean the calling screens post (event_uplog, events_uplogs_from_detail) and,
 * once the phone's call log shows that call ended: uploads its result and duration (its answer
 * refreshes the lists through the RxBus action refreshList), posts the
 * after-call KehuBean on the bean's from2 key as the after-call setting asks, cancels an AXB call's
 * forwarding on its from key, unbinds a small-number call, and queues the call's recording and
 * asks (event_ask_agree_uprecord) to upload it; an agreed one (event_upload_agree_result) is
 * uploaded and marked uploaded.
 */
public class UplogService extends Service {
    /** Folders under external storage where phones' call recorders save their recordings. */
    public static final String[] RECORD_DIRS = {"Recordings/Call", "MIUI/sound_recorder/call_rec",
            "Sounds/CallRecord", "Music/Recordings/Call Recordings", "record"};
    /**
     * The method references are kept in fields so that the same instances can be passed to
     * removeObserver; a fresh this::follow would not match.
     */
    private final Observer<UplogBean> onCall = this::follow;
    private final Observer<UploadTaskModel> onAgree = this::uploadRecord;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** Watches the call log for the call being followed; one call at a time. */
    private ContentObserver waiting;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both call keys feed the same observer, so a call from either source is followed in the
        // same way.
        LiveDataBus.get().with("event_uplog", UplogBean.class).observeForever(onCall);
        LiveDataBus.get().with("events_uplogs_from_detail", UplogBean.class).observeForever(onCall);
        LiveDataBus.get().with("event_upload_agree_result", UploadTaskModel.class).observeForever(onAgree);
    }

    @Override
    public void onDestroy() {
        LiveDataBus.get().with("event_uplog", UplogBean.class).removeObserver(onCall);
        LiveDataBus.get().with("events_uplogs_from_detail", UplogBean.class).removeObserver(onCall);
        LiveDataBus.get().with("event_upload_agree_result", UploadTaskModel.class).removeObserver(onAgree);
        if (waiting != null) getContentResolver().unregisterContentObserver(waiting);
        disposables.dispose();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The call has ended when the call log gains an entry newer than its newest one now. */
    private void follow(UplogBean bean) {
        if (bean == null) return;
        // A new call replaces the one being followed, and the earlier call is then never handled
        // as ended.
        if (waiting != null) getContentResolver().unregisterContentObserver(waiting);
        // This is the baseline taken before the call ends. If the newest id is 120 now, the watch
        // fires only once an entry with id 121 or higher exists.
        long lastId = lastCall()[0];
        File record = newestRecord();
        // With no recording at all the baseline is 0, so any recording found later counts as new.
        long recordsBefore = record == null ? 0 : record.lastModified();
        waiting = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                long[] call = lastCall();
                // Changes that add no newer entry, such as edits or deletions, are ignored and the
                // watch stays in place.
                if (call[0] > lastId) {
                    // Unregistering first makes the end handling run only once, even if the log
                    // changes again.
                    getContentResolver().unregisterContentObserver(this);
                    waiting = null;
                    ended(bean, call[1], recordsBefore);
                }
            }
        };
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, waiting);
    }

    /** The newest call-log entry's id and duration (seconds), or zeros. */
    private long[] lastCall() {
        try (Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID,
                CallLog.Calls.DURATION}, null, null, CallLog.Calls._ID + " DESC")) {
            // Because rows are sorted by id in descending order, the first row is the newest
            // entry; an empty or null cursor gives {0, 0}.
            return c != null && c.moveToFirst() ? new long[]{c.getLong(0), c.getLong(1)} : new long[2];
        }
    }

    private File newestRecord() {
        File newest = null;
        for (String dir : RECORD_DIRS) {
            File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
            // listFiles returns null for a folder that is missing or unreadable, and that folder
            // is treated as empty.
            for (File f : files == null ? new File[0] : files) {
                if (newest == null || f.lastModified() > newest.lastModified()) newest = f;
            }
        }
        return newest;
    }

    private void ended(UplogBean bean, long duration, long recordsBefore) {
        // The status sent is 4 when the log shows a duration above zero and 1 otherwise, so 35 s
        // sends 4 and 0 s sends 1.
        disposables.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UploadLogApi.class)
                .uploadLogs(bean.getNoteId(), duration > 0 ? 4 : 1, bean.getCall_number(), duration)
                .compose(RxUtil.transToMain())
                .subscribe(r -> {
                    // The list refresh is sent on every reply; only a reply with code 200 passes
                    // its data on to the after-call prompt.
                    RxBus.getInstance().sendDataActoin("UplogService", "refreshList");
                    askAfterCall(bean, duration, r.getCode() == 200 ? r.getData() : null);
                }, e -> askAfterCall(bean, duration, null)));
        // This runs at once rather than after the upload, and posting true on the from key is the
        // same thing the forwarding alert's close button does.
        if ("callTypeAxB".equals(bean.getCallType())) {
            LiveDataBus.get().with(bean.getFrom(), Boolean.class).postValue(true);
        }
        // The company is needed to build the first request; without it, neither unbind request is
        // sent.
        if ("callTypeSmall".equals(bean.getCallType()) && Common.company != null) {
            startService(new Intent(this, UnBindRequestService.class).putExtra("tag", UnBindRequestService.TAG_CALL)
                    .putExtra("companyId", String.valueOf(Common.company.getCompany_id())));
            startService(new Intent(this, UnBindRequestService.class).putExtra("tag", UnBindRequestService.TAG_UNBIND));
        }
        File record = newestRecord();
        // A recording counts only if it was modified after the baseline taken by follow, for
        // example 1500 against a baseline of 1000.
        if (record != null && record.lastModified() > recordsBefore) {
            UploadTaskModel task = new UploadTaskModel();
            task.setPath(record.getPath());
            task.setCallid(bean.getNoteId());
            task.setTime((int) duration);
            task.setType(bean.getPostion());
            // The value stays 0 until the agreed upload's 200 reply runs
            // changeUPstatusTaskByCallId for this call id.
            task.setIsUpload(0);
            DaoUtil.saveOrUploadTask(task);
            LiveDataBus.get().with("event_ask_agree_uprecord", UploadTaskModel.class).postValue(task);
        }
    }

    /**
     * Setting "1" asks after every call, "2" once per number, "3" never; the customer's label
     * (and name, remark, photo when given) come from the status upload's reply.
     */
    private void askAfterCall(UplogBean bean, long duration, Object reply) {
        // The seen key is per number. With setting "2", a number prompts once and its cache entry
        // then blocks later prompts, while other numbers still prompt.
        String alert = DataUtil.getSelectCallAfterAlert(this), seen = "ache_key_call_after_alert_" + bean.getCall_number();
        // Without a from2 key there is no screen to post to. Any setting other than "1", or "2"
        // for an unseen number, returns here, and that includes "3" and null.
        if (bean.getFrom2() == null || !("1".equals(alert) || "2".equals(alert) && ACache.get(this).getAsString(seen) == null)) {
            return;
        }
        // The number is marked under both settings that prompt, so switching from "1" to "2" does
        // not prompt again for numbers already asked.
        ACache.get(this).put(seen, "1");
        // A reply that is null or not a map becomes an empty map, so every text below is null and
        // the label is 0.
        Map<?, ?> m = reply instanceof Map ? (Map<?, ?>) reply : Collections.emptyMap();
        Object labelId = m.get("intention_status");
        // A numeric intention_status becomes the label id, so a Double 2.0 gives 2; any other
        // value gives 0.
        LiveDataBus.get().with(bean.getFrom2(), KehuBean.class).postValue(new KehuBean(bean.getNoteId(), bean.getPostion(),
                bean.getCall_number(), (int) duration, bean.getFrom(), text(m, "number_name"), text(m, "thumb"),
                text(m, "intention"), labelId instanceof Number ? ((Number) labelId).intValue() : 0, text(m, "remark")));
    }

    private static String text(Map<?, ?> m, String key) {
        // Any value that is not null is turned into text with toString; a missing key gives null.
        return m.get(key) == null ? null : m.get(key).toString();
    }

    private void uploadRecord(UploadTaskModel task) {
        if (task == null) return;
        disposables.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class)
                .soundRecordingAction(3, task.getCallid(), task.getPath(), task.getTime())
                .compose(RxUtil.transToMain())
                .subscribe(r -> {
                    // Only a 200 reply marks the task by its call id, and the server's message is
                    // shown as a toast in either case.
                    if (r.getCode() == 200) DaoUtil.changeUPstatusTaskByCallId(task.getCallid());
                    ToastUtil.showMsg(this, r.getMsg());
                }, e -> ToastUtil.showMsg(this, Constant.REQUEST_FAIL)));
    }
}
