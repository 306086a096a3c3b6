package com.zalterix.xiaole.jisu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.zalterix.xiaole.R;

/**
 * 任务Activity
 */
public class JSTaskActivity extends SimpleActivity {
    @BindView(R.id.back_ll)
    View backLl;
    Unbinder bind;
    @BindView(R.id.cname)
    TextView cname;

    private JSTaskFragment taskFragment;

    /**
     * The fragment is reused within this instance, but every call adds it to R.id.frame again, so
     * call this once per creation. After a recreate the one the fragment manager restored is kept.
     */
    private void initFrag() {
        if (getSupportFragmentManager().findFragmentById(R.id.frame) != null) {
            return;
        }
        if (taskFragment == null) {
            taskFragment = new JSTaskFragment();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.frame, taskFragment)
                .show(taskFragment).commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        // Views must be bound before cname and backLl are used below.
        bind = ButterKnife.bind(this);
        cname.setText("任务");
        bindClick();
    }

    private void bindClick() {
        initFrag();
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_task;
    }
}
