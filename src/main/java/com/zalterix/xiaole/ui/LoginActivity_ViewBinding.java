/*
 * Fills LoginActivity's view fields from a view tree and routes taps on login, read_yhsc,
 * forget_pwd and iv_eye to its onClick through debouncing listeners. The four clickable views are
 * also held in fields of their own, so unbind can detach their listeners after nulling the
 * activity's fields. unbind may be called only once.
 */
package com.zalterix.xiaole.ui;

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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can clear the login button's listener; it holds the same view as
   * target.loginBt.
   */
  private View view7f09022c;

  private View view7f090331;

  private View view7f090163;

  private View view7f0901d3;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Finding the view first and then casting it lets one lookup both fill loginBt and receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.login, "field 'loginBt' and method 'onClick'");
    target.loginBt = Utils.castView(view, R.id.login, "field 'loginBt'", Button.class);
    view7f09022c = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession across all such
    // listeners, so a double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.photo_num_et, "field 'userName'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd'", EditText.class);
    target.qx = Utils.findRequiredViewAsType(source, R.id.qx, "field 'qx'", TextView.class);
    target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.read_yhsc, "field 'readyhsc' and method 'onClick'");
    target.readyhsc = view;
    view7f090331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // forget_pwd and iv_eye have no field in LoginActivity, so the binding holds the only
    // reference needed to detach their listeners.
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onClick'");
    view7f090163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "method 'onClick'");
    view7f0901d3 = view;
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
    LoginActivity target = this.target;
    // Throws on a second call, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBt = null;
    target.userName = null;
    target.pwd = null;
    target.qx = null;
    target.versionCodeTv = null;
    target.readyhsc = null;
    target.logo = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity once unbind runs.
    view7f09022c.setOnClickListener(null);
    view7f09022c = null;
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
  }
}
