/*
 * Lets the user pick one of three options, kept as the strings "1", "2" or "3", and returns the
 * choice to the caller. onCreate binds the views, wires the listeners, reads the saved choice and
 * shows its check mark. Each row tap updates select and moves the mark. Confirm saves select to
 * ACache, returns it as a result and closes the screen, while cancel closes it without saving or
 * setting a result.
 */
package com.zalterix.xiaole.mj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garralin.core.base.SimpleActivity;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.util.ACache;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.DataUtil;

/**
 * Registered under this path so that ARouter can open the screen by path.
 */
@Route(path = "/main/SetCallAlertActivity")
public class SetCallAlertActivity extends SimpleActivity {
    @Override
    protected int getLayout() {
        return R.layout.mj_activity_set_callalert;
    }

    @BindView(R.id.img_cancel)
    ImageView img_cancel;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.lin_select_every)
    LinearLayout lin_select_every;
    @BindView(R.id.im_every_ok)
    ImageView im_every_ok;

    @BindView(R.id.lin_select_one)
    LinearLayout lin_select_one;
    @BindView(R.id.im_one_ok)
    ImageView im_one_ok;
    @BindView(R.id.lin_select_no)
    LinearLayout lin_select_no;
    @BindView(R.id.im_no_ok)
    ImageView im_no_ok;

    Unbinder bind;

    /**
     * Current choice; it starts as "1", but onCreate overwrites it with the stored value before
     * any tap can happen.
     */
    String select = "1";

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setSteepStatusBar();
        // Binding must come before bindClick and the select*View calls, because both use the bound
        // fields.
        bind = ButterKnife.bind(this);

        bindClick();

        select = DataUtil.getSelectCallAfterAlert(SetCallAlertActivity.this);
        // A stored value other than "1", "2" or "3" leaves every mark as the layout defines it,
        // while select keeps that value.
        if (select.equals("1")){
            select1View();
        } else if (select.equals("2")){
            select2View();
        } else if (select.equals("3")){
            select3View();
        }

    }

    /**
     * Hides all three marks so that each selectNView can then show exactly one.
     */
    private void noSelectView() {
        im_no_ok.setVisibility(View.GONE);
        im_one_ok.setVisibility(View.GONE);
        im_every_ok.setVisibility(View.GONE);
    }

    private void select1View(){
        noSelectView();
        im_every_ok.setVisibility(View.VISIBLE);
    }

    private void select2View(){
        noSelectView();
        im_one_ok.setVisibility(View.VISIBLE);

    }

    private void select3View(){
        noSelectView();
        im_no_ok.setVisibility(View.VISIBLE);

    }

    private void bindClick() {
        tv_confirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            public void onClick(View view) {
                // Saves under "ache_key_call_after_alert" and returns the same string as extra
                // "ser2" with result code 101; for example, tapping the middle row and then
                // confirm yields "2".
                ACache.get(SetCallAlertActivity.this).put("ache_key_call_after_alert", select);
                Intent intent = new Intent();
                intent.putExtra("ser2", select);
                setResult(101, intent);
                finish();
            }
        }));
        img_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        lin_select_every.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                select = "1";
                select1View();
            }
        });

        lin_select_one.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                select = "2";
                select2View();
            }
        });
        lin_select_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                select = "3";
                select3View();
            }
        });
    }


    protected void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
