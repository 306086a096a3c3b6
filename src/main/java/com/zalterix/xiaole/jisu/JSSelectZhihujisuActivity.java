/*
 * Lets the user choose between two call modes, shown as two rows with check marks, and stores the
 * choice in ACache. onCreate binds the views, wires the clicks and marks the row that matches the
 * type DataUtil reports. It also hides the first row when exactly one SIM slot has a card. Tapping
 * a row sets select to 1 or 2 and moves the check mark. Confirm writes the matching value under
 * "ache_key_js_zhihu_or_js" and finishes with result code 102 after 200 ms; cancel finishes
 * without storing anything or setting a result.
 */
package com.zalterix.xiaole.jisu;

import android.os.Bundle;
import android.os.Handler;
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
import com.zalterix.xiaole.util.SimCardUtils;

@Route(path = "/main/JSSelectZhihujisuActivity")
public class JSSelectZhihujisuActivity extends SimpleActivity {

    Unbinder bind;

    @BindView(R.id.lin_select_card1)
    LinearLayout lin_select_card1;

    @BindView(R.id.lin_select_card2)
    LinearLayout lin_select_card2;

    @BindView(R.id.im_card1_ok)
    ImageView im_card1_ok;

    @BindView(R.id.im_card2_ok)
    ImageView im_card2_ok;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.img_cancel)
    ImageView img_cancel;

    /**
     * 1 means the first row and 2 the second; it starts at 1, and confirm stores that if no row is
     * tapped.
     */
    int select = 1;

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_slect_zhihujisu;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSteepStatusBar();
        // Must come before bindClick and the select views below, which all use the bound views.
        bind = ButterKnife.bind(this);

        bindClick();
        String type = DataUtil.getZhuOrJs2Str(JSSelectZhihujisuActivity.this);
        // These set the check marks, and select follows the marked row, so confirm keeps the
        // stored type. Other stored values leave both marks as the layout has them and select 1.
        if (type.equals("AXB")) {
            select1View();
        } else if (type.equals("直呼")) {
            select = 2;
            select2View();
        }

        boolean isCard1 = SimCardUtils.hasSimCard(JSSelectZhihujisuActivity.this, 0);
        boolean isCard2 = SimCardUtils.hasSimCard(JSSelectZhihujisuActivity.this, 1);
        // True when exactly one of slots 0 and 1 has a card: a card only in slot 1 gives false ||
        // true, so the row is hidden; with both slots or neither, both rows stay.
        if (isCard1 && !isCard2 || !isCard1 && isCard2) {
            noAXB();
        }
    }

    private void noAXB() {
        // Only hides the row; select keeps its value.
        lin_select_card1.setVisibility(View.GONE);
    }

    private void select1View() {
        im_card1_ok.setVisibility(View.VISIBLE);
        im_card2_ok.setVisibility(View.GONE);
    }

    private void select2View() {
        im_card1_ok.setVisibility(View.GONE);
        im_card2_ok.setVisibility(View.VISIBLE);
    }

    private void bindClick() {
        tv_confirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only 1 and 2 are ever assigned, so one of these two writes always runs.
                if (select == 1) {
                    ACache.get(JSSelectZhihujisuActivity.this).put("ache_key_js_zhihu_or_js", "callTypeAxB");
                } else if (select == 2) {
                    ACache.get(JSSelectZhihujisuActivity.this).put("ache_key_js_zhihu_or_js", "callTypeZhihu");
                }
                // A Handler made on the UI thread posts to the main looper, so result 102 and
                // finish run there 200 ms after the write.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(102, null);
                        finish();
                    }
                }, 200);
            }
        }));
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lin_select_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select = 1;
                select1View();
            }
        });

        lin_select_card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select = 2;
                select2View();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings made in onCreate.
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
