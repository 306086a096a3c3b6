/*
 * Lets the user pick which SIM slot to use, showing a row only for each slot that SimCardUtils
 * reports as holding a SIM. The value from savedCard preselects a row through selectView, which
 * keeps select and the two check marks in step. Confirm passes select to saveCard, returns
 * RESULT_OK and finishes; cancel finishes without saving. savedCard and saveCard are protected, so
 * a subclass can read and write a different store while reusing the screen.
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
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.util.ACache;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.util.SimCardUtils;

/**
 * 主卡设置: which SIM dials. Only the slots holding a SIM are offered. Confirm stores the choice
 * (1 卡1, 2 卡2, 0 无卡) where the settings label reads it (prefs "kk"/"share_key_card") and where
 * the dialer reads it (ACache "ache_key_save_card"), tells the phone tab, and returns a result.
 */
@Route(path = "/main/SetCardActivity")
public class SetCardActivity extends SimpleActivity {
    @BindView(R.id.img_cancel)
    ImageView img_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.lin_select_card1)
    LinearLayout lin_select_card1;
    @BindView(R.id.im_card1_ok)
    ImageView im_card1_ok;
    @BindView(R.id.lin_select_card2)
    LinearLayout lin_select_card2;
    @BindView(R.id.im_card2_ok)
    ImageView im_card2_ok;

    Unbinder bind;
    /**
     * Current choice: 1 for the first slot, 2 for the second, 0 for none. Confirm saves whatever
     * it holds, including 0.
     */
    int select;

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_set_card;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        lin_select_card1.setVisibility(SimCardUtils.hasSimCard(this, 0) ? View.VISIBLE : View.GONE);
        lin_select_card2.setVisibility(SimCardUtils.hasSimCard(this, 1) ? View.VISIBLE : View.GONE);
        // The saved value can point to a slot whose row was just hidden. It stays selected and is
        // saved again on confirm unless another row is tapped.
        selectView(savedCard());
        img_cancel.setOnClickListener(v -> finish());
        lin_select_card1.setOnClickListener(v -> selectView(1));
        lin_select_card2.setOnClickListener(v -> selectView(2));
        tv_confirm.setOnClickListener(new ClickProxy(v -> {
            saveCard(select);
            setResult(RESULT_OK, new Intent());
            finish();
        }));
    }

    /** The card chosen so far (0 without a SIM). */
    protected int savedCard() {
        return DataUtil.getSaveCard2(this);
    }

    /**
     * Writes the choice to both the prefs and the ACache store (as text), then posts true on
     * event_update_card so observers can re-read it.
     */
    protected void saveCard(int card) {
        SharedPrefrencesUtil.saveData(this, "kk", "share_key_card", card);
        ACache.get(this).put("ache_key_save_card", String.valueOf(card));
        LiveDataBus.get().with("event_update_card", Boolean.class).postValue(true);
    }

    /**
     * Any value other than 1 or 2 clears both check marks.
     */
    void selectView(int card) {
        select = card;
        im_card1_ok.setVisibility(card == 1 ? View.VISIBLE : View.GONE);
        im_card2_ok.setVisibility(card == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
