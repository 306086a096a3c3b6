/*
 * Binds UserFragment's six view fields by resource id, and puts a debounced click listener on the
 * logout view that forwards to the fragment's onClick. Only the logout view is kept in a field,
 * because it is the only one with a listener to remove. unbind clears the six fields and that
 * listener, and it throws if called a second time.
 */
package com.zalterix.xiaole.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;

    private View view2131296814;

    @UiThread
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        target.userRecycler = Utils.findRequiredViewAsType(source, R.id.user_recycler, "field 'userRecycler'", RecyclerView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.conpany_name, "field 'companyName'", TextView.class);
        target.timeOutIv = Utils.findRequiredViewAsType(source, R.id.time_out_iv, "field 'timeOutIv'", ImageView.class);
        target.outTimeTv = Utils.findRequiredViewAsType(source, R.id.out_time_tv, "field 'outTimeTv'", TextView.class);
        // The logout view has no field on the fragment, so it is looked up only to attach the
        // listener, and the description mentions just the method.
        View view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
        view2131296814 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // Clearing target first turns any repeat call into this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userRecycler = null;
        target.userName = null;
        target.userId = null;
        target.companyName = null;
        target.timeOutIv = null;
        target.outTimeTv = null;

        // The anonymous listener captures target, so it is removed to stop the view from keeping
        // the fragment reachable.
        view2131296814.setOnClickListener(null);
        view2131296814 = null;
    }
}
