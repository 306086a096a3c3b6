/*
 * start puts the account in the intent. onCreate shows it at once and, when it is not empty,
 * fetches the whole address book and searches its groups for the member with that IM account id.
 * The request is held in a CompositeDisposable that onDestroy clears, so a late reply does not
 * touch the views of a closed screen. A non-200 code and a failed request both appear as toasts.
 */
package com.zalterix.xiaole.nim.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.garralin.core.util.ToastUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.MyBookApi;
import com.zalterix.xiaole.bean.BookAccout;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Profile of an address-book contact: shows its IM account and, looked up in the company address
 * book by that account, its name and work number.
 */
public class UserProfileActivity extends AppCompatActivity {

    private static final String EXTRA_ACCOUNT = "account";

    private TextView accountTv, nameTv, workNumberTv;

    private final CompositeDisposable disposable = new CompositeDisposable();

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        // A context that is not an Activity, such as the application or a service, has no task to
        // join, so the activity must be started with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_user_profile);
        ((TextView) findViewById(R.id.cname)).setText("个人资料");
        findViewById(R.id.back_ll).setOnClickListener(v -> finish());
        accountTv = findViewById(R.id.nim_profile_account);
        nameTv = findViewById(R.id.nim_profile_name);
        workNumberTv = findViewById(R.id.nim_profile_work_number);

        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        accountTv.setText(account);
        // An empty or missing account skips the lookup, so name and work number are never set.
        if (!TextUtils.isEmpty(account)) {
            loadMember(account);
        }
    }

    private void loadMember(String account) {
        disposable.add(NetManager.getInstance()
                .getRetrofit("http://app.example:8188/")
                .create(MyBookApi.class)
                .getAccountBooks()
                .compose(RxUtil.<XiaoLeHttpRespone<List<BookAccout>>>transToMain())
                .subscribe(respone -> {
                    // With a non-200 code the server's message is shown and the name and work
                    // number fields stay as they were.
                    if (respone.getCode() != 200) {
                        ToastUtil.showMsg(this, respone.getMsg());
                        return;
                    }
                    BookAccout.Member member = findMember(respone.getData(), account);
                    // If no group holds the account, the fields are left untouched.
                    if (member != null) {
                        nameTv.setText(member.getUser_name());
                        // String.valueOf gives text for any type of work number, so setText is
                        // never handed a bare int, which it would read as a resource id.
                        workNumberTv.setText(String.valueOf(member.getWork_number()));
                    }
                }, throwable -> ToastUtil.showMsg(this, throwable.getLocalizedMessage())));
    }

    /**
     * The search is linear and the first match wins: groups are scanned in order, and a null list
     * or a group with null members is skipped. With groups [A(null), B(m1, m2)] and m2's im_accid
     * equal to the account, m2 is returned.
     */
    private static BookAccout.Member findMember(List<BookAccout> groups, String account) {
        if (groups == null) {
            return null;
        }
        for (BookAccout group : groups) {
            if (group.getMember() == null) {
                continue;
            }
            for (BookAccout.Member member : group.getMember()) {
                if (account.equals(member.getIm_accid())) {
                    return member;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes of a lookup still pending, so its callback cannot reach this destroyed
        // activity.
        disposable.clear();
        super.onDestroy();
    }
}
