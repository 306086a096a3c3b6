/*
 * Connects MjUserFragment's view fields to the views of an inflated layout, and later disconnects
 * them. The constructor fills each field by id from the source view, and unbind sets the same
 * fields back to null; unbind works only once per instance.
 */
package com.zalterix.xiaole.mj.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class MjUserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private MjUserFragment target;

  @UiThread
  public MjUserFragment_ViewBinding(MjUserFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that quotes the field name if the id is missing from source
    // or the view is not of the given class.
    target.userRecycler = Utils.findRequiredViewAsType(source, R.id.user_recycler, "field 'userRecycler'", RecyclerView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.conpany_name, "field 'companyName'", TextView.class);
    target.timeOutIv = Utils.findRequiredViewAsType(source, R.id.time_out_iv, "field 'timeOutIv'", ImageView.class);
    target.outTimeTv = Utils.findRequiredViewAsType(source, R.id.out_time_tv, "field 'outTimeTv'", TextView.class);
    target.tv_renzheng_state_text = Utils.findRequiredViewAsType(source, R.id.tv_renzheng_state_text, "field 'tv_renzheng_state_text'", TextView.class);
    target.rel_me_contains = Utils.findRequiredViewAsType(source, R.id.rel_me_contains, "field 'rel_me_contains'", RelativeLayout.class);
    target.img_renzheng_state_img = Utils.findRequiredViewAsType(source, R.id.img_renzheng_state_img, "field 'img_renzheng_state_img'", ImageView.class);
    target.imge_userHead = Utils.findRequiredViewAsType(source, R.id.imge_userHead, "field 'imge_userHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MjUserFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the fragment.
    this.target = null;

    // Nulling the fields drops the fragment's references to the views; setUserInfo checks userName
    // for null to notice this.
    target.userRecycler = null;
    target.userName = null;
    target.companyName = null;
    target.timeOutIv = null;
    target.outTimeTv = null;
    target.tv_renzheng_state_text = null;
    target.rel_me_contains = null;
    target.img_renzheng_state_img = null;
    target.imge_userHead = null;
  }
}
