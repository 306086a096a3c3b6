/*
 * Reuses the SIM picker screen for the direct-call SIM by changing where the choice is read and
 * written. Unlike the parent, saving writes only the ACache entry and posts no update event.
 * Confirm still returns RESULT_OK, so the caller can re-read the value.
 */
package com.zalterix.xiaole.mj.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalterix.xiaole.mj.util.ACache;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.R;

/**
 * 直呼卡设置: which SIM places direct calls; stored as ACache "ache_key_zhihu_card" ("1"/"2"),
 * which the direct call reads.
 */
public class SetZhuhuCardActivity extends SetCardActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // tv_title is bound by the parent's ButterKnife call, so it can only be set after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        tv_title.setText("直呼卡设置");
    }

    @Override
    protected int savedCard() {
        return DataUtil.getZHihuCard2(this);
    }

    @Override
    protected void saveCard(int card) {
        ACache.get(this).put("ache_key_zhihu_card", String.valueOf(card));
    }
}
