/*
 * Binds sixteen views of a SetNumActivity into its fields: a back control, the title, two XlSwitch
 * toggles, and several RelativeLayout rows and TextViews. unbind nulls the same sixteen fields.
 * Lookups run in a fixed order and the first failure throws, which leaves the later fields
 * unassigned. The one-argument constructor uses the window decor view as the search root, so the
 * activity's views must already be in place there.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.ui.custom.XlSwitch;

public class SetNumActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which makes a second unbind throw.
   */
  private SetNumActivity target;

  @UiThread
  public SetNumActivity_ViewBinding(SetNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNumActivity_ViewBinding(SetNumActivity target, View source) {
    this.target = target;

    // back_ll is taken as a plain View, so no class check applies to it.
    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.rel_set_a_num = Utils.findRequiredViewAsType(source, R.id.rel_set_a_num, "field 'rel_set_a_num'", RelativeLayout.class);
    target.tv_show_a_num = Utils.findRequiredViewAsType(source, R.id.tv_show_a_num, "field 'tv_show_a_num'", TextView.class);
    // Both switches must be XlSwitch instances; any other view class under these ids fails the
    // type check.
    target.xl_swtich = Utils.findRequiredViewAsType(source, R.id.xl_swtich, "field 'xl_swtich'", XlSwitch.class);
    target.xl_record = Utils.findRequiredViewAsType(source, R.id.xl_record, "field 'xl_record'", XlSwitch.class);
    target.rel_set_main_card = Utils.findRequiredViewAsType(source, R.id.rel_set_main_card, "field 'rel_set_main_card'", RelativeLayout.class);
    target.tv_show_main_card = Utils.findRequiredViewAsType(source, R.id.tv_show_main_card, "field 'tv_show_main_card'", TextView.class);
    target.tv_show_is_alert = Utils.findRequiredViewAsType(source, R.id.tv_show_is_alert, "field 'tv_show_is_alert'", TextView.class);
    target.rel_is_show_aftercall_alert = Utils.findRequiredViewAsType(source, R.id.rel_is_show_aftercall_alert, "field 'rel_is_show_aftercall_alert'", RelativeLayout.class);
    target.rel_set_zhihu_call = Utils.findRequiredViewAsType(source, R.id.rel_set_zhihu_call, "field 'rel_set_zhihu_call'", RelativeLayout.class);
    target.tv_show_zhihu_card = Utils.findRequiredViewAsType(source, R.id.tv_show_zhihu_card, "field 'tv_show_zhihu_card'", TextView.class);
    target.rel_set_axb_or_small = Utils.findRequiredViewAsType(source, R.id.rel_set_axb_or_small, "field 'rel_set_axb_or_small'", RelativeLayout.class);
    target.tv_show_axb_or_small = Utils.findRequiredViewAsType(source, R.id.tv_show_axb_or_small, "field 'tv_show_axb_or_small'", TextView.class);
    target.rel_js_set_zhi_or_axb = Utils.findRequiredViewAsType(source, R.id.rel_js_set_zhi_or_axb, "field 'rel_js_set_zhi_or_axb'", RelativeLayout.class);
    target.tv_js_set_zhi_or_axb = Utils.findRequiredViewAsType(source, R.id.tv_js_set_zhi_or_axb, "field 'tv_js_set_zhi_or_axb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNumActivity target = this.target;
    // Guards against a repeated unbind; this.target is nulled next, before the fields, so the
    // guard trips on any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a field added to one list must also be
    // added to the other.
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
    target.tv_show_zhihu_card = null;
    target.rel_set_axb_or_small = null;
    target.tv_show_axb_or_small = null;
    target.rel_js_set_zhi_or_axb = null;
    target.tv_js_set_zhi_or_axb = null;
  }
}
