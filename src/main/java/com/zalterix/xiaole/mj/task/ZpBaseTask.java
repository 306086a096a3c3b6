package com.zalterix.xiaole.mj.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Work done off the main thread; its result goes to the TaskDoneListener on the main thread.
 */
public abstract class ZpBaseTask extends AsyncTask<String, Void, Object> {

    public interface TaskDoneListener {
        void taskDonListen(Object o);
    }

    protected final Context context;
    private final TaskDoneListener listener;

    public ZpBaseTask(Context context, TaskDoneListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (listener != null) listener.taskDonListen(o);
    }
}
