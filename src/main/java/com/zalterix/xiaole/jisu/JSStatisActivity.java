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

//统计
public class JSStatisActivity  extends SimpleActivity {

    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;
    Unbinder bind;
    private JSStatisticsFragment statisticsFragment;

    /**
     * The fragment is created only once per instance and added to R.id.frame; show() makes sure it
     * is visible after the add. After a recreate the one the fragment manager restored is kept.
     */
    private void initFrag() {
        if (getSupportFragmentManager().findFragmentById(R.id.frame) != null) {
            return;
        }
        if (statisticsFragment == null) {
            statisticsFragment = new JSStatisticsFragment();
        }
                getSupportFragmentManager().beginTransaction()
                .add(R.id.frame, statisticsFragment)
                .show(statisticsFragment)
                .commit();


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        // Binding must come before cname is used, since the fields are null until then.
        bind = ButterKnife.bind(this);
        cname.setText("电话统计");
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
