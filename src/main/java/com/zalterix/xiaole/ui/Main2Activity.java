package com.zalterix.xiaole.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.service.XiaoLeIntentService;
import com.zalterix.xiaole.ui.fragment.MyBookFragment;

/**
 * The main screen after login: MainActivity's tabs and prompts, plus the entry to the system
 * messages (also opened when a tapped push brings this screen up) and to the address book.
 */
@Route(path = "/main/Main2Activity")
public class Main2Activity extends MainActivity {
    @BindView(R.id.msg_layout)
    View msgLayout;
    @BindView(R.id.frame)
    View frame;

    /** Extras (may be null) are passed on; an existing main screen is brought back to the top. */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, Main2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main2;
    }

    @Override
    protected void bindClick() {
        super.bindClick();
        msgLayout.setOnClickListener(v -> SystemMsgActivity.start(this));
        // The address book covers the screen; back returns to the tabs.
        findViewById(R.id.book_entry).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MyBookFragment()).addToBackStack(null).commit());
        openPushMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openPushMessage(intent);
    }

    private void openPushMessage(Intent intent) {
        if (intent.hasExtra(XiaoLeIntentService.PUSH_MESSAGE)) {
            SystemMsgActivity.start(this);
        }
    }
}
