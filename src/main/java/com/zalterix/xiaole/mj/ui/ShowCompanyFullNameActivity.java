/*
 * Shows the company name held in Common.company under a fixed title, with a back control that
 * closes the screen. onCreate binds the views, sets the title, hides the right-hand text, wires
 * the back click and fills in the name. onDestroy unbinds the views.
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
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;

public class ShowCompanyFullNameActivity extends SimpleActivity {

    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;

    Unbinder bind;

    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.tv_full_name)
    TextView tv_full_name;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("企业名称");
        // INVISIBLE rather than GONE, so tv_right keeps its layout space.
        tv_right.setVisibility(View.INVISIBLE);
        bindClick();
        // Reads Common.company only at creation, so a later change does not show until the screen
        // is opened again.
        tv_full_name.setText(Common.company.getCompany_name());
    }

    private void bindClick() {
        backLl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_show_companyfullname;
    }

    protected void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
