/*
 * Binds the login screen's views into fields of JSLoginActivity and sends clicks on four of them
 * to its single onClick, then undoes both in unbind. The constructor looks up each view by id in
 * the source view, and a missing id or a view of the wrong type fails the lookup. The four
 * clickable views are kept in this object's own fields so that unbind can detach their listeners
 * after the activity's fields are cleared. Each binding can be unbound once; a second call throws.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class JSLoginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null here marks the binding as already cleared.
     */
    private JSLoginActivity target;
    /**
     * The clickable views are kept here rather than read back from the activity, because
     * forget_pwd and iv_eye have no field on it, yet unbind still has to remove their listeners.
     */
    private View loginClickView;
    private View readYhscClickView;
    private View forgetPwdClickView;
    private View ivEyeClickView;

    @UiThread
    public JSLoginActivity_ViewBinding(JSLoginActivity target) {
        // Searches the whole window through its decor view, so the layout must already be set on
        // the window or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JSLoginActivity_ViewBinding(final JSLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string is what the lookup reports if the id is absent or the view has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.login, "field 'loginBt' and method 'onClick'");
        target.loginBt = Utils.castView(view, R.id.login, "field 'loginBt'", Button.class);
        loginClickView = view;
        // The debouncing listener lets rapid repeated taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All four listeners call the same onClick, so it has to tell the views apart by
                // the clicked view's id.
                target.onClick(clicked);
            }
        });
        target.userName = Utils.findRequiredViewAsType(source, R.id.photo_num_et, "field 'userName'", EditText.class);
        target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd'", EditText.class);
        target.qx = Utils.findRequiredViewAsType(source, R.id.qx, "field 'qx'", TextView.class);
        target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCodeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.read_yhsc, "field 'readyhsc' and method 'onClick'");
        target.readyhsc = view;
        readYhscClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onClick'");
        forgetPwdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eye, "method 'onClick'");
        ivEyeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JSLoginActivity target = this.target;
        // The first call nulls target, so a repeated unbind is caught here instead of clearing
        // views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginBt = null;
        target.userName = null;
        target.pwd = null;
        target.qx = null;
        target.versionCodeTv = null;
        target.readyhsc = null;
        target.logo = null;

        // Removing the listeners drops the anonymous classes, which hold the activity, from the
        // views.
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        readYhscClickView.setOnClickListener(null);
        readYhscClickView = null;
        forgetPwdClickView.setOnClickListener(null);
        forgetPwdClickView = null;
        ivEyeClickView.setOnClickListener(null);
        ivEyeClickView = null;
    }
}
