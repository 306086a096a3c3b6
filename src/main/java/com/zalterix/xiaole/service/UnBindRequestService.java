/*
 * Queues company ids and sends an unbind request for them one at a time, head first. A start with
 * tag CALL and a companyId adds to the in-memory list; any other start drains it through
 * unBindRequest. Each reply removes the head and chains the next request until the list is empty.
 * An error schedules a delayed resend of the same head. One CompositeDisposable tracks every
 * request and is disposed in onDestroy, which also clears the list, so queued ids do not outlive
 * the service.
 */
package com.zalterix.xiaole.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.google.gson.JsonObject;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UnBindRequestService extends Service {
    public static final String TAG_CALL = "CALL";
    public static final String TAG_UNBIND = "UNBIND";
    /**
     * Pending ids in arrival order; a duplicate CALL queues the same id again.
     */
    private List<String> companyIds = new ArrayList<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the CALL tag queues an id; any other tag, or none, starts sending the queue. A sticky
        // restart brings no intent.
        if(intent != null && TAG_CALL.equals(intent.getStringExtra("tag"))){
            String companyId = intent.getStringExtra("companyId");
            companyIds.add(companyId);
        }else{
            unBindRequest();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void unBindRequest() {
        // An empty queue sends nothing and schedules no retry.
        if(companyIds.size() == 0){
            return;
        }
        String companyId = companyIds.get(0);
        Disposable disposable = NetManager.getInstance().getRetrofit("http://server.example:8188/").create(CallApi.class).unBindRequestcall(companyId)
                .compose(RxUtil.transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<List<JsonObject>>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<List<JsonObject>> response) throws Exception {
                        // A refusal carries no data and also takes the id off the queue.
                        Log.i("yk-->","unBindRequestcall:"+companyId+":  "+response.getData());
                        // remove(Object) drops the first equal entry, which is the head sent here;
                        // with A, A, B queued, the next call sends A again.
                        UnBindRequestService.this.companyIds.remove(companyId);
                        if(companyIds.size() != 0){
                            unBindRequest();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the id stays at the head, and is sent again after a pause.
                        if(companyIds.size() != 0){
                            // new Handler() binds to the current thread's looper; after 30000 ms
                            // the head still at index 0 is sent again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    unBindRequest();
                                }
                            }, 30000);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any in-flight request, so its reply no longer reaches the list cleared
        // below.
        if(!compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
        companyIds.clear();
    }
}
