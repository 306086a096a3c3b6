/*
 * Finds the statistics fragment's views by resource id, stores them in the fragment's fields, and
 * sends clicks on six of them to the fragment's single onClick method. unbind later undoes both
 * steps. The constructor keeps its own reference to each clickable view, so unbind can still
 * remove the listeners after it has nulled the fragment's fields. unbind may run only once after
 * construction; a second call throws.
 */
package com.zalterix.xiaole.ui.fragment;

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

public class StatisticsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private StatisticsFragment target;

    /**
     * Separate references to the clickable views. unbind nulls the fragment's copies first, and it
     * still needs these to detach the listeners.
     */
    private View todayClick;
    private View toWeekClick;
    private View tomouthClick;

    private View startTimeClick;
    private View endTimeClick;
    private View choseDateClick;

    @UiThread
    public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
        this.target = target;

        // A required lookup throws with the quoted field description if the id is not in source.
        // The typed variant also throws if the view has a different class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.percentBar1 = Utils.findRequiredViewAsType(source, R.id.percent1, "field 'percentBar1'", CirclePercentBar.class);

        target.tjTitleTv = Utils.findRequiredViewAsType(source, R.id.tj_title, "field 'tjTitleTv'", TextView.class);

        // The today, week and month views share onClick, which tells them apart by view id. The
        // debouncing listener drops a repeat click that arrives before the previous one has been
        // handled.
        target.todayView = Utils.findRequiredView(source, R.id.today, "field 'todayView' and method 'onClick'");
        todayClick = target.todayView;
        target.todayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.toWeekView = Utils.findRequiredView(source, R.id.toweek, "field 'toWeekView' and method 'onClick'");
        toWeekClick = target.toWeekView;
        target.toWeekView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.tomouthView = Utils.findRequiredView(source, R.id.tomouth, "field 'tomouthView' and method 'onClick'");
        tomouthClick = target.tomouthView;
        target.tomouthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.totalCallTv = Utils.findRequiredViewAsType(source, R.id.call_all_num, "field 'totalCallTv'", TextView.class);

        target.calledTv = Utils.findRequiredViewAsType(source, R.id.called_num, "field 'calledTv'", TextView.class);

        target.uncalledTv = Utils.findRequiredViewAsType(source, R.id.uncalled_num, "field 'uncalledTv'", TextView.class);

        target.avgTimeTv = Utils.findRequiredViewAsType(source, R.id.avgtime_num, "field 'avgTimeTv'", TextView.class);

        // The view is first looked up as a plain View, so a missing-id error names the click
        // method too. It is then cast to TextView, with a message naming only the field.
        target.startTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.startTime, "field 'startTimeTv' and method 'onClick'"), R.id.startTime, "field 'startTimeTv'", TextView.class);
        startTimeClick = target.startTimeTv;
        target.startTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.endTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.endTime, "field 'endTimeTv' and method 'onClick'"), R.id.endTime, "field 'endTimeTv'", TextView.class);
        endTimeClick = target.endTimeTv;
        target.endTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The chose_data view uses the same onClick as the range buttons.
        target.choseDate = Utils.findRequiredView(source, R.id.chose_data, "field 'choseDate' and method 'onClick'");
        choseDateClick = target.choseDate;
        target.choseDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.hisRecycler = Utils.findRequiredViewAsType(source, R.id.his_recycler, "field 'hisRecycler'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StatisticsFragment target = this.target;
        // target is cleared just below, so finding it null here means the bindings were already
        // released.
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

        // Listeners are removed through the held references because the fragment's fields are
        // already null. Removing them drops the anonymous listeners, each of which holds the
        // fragment.
        todayClick.setOnClickListener(null);
        todayClick = null;
        toWeekClick.setOnClickListener(null);
        toWeekClick = null;
        tomouthClick.setOnClickListener(null);
        tomouthClick = null;
        startTimeClick.setOnClickListener(null);
        startTimeClick = null;
        endTimeClick.setOnClickListener(null);
        endTimeClick = null;
        choseDateClick.setOnClickListener(null);
        choseDateClick = null;
    }
}
