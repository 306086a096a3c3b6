/*
 * Hosts a StatisticsFragment under a fixed title, with a back control. onCreate binds the views
 * and sets the title, then bindClick both adds the fragment into R.id.frame and wires back to
 * finish. onDestroy unbinds the views before the base teardown.
 */
package com.zalterix.xiaole.mj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.ui.fragment.StatisticsFragment;

/**
 * 统计
 */
public class StatisActivity extends SimpleActivity {

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_task;
    }


    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;

    Unbinder bind;

    /**
     * Created lazily in initFrag; left null when a restored fragment already fills R.id.frame.
     */
    private StatisticsFragment statisticsFragment;

    /**
     * Reuses the fragment if the field already holds one, or the one the system restored into
     * R.id.frame when the activity is recreated. The add targets R.id.frame, which the layout
     * must contain.
     */
    private void initFrag() {
        if (getSupportFragmentManager().findFragmentById(R.id.frame) != null) {
            return;
        }
        if (statisticsFragment == null) {
            statisticsFragment = new StatisticsFragment();
        }
        // commit is asynchronous, so the fragment is attached after this method returns, not
        // inside it.
        getSupportFragmentManager().beginTransaction().add(R.id.frame, statisticsFragment).show(statisticsFragment).commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("电话统计");
        bindClick();
    }

    protected void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }

    private void bindClick() {
        // Runs after ButterKnife.bind but needs no bound views; it needs only the container
        // R.id.frame to exist.
        initFrag();

        backLl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }
}
