package com.zalterix.xiaole.mj.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

/**
 * 意见反馈: the text form of JubaoActivity; the title and hint can be set with the "title" and
 * "hint" extras. The text goes to the server as the user's feedback.
 */
public class FankuiActivity extends JubaoActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        title = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "意见反馈";
        hint = getIntent().hasExtra("hint") ? getIntent().getStringExtra("hint") : "请描述您遇到的问题或建议";
        super.onCreate(bundle);
    }

    @Override
    Observable<XiaoLeHttpRespone<Object>> send(UserApi api, String text) {
        return api.fankuiAction(3, text);
    }
}
