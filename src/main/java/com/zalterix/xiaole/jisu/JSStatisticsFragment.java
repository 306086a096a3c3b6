/*
 * Shows call statistics for one period (today, week or month) and a list of history entries for a
 * chosen date range, with both loaded through the presenter. Tapping a period tab stores its value
 * in currentType and calls loadStatistic; the result comes back through onLoadStatisticResult,
 * which fills the counters and the percent ring. The date range lives as yyyy-MM-dd text in the
 * start and end fields, and each date picked in the dialog reloads the history, which arrives in
 * onLoadHistoryResult for the adapter. bindClick sets the default range and does the first loads,
 * using views that initView bound through ButterKnife, and onDestroy releases those bindings.
 */
package com.zalterix.xiaole.jisu;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garralin.core.base.BaseFragment;
import com.garralin.core.util.ToastUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.HisAdapter;
import com.zalterix.xiaole.bean.History;
import com.zalterix.xiaole.bean.StatisticBean;
import com.zalterix.xiaole.contract.StatisticsContract;
import com.zalterix.xiaole.presenter.StatisticPresenter;
import com.zalterix.xiaole.util.DatePickDialogUtil;
import com.zalterix.xiaole.util.DateUtil;
import com.zalterix.xiaole.view.CirclePercentBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 统计查询Frag
 */
public class JSStatisticsFragment
        extends BaseFragment<StatisticsContract.StatisticsPresenterContract, StatisticsContract.StatisticsViewContract>
        implements StatisticsContract.StatisticsViewContract {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * Milliseconds in one day, 24*60*60*1000 = 86,400,000, declared long so that ONEDAY * 7 in
     * bindClick is computed in long.
     */
    private static final long ONEDAY = 24 * 60 * 60 * 1000;
    /**
     * Period values passed unchanged to loadStatistic; the presenter interprets them.
     */
    private static final int TODAY = 1;
    private static final int WEEK = 7;
    private static final int MOUTH = 30;
    @BindView(R.id.percent1)
    CirclePercentBar percentBar1;
    /**
     * Handle returned by ButterKnife.bind in initView; onDestroy releases it.
     */
    Unbinder bind;
    @BindView(R.id.tj_title)
    TextView tjTitleTv;
    @BindView(R.id.today)
    View todayView;
    @BindView(R.id.toweek)
    View toWeekView;
    @BindView(R.id.tomouth)
    View tomouthView;
    @BindView(R.id.call_all_num)
    TextView totalCallTv;
    @BindView(R.id.called_num)
    TextView calledTv;
    @BindView(R.id.uncalled_num)
    TextView uncalledTv;
    @BindView(R.id.avgtime_num)
    TextView avgTimeTv;
    @BindView(R.id.startTime)
    TextView startTimeTv;
    @BindView(R.id.endTime)
    TextView endTimeTv;
    @BindView(R.id.chose_data)
    View choseDate;
    @BindView(R.id.his_recycler)
    RecyclerView hisRecycler;
    private HisAdapter hisAdapter;

    /**
     * One format for the picker output, the default range text and parsing the end field back, so
     * both date fields always hold yyyy-MM-dd text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Last selected period; swipe-to-refresh reloads with this value, so it must match the tab
     * shown as selected.
     */
    private int currentType = TODAY;

    @Override
    protected int getLayout() {
        return R.layout.js_statistic_frag_layout;
    }

    @Override
    protected void initView() {
        bind = ButterKnife.bind(this, rootView);
        // Marks the today tab selected to match the initial currentType of TODAY.
        todayView.setSelected(true);
        hisRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        hisAdapter = new HisAdapter();
        hisRecycler.setAdapter(hisAdapter);
    }

    /**
     * Each period case keeps exactly one of the three tabs selected, sets the matching title and
     * reloads statistics for the new currentType.
     */
    @OnClick({R.id.today, R.id.toweek, R.id.tomouth, R.id.chose_data, R.id.endTime, R.id.startTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.today:
                currentType = TODAY;
                todayView.setSelected(true);
                toWeekView.setSelected(false);
                tomouthView.setSelected(false);
                tjTitleTv.setText("今日统计");
                mPresenter.loadStatistic(currentType);
                break;
            case R.id.toweek:
                currentType = WEEK;
                todayView.setSelected(false);
                toWeekView.setSelected(true);
                tomouthView.setSelected(false);
                tjTitleTv.setText("本周统计");
                mPresenter.loadStatistic(currentType);
                break;
            case R.id.tomouth:
                currentType = MOUTH;
                todayView.setSelected(false);
                toWeekView.setSelected(false);
                tomouthView.setSelected(true);
                tjTitleTv.setText("本月统计");
                mPresenter.loadStatistic(currentType);
                break;
            case R.id.chose_data:
                ToastUtil.showMsg(getActivity(), "请点击日期进行选择");
                break;
            // The start picker is capped at the current end date, so the start cannot be later
            // than the end; if the end text does not parse, the cap falls back to now, and if the
            // end field is empty no picker opens.
            case R.id.startTime:
                if (!TextUtils.isEmpty(endTimeTv.getText())) {
                    Date endDate = DateUtil.parse(endTimeTv.getText().toString(), sdf);
                    long endTime = 0;
                    if (endDate != null) {
                        endTime = endDate.getTime();
                    }
                    if (endTime != 0) {
                        openDataPicker2(endTime, 0);
                    } else {
                        openDataPicker2(System.currentTimeMillis(), 0);
                    }
                }

                break;
            // The end picker is capped at the current time; who = 1 routes the result into the end
            // field.
            case R.id.endTime:
                openDataPicker2(System.currentTimeMillis(), 1);
                break;
            default:
                mPresenter.loadStatistic(currentType);
                break;
        }
    }

    /**
     * Opens a date-only picker; who == 1 writes the end field and any other value writes the start
     * field, and a maxDate of zero or less leaves the picker without a cap.
     */
    public void openDataPicker2(long maxDate, final int who) {
        DatePickDialogUtil dialogUtil = new DatePickDialogUtil(getActivity(), "");
        if (maxDate > 0)
            dialogUtil.setMaxDate(maxDate);
        dialogUtil.setShowTime(false);
        dialogUtil.setSimpleDateFormat(sdf);
        dialogUtil.dateTimePicKDialog();
        dialogUtil.setOnPickerListener(new DatePickDialogUtil.OnPickerListener() {
            @Override
            public void onOk(String time) {
                if (who == 1) {
                    //end
                    endTimeTv.setText(time);
                } else {
                    //start
                    startTimeTv.setText(time);

                }
                // Reloads history with the text of both fields, including the one that was not
                // just picked.
                mPresenter.loadStatisticHistory(startTimeTv.getText().toString(), endTimeTv.getText().toString());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Delegates to DateUtil.openTimePickerView with the given TextView and the fragment's root
     * view.
     */
    public void openTimePicker(final TextView text) {
        DateUtil.openTimePickerView(getActivity(), rootView, text, null, 0);
    }

    @Override
    public void onLoadStatisticResult(StatisticBean statisticBean) {
        // A swipe refresh triggers loadStatistic, so the spinner is stopped here when the result
        // arrives.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A null result leaves the previously shown numbers in place.
        if (statisticBean != null) {
            updateUI(statisticBean);
        }
    }

    @Override
    public void onLoadHistoryResult(List<History> histories) {
        hisAdapter.setDatas(histories);
    }

    /**
     * The bean fields are strings, so called and callTotal must be decimal integers or parseInt
     * throws. Example: called "3" and total "12" give 3/12 = 0.25 on the ring. A total of 0 keeps
     * the percent at 0 instead of dividing by zero.
     */
    private void updateUI(StatisticBean statisticBean) {
        if (statisticBean != null) {
            totalCallTv.setText(statisticBean.callTotal);
            calledTv.setText(statisticBean.called);
            uncalledTv.setText(statisticBean.unCalled);
            avgTimeTv.setText(statisticBean.avgTime);
            int called = Integer.parseInt(statisticBean.called);
            int total = Integer.parseInt(statisticBean.callTotal);
            float percent = 0;
            if (total > 0) {
                percent = (called * 1.0f) / (total * 1.0f);
            }
            percentBar1.setPercentData(percent);//进度条
        }
    }

    @Override
    protected void bindClick() {
        // Refresh always reloads the period statistics, but it reloads history only when both date
        // fields have text.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadStatistic(currentType);
                if (!TextUtils.isEmpty(endTimeTv.getText()) && !TextUtils.isEmpty(startTimeTv.getText())) {
                    mPresenter.loadStatisticHistory(startTimeTv.getText().toString(), endTimeTv.getText().toString());
                }
            }
        });
        mPresenter.loadStatistic(currentType);

        // Default range: the end is today and the start is 7 * 86,400,000 = 604,800,000 ms
        // earlier, both formatted with sdf and written to the fields before the first history
        // load.
        long current = System.currentTimeMillis();
        String endTime = sdf.format(new Date(current));
        String startTime = sdf.format(new Date(current - ONEDAY * 7));
        startTimeTv.setText(startTime);
        endTimeTv.setText(endTime);
        mPresenter.loadStatisticHistory(startTime, endTime);
    }

    @Override
    protected StatisticsContract.StatisticsPresenterContract getPresenter() {
        return new StatisticPresenter();
    }


    /**
     * Unbinds before the base teardown, which nulls every bound view field.
     */
    @Override
    public void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }

    /**
     * Returns the fragment itself as the StatisticsViewContract implementation.
     */
    @Override
    public StatisticsContract.StatisticsViewContract getAction() {
        return this;
    }
}
