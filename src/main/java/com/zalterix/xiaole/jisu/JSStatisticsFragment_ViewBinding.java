/*
 * Binds JSStatisticsFragment's views with ButterKnife. The constructor looks up each required view
 * in the given root and assigns it to the target's field. For the six clickable views it also
 * installs a debouncing listener that forwards to target.onClick, and it keeps a private reference
 * to each of those views. unbind uses those references to detach the listeners, nulls every field
 * it set, and throws if it is called a second time.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.view.CirclePercentBar;

public class JSStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private JSStatisticsFragment target;

  /**
   * These six view fields exist only so unbind can remove the click listeners, one for each of
   * today, toweek, tomouth, startTime, endTime and chose_data.
   */
  private View view7f090435;

  private View view7f090442;

  private View view7f090438;

  private View view7f0903c2;

  private View view7f090140;

  private View view7f0900bf;

  @UiThread
  public JSStatisticsFragment_ViewBinding(final JSStatisticsFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw with the quoted field description if the view is missing or has the wrong
    // type, so the layout must contain every id used here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.percentBar1 = Utils.findRequiredViewAsType(source, R.id.percent1, "field 'percentBar1'", CirclePercentBar.class);
    target.tjTitleTv = Utils.findRequiredViewAsType(source, R.id.tj_title, "field 'tjTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.today, "field 'todayView' and method 'onClick'");
    target.todayView = view;
    view7f090435 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling target.onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toweek, "field 'toWeekView' and method 'onClick'");
    target.toWeekView = view;
    view7f090442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tomouth, "field 'tomouthView' and method 'onClick'");
    target.tomouthView = view;
    view7f090438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalCallTv = Utils.findRequiredViewAsType(source, R.id.call_all_num, "field 'totalCallTv'", TextView.class);
    target.calledTv = Utils.findRequiredViewAsType(source, R.id.called_num, "field 'calledTv'", TextView.class);
    target.uncalledTv = Utils.findRequiredViewAsType(source, R.id.uncalled_num, "field 'uncalledTv'", TextView.class);
    target.avgTimeTv = Utils.findRequiredViewAsType(source, R.id.avgtime_num, "field 'avgTimeTv'", TextView.class);
    // startTime is both a bound TextView field and a click target, so it is found as a plain View
    // for the listener and cast separately for the field; endTime follows the same pattern.
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTimeTv' and method 'onClick'");
    target.startTimeTv = Utils.castView(view, R.id.startTime, "field 'startTimeTv'", TextView.class);
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTimeTv' and method 'onClick'");
    target.endTimeTv = Utils.castView(view, R.id.endTime, "field 'endTimeTv'", TextView.class);
    view7f090140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chose_data, "field 'choseDate' and method 'onClick'");
    target.choseDate = view;
    view7f0900bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hisRecycler = Utils.findRequiredViewAsType(source, R.id.his_recycler, "field 'hisRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSStatisticsFragment target = this.target;
    // A second unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.percentBar1 = null;
    target.tjTitleTv = null;
    target.todayView = null;
    target.toWeekView = null;
    target.tomouthView = null;
    target.totalCallTv = null;
    target.calledTv = null;
    target.uncalledTv = null;
    target.avgTimeTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.choseDate = null;
    target.hisRecycler = null;

    // Detaching listeners stops the views from holding listeners that still reference the
    // fragment.
    view7f090435.setOnClickListener(null);
    view7f090435 = null;
    view7f090442.setOnClickListener(null);
    view7f090442 = null;
    view7f090438.setOnClickListener(null);
    view7f090438 = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
  }
}
