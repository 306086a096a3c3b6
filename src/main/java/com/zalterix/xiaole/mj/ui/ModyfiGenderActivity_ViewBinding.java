/*
 * Binds seven views of ModyfiGenderActivity into its fields: header views plus a LinearLayout and
 * an ImageView for each of two choices. The constructor fills them from a root view in the order
 * declared. unbind nulls the same seven fields and the stored target.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class ModyfiGenderActivity_ViewBinding implements Unbinder {
  private ModyfiGenderActivity target;

  @UiThread
  public ModyfiGenderActivity_ViewBinding(ModyfiGenderActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModyfiGenderActivity_ViewBinding(ModyfiGenderActivity target, View source) {
    this.target = target;

    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    // The two choice rows and their images have separate ids, so each must exist in the layout, or
    // construction throws at the first missing one.
    target.lin_select_man = Utils.findRequiredViewAsType(source, R.id.lin_select_man, "field 'lin_select_man'", LinearLayout.class);
    target.im_men_ok = Utils.findRequiredViewAsType(source, R.id.im_men_ok, "field 'im_men_ok'", ImageView.class);
    target.lin_select_women = Utils.findRequiredViewAsType(source, R.id.lin_select_women, "field 'lin_select_women'", LinearLayout.class);
    target.im_women_ok = Utils.findRequiredViewAsType(source, R.id.im_women_ok, "field 'im_women_ok'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModyfiGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first leaves the binding spent; a later unbind throws IllegalStateException.
    this.target = null;

    target.backLl = null;
    target.cname = null;
    target.tv_right = null;
    target.lin_select_man = null;
    target.im_men_ok = null;
    target.lin_select_women = null;
    target.im_women_ok = null;
  }
}
