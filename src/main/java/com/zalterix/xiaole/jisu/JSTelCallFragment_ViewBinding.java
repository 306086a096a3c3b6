/*
 * Binds views from a layout hierarchy to fields of a JSTelCallFragment and routes clicks on four
 * of them to the fragment's onClick. The constructor looks up each view by resource id and stores
 * it on the fragment, keeping a separate reference to each clickable view. unbind reverses this by
 * nulling the fragment's fields and detaching the listeners. It must run after the constructor and
 * only once, since a second call throws IllegalStateException.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.view.PhoneNumKeyBoard;

public class JSTelCallFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is what marks the bindings as already cleared.
   */
  private JSTelCallFragment target;

  /**
   * Each of these holds the view that received a listener, so unbind can detach it even after the
   * target's own fields have been nulled.
   */
  private View openKeyboardClick;
  private View closeKeyClick;
  private View deleteClick;
  private View linCall1Click;

  @UiThread
  public JSTelCallFragment_ViewBinding(final JSTelCallFragment target, View source) {
    this.target = target;

    target.telcallRefesh = Utils.findRequiredViewAsType(source, R.id.telcall_refesh, "field 'telcallRefesh'", SwipeRefreshLayout.class);
    target.noteRecycler = Utils.findRequiredViewAsType(source, R.id.note_recycler, "field 'noteRecycler'", RecyclerView.class);
    View view;
    // Clickable views are found once as a plain View and then cast for the field, so one reference
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.open_keyboard, "field 'openKeyboard' and method 'onClick'");
    target.openKeyboard = Utils.castView(view, R.id.open_keyboard, "field 'openKeyboard'", ImageView.class);
    openKeyboardClick = view;
    // The debouncing listener suppresses rapid repeat clicks. All four listeners call the same
    // onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", PhoneNumKeyBoard.class);
    // Bound as a plain View, so no type check is made for this field.
    target.keyBoardLayout =  Utils.findRequiredView(source, R.id.keyboard_layout, "field 'keyBoardLayout'");
    view = Utils.findRequiredView(source, R.id.close_key, "field 'closeKey' and method 'onClick'");
    target.closeKey = Utils.castView(view, R.id.close_key, "field 'closeKey'", ImageView.class);
    closeKeyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Unlike the other image views here, call gets no click listener from this binding.
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.inputNumTv = Utils.findRequiredViewAsType(source, R.id.input_num_tv, "field 'inputNumTv'", TextView.class);
    target.back_ll= Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    target.phone_num= Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", TextView.class);
    target.location_tv= Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
    target.time_tv= Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.note_iv= Utils.findRequiredViewAsType(source, R.id.note_iv, "field 'note_iv'", ImageView.class);
    // The fourth and last view wired to onClick, matching the fourth field unbind detaches.
    view =  Utils.findRequiredView(source, R.id.lin_call_1, "field 'lin_call_1' and method 'onClick'");
    target.lin_call_1 = Utils.castView(view, R.id.lin_call_1,"field 'lin_call_1'", LinearLayout.class);
    linCall1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
       @Override
       public void doClick(View clickedView) {
      target.onClick(clickedView);
       }
    });
    target.note_layout=  Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'note_layout'", LinearLayout.class);
    target.rel_call_1=  Utils.findRequiredViewAsType(source, R.id.rel_call_1, "field 'rel_call_1'", RelativeLayout.class);
    target.lin_head_contains = Utils.findRequiredViewAsType(source, R.id.lin_head_contains, "field 'lin_head_contains'", LinearLayout.class);
    target.tv_first_location_first=   Utils.findRequiredViewAsType(source, R.id.tv_first_location_first, "field 'tv_first_location_first'", TextView.class);
      }

  /**
   * CallSuper requires any overriding subclass to call this method.
   */
  @Override @CallSuper
  public void unbind() {
    JSTelCallFragment target = this.target;
    // Copying to a local first lets the method mark the binding cleared and still reach the
    // fragment; a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the views so they are not held after the
    // hierarchy is discarded.
    target.telcallRefesh = null;
    target.noteRecycler = null;
    target.openKeyboard = null;
    target.keyboard = null;
    target.keyBoardLayout = null;
    target.closeKey = null;
    target.call = null;
    target.delete = null;
    target.inputNumTv = null;
    target.back_ll=null;
    target.phone_num=null;
    target.location_tv=null;
    target.time_tv=null;
    target.note_iv=null;
    target.lin_call_1= null;
    target.note_layout=null;
    target.rel_call_1=null;
    target.lin_head_contains=null;
    target.tv_first_location_first= null;

    // Removing the listeners releases the anonymous classes, which each capture target.
    openKeyboardClick.setOnClickListener(null);
    openKeyboardClick = null;
    closeKeyClick.setOnClickListener(null);
    closeKeyClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
    linCall1Click.setOnClickListener(null);
    linCall1Click = null;
  }
}
