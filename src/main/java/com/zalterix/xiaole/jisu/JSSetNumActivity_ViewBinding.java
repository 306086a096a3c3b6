/*
 * Binds the call-settings screen's eleven views into a JSSetNumActivity's fields and clears them
 * again in unbind(). The constructor looks each view up by id under the given root and must run
 * before the activity uses those fields, as onCreate does through ButterKnife.bind. unbind() drops
 * its reference to the activity first, so a second call throws instead of running again.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.ui.custom.XlSwitch;

public class JSSetNumActivity_ViewBinding implements Unbinder {
  private JSSetNumActivity target;

  @UiThread
  public JSSetNumActivity_ViewBinding(JSSetNumActivity target) {
    // Searches from the activity window's decor view, which covers every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JSSetNumActivity_ViewBinding(JSSetNumActivity target, View source) {
    this.target = target;

    // backLl only needs to be a View, so it is looked up with no type check; the others are cast
    // to their declared types and fail here if the id is missing or the class differs.
    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.rel_set_a_num = Utils.findRequiredViewAsType(source, R.id.rel_set_a_num, "field 'rel_set_a_num'", RelativeLayout.class);
    target.tv_show_a_num = Utils.findRequiredViewAsType(source, R.id.tv_show_a_num, "field 'tv_show_a_num'", TextView.class);
    target.xl_swtich = Utils.findRequiredViewAsType(source, R.id.xl_swtich, "field 'xl_swtich'", XlSwitch.class);
    target.xl_record = Utils.findRequiredViewAsType(source, R.id.xl_record, "field 'xl_record'", XlSwitch.class);
    target.rel_set_main_card = Utils.findRequiredViewAsType(source, R.id.rel_set_main_card, "field 'rel_set_main_card'", RelativeLayout.class);
    target.tv_show_main_card = Utils.findRequiredViewAsType(source, R.id.tv_show_main_card, "field 'tv_show_main_card'", TextView.class);
    target.tv_show_is_alert = Utils.findRequiredViewAsType(source, R.id.tv_show_is_alert, "field 'tv_show_is_alert'", TextView.class);
    target.rel_is_show_aftercall_alert = Utils.findRequiredViewAsType(source, R.id.rel_is_show_aftercall_alert, "field 'rel_is_show_aftercall_alert'", RelativeLayout.class);
    target.rel_set_zhihu_call = Utils.findRequiredViewAsType(source, R.id.rel_set_zhihu_call, "field 'rel_set_zhihu_call'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSSetNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind() fails at the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.backLl = null;
    target.cname = null;
    target.rel_set_a_num = null;
    target.tv_show_a_num = null;
    target.xl_swtich = null;
    target.xl_record = null;
    target.rel_set_main_card = null;
    target.tv_show_main_card = null;
    target.tv_show_is_alert = null;
    target.rel_is_show_aftercall_alert = null;
    target.rel_set_zhihu_call = null;
  }
}
