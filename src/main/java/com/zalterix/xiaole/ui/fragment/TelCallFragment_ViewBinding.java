/*
 * Wires TelCallFragment's view fields to views found in a source view hierarchy, and routes clicks
 * on six of those views to the fragment's single onClick method. The constructor looks up each
 * required view by resource id and casts it to the field's type. For each clickable view it also
 * keeps the view in a private field so unbind can later detach its listener. unbind may run only
 * once: it clears all twenty-four fields it set on the target and all six listeners, and a second
 * call throws.
 */
package com.zalterix.xiaole.ui.fragment;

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

public class TelCallFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here marks the bindings as already cleared.
     */
    private TelCallFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners; each is stored in the
     * constructor at the moment its listener is attached.
     */
    private View view2131296453;
    private View view2131296306;
    private View view2131296308;
    private View view2131296431;
    private View view2131296661;
    private View view2131296658;

    /**
     * Must run on the UI thread with source holding every id used below. A missing id, or a view
     * of the wrong class, makes the ButterKnife lookup throw, and the message names the field or
     * method given in the description string.
     */
    @UiThread
    public TelCallFragment_ViewBinding(final TelCallFragment target, View source) {
        this.target = target;

        target.telcallRefesh = Utils.findRequiredViewAsType(source, R.id.telcall_refesh, "field 'telcallRefesh'", SwipeRefreshLayout.class);
        target.noteRecycler = Utils.findRequiredViewAsType(source, R.id.note_recycler, "field 'noteRecycler'", RecyclerView.class);
        // The description names both the field and the method, so a failed lookup reports which
        // binding needed this view.
        View view = Utils.findRequiredView(source, R.id.open_keyboard, "field 'openKeyboard' and method 'onClick'");
        target.openKeyboard = Utils.castView(view, R.id.open_keyboard, "field 'openKeyboard'", ImageView.class);
        view2131296453 = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap reaches onClick once. All six listeners forward to the same target.onClick, which
        // has to tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // keyBoardLayout is bound as a plain View with no cast, so any view class at that id is
        // accepted.
        target.keyBoardLayout = Utils.findRequiredView(source, R.id.keyboard_layout, "field 'keyBoardLayout'");
        target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", PhoneNumKeyBoard.class);
        // The local variable is reused for each clickable lookup, so its value must be copied into
        // its own field before the next reassignment.
        view = Utils.findRequiredView(source, R.id.close_key, "field 'closeKey' and method 'onClick'");
        target.closeKey = Utils.castView(view, R.id.close_key, "field 'closeKey'", ImageView.class);
        view2131296306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onClick'");
        target.call = Utils.castView(view, R.id.call, "field 'call'", ImageView.class);
        view2131296308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
        view2131296431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.inputNumTv = Utils.findRequiredViewAsType(source, R.id.input_num_tv, "field 'inputNumTv'", TextView.class);
        target.note_layout = Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'note_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rel_call_1, "field 'rel_call_1' and method 'onClick'");
        target.rel_call_1 = Utils.castView(view, R.id.rel_call_1, "field 'rel_call_1'", RelativeLayout.class);
        view2131296661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_call_2, "field 'rel_call_2' and method 'onClick'");
        target.rel_call_2 = Utils.castView(view, R.id.rel_call_2, "field 'rel_call_2'", RelativeLayout.class);
        view2131296658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining fields are bound for display only and get no click listener.
        target.lin_call_1 = Utils.findRequiredViewAsType(source, R.id.lin_call_1, "field 'lin_call_1'", LinearLayout.class);
        target.lin_call_2 = Utils.findRequiredViewAsType(source, R.id.lin_call_2, "field 'lin_call_2'", LinearLayout.class);
        target.back_ll = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
        target.lin_bottom_contains = Utils.findRequiredViewAsType(source, R.id.lin_bottom_contains, "field 'lin_bottom_contains'", LinearLayout.class);
        target.tv_sim1_name = Utils.findRequiredViewAsType(source, R.id.tv_sim1_name, "field 'tv_sim1_name'", TextView.class);
        target.tv_sim2_name = Utils.findRequiredViewAsType(source, R.id.tv_sim2_name, "field 'tv_sim2_name'", TextView.class);
        target.lin_head_contains = Utils.findRequiredViewAsType(source, R.id.lin_head_contains, "field 'lin_head_contains'", LinearLayout.class);
        target.tv_first_location_first = Utils.findRequiredViewAsType(source, R.id.tv_first_location_first, "field 'tv_first_location_first'", TextView.class);
        target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", TextView.class);
        target.location_tv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.note_iv = Utils.findRequiredViewAsType(source, R.id.note_iv, "field 'note_iv'", ImageView.class);
    }

    /**
     * Clears the fragment's view references and detaches every listener attached in the
     * constructor, after which this binding cannot be used again.
     */
    @Override
    @CallSuper
    public void unbind() {
        TelCallFragment target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the loop of field resets, so any later call sees the
        // cleared state even if a step below fails.
        this.target = null;

        // Every field the constructor assigned is reset, so the fragment holds no references to
        // the old views.
        target.telcallRefesh = null;
        target.noteRecycler = null;
        target.openKeyboard = null;
        target.keyBoardLayout = null;
        target.keyboard = null;
        target.closeKey = null;
        target.call = null;
        target.delete = null;
        target.inputNumTv = null;
        target.note_layout = null;
        target.rel_call_1 = null;
        target.rel_call_2 = null;
        target.lin_call_1 = null;
        target.lin_call_2 = null;
        target.back_ll = null;
        target.lin_bottom_contains = null;
        target.tv_sim1_name = null;
        target.tv_sim2_name = null;
        target.lin_head_contains = null;
        target.tv_first_location_first = null;
        target.phone_num = null;
        target.location_tv = null;
        target.time_tv = null;
        target.note_iv = null;

        // Each anonymous listener captures target, so a view that outlives this binding would
        // otherwise keep the fragment reachable.
        view2131296453.setOnClickListener(null);
        view2131296453 = null;
        view2131296306.setOnClickListener(null);
        view2131296306 = null;
        view2131296308.setOnClickListener(null);
        view2131296308 = null;
        view2131296431.setOnClickListener(null);
        view2131296431 = null;
        view2131296661.setOnClickListener(null);
        view2131296661 = null;
        view2131296658.setOnClickListener(null);
        view2131296658 = null;
    }
}
