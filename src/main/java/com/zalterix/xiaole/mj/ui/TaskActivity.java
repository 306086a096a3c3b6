/*
 * Screen that sets the title to 任务, finishes on back, and places a new TaskFragment into the frame
 * container on each onCreate.
 */
package com.zalterix.xiaole.mj.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garralin.core.base.SimpleActivity;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.ui.fragment.TaskFragment;

/**
 * 任务: hosts the task list (TaskFragment) under a title bar with back.
 */
public class TaskActivity extends SimpleActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        ((TextView) findViewById(R.id.cname)).setText("任务");
        findViewById(R.id.back_ll).setOnClickListener(v -> finish());
        // Uses add, not replace, so the fragment goes on top of whatever the frame already holds.
        getSupportFragmentManager().beginTransaction().add(R.id.frame, new TaskFragment()).commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_task;
    }
}
