/*
 * Binds twelve views of NoteDetailsActivity's layout into its fields: a collapsing app bar with
 * its toolbar, a SmartRefreshLayout, a RecyclerView, and several header texts and images. The
 * two-argument constructor does every lookup against one root view; the one-argument form passes
 * the window's decor view. unbind nulls all twelve fields and the stored target, and throws if
 * called again.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalterix.xiaole.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoteDetailsActivity_ViewBinding implements Unbinder {
  private NoteDetailsActivity target;

  @UiThread
  public NoteDetailsActivity_ViewBinding(NoteDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteDetailsActivity_ViewBinding(NoteDetailsActivity target, View source) {
    this.target = target;

    // Toolbar here is the androidx appcompat class; a platform Toolbar under the same id would
    // fail the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_phone_small = Utils.findRequiredViewAsType(source, R.id.tv_phone_small, "field 'tv_phone_small'", TextView.class);
    target.tv_num_location = Utils.findRequiredViewAsType(source, R.id.tv_num_location, "field 'tv_num_location'", TextView.class);
    target.tv_kehu = Utils.findRequiredViewAsType(source, R.id.tv_kehu, "field 'tv_kehu'", TextView.class);
    // The Material app bar classes also need matching widget types in the layout, or construction
    // throws.
    target.tool_layout = Utils.findRequiredViewAsType(source, R.id.tool_layout, "field 'tool_layout'", CollapsingToolbarLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.rel_fenlei = Utils.findRequiredViewAsType(source, R.id.rel_fenlei, "field 'rel_fenlei'", RelativeLayout.class);
    // SmartRefreshLayout comes from the scwang library; its field is cast to that exact class.
    target.refrsh = Utils.findRequiredViewAsType(source, R.id.refrsh, "field 'refrsh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw rather than null the fields again.
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
    target.img_back = null;
    target.img_right = null;
    target.tv_phone = null;
    target.tv_phone_small = null;
    target.tv_num_location = null;
    target.tv_kehu = null;
    target.tool_layout = null;
    target.app_bar = null;
    target.rel_fenlei = null;
    target.refrsh = null;
  }
}
