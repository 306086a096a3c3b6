/*
 * Shows call statistics for a chosen period, along with call history for a chosen date range. The
 * today, week and month tabs set currentType and ask the presenter for a summary. The summary
 * arrives in onLoadStatisticResult, which fills the counts and the called-percentage bar. Picking
 * a start or end date reloads the history, which arrives in onLoadHistoryResult. bindClick loads
 * the today summary and a default seven-day history. A swipe refresh reloads the summary, and the
 * history too when both dates are set.
 */
package com.zalterix.xiaole.ui.fragment;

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

public class StatisticsFragment extends BaseFragment<StatisticsContract.StatisticsPresenterContract, StatisticsContract.StatisticsViewContract> implements StatisticsContract.StatisticsViewContract {


    Unbinder bind;

    @BindView(R.id.percent1)
    CirclePercentBar percentBar1;
    @BindView(R.id.call_all_num)
    TextView totalCallTv;
    @BindView(R.id.called_num)
    TextView calledTv;
    @BindView(R.id.uncalled_num)
    TextView uncalledTv;
    @BindView(R.id.avgtime_num)
    TextView avgTimeTv;

    @BindView(R.id.his_recycler)
    RecyclerView hisRecycler;

    @BindView(R.id.today)
    View todayView;
    @BindView(R.id.toweek)
    View toWeekView;
    @BindView(R.id.tomouth)
    View tomouthView;

    @BindView(R.id.startTime)
    TextView startTimeTv;
    @BindView(R.id.endTime)
    TextView endTimeTv;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.tj_title)
    TextView tjTitleTv;

    @BindView(R.id.chose_data)
    View choseDate;

    /**
     * These period values are day counts (1, 7, 30) that are passed straight to loadStatistic.
     */
    private static final int TODAY=1;
    private static final int WEEK=7;
    private static final int MOUTH=30;
    /**
     * Milliseconds in one day, 86,400,000. The L suffix makes the value long, so multiples such as
     * 7*ONEDAY are computed in long.
     */
    private static final long ONEDAY=24*60*60*1000L;
    private HisAdapter hisAdapter;
    /**
     * One pattern is used to show, parse and pick dates, so the text in the date fields parses
     * back with the same format.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    private int currentType=TODAY;

    @Override
    protected void initView() {
        bind= ButterKnife.bind(this,rootView);
        // Starts with the today tab highlighted, matching the default currentType.
        todayView.setSelected(true);
        hisRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
        this.hisAdapter=new HisAdapter();
        hisRecycler.setAdapter(hisAdapter);
    }

    @OnClick({R.id.today,R.id.toweek,R.id.tomouth,R.id.endTime,R.id.startTime,R.id.chose_data})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tomouth:
                currentType=MOUTH;
                todayView.setSelected(false);
                toWeekView.setSelected(false);
                tomouthView.setSelected(true);
                tjTitleTv.setText("本月统计");
                // Switching tabs reloads only the summary; the history range and its list stay as
                // they are.
                mPresenter.loadStatistic(currentType);
                break;
            case R.id.toweek:
                currentType=WEEK;
                todayView.setSelected(false);
                toWeekView.setSelected(true);
                tomouthView.setSelected(false);
                tjTitleTv.setText("本周统计");
                mPresenter.loadStatistic(currentType);
                break;
            case R.id.today:
                currentType=TODAY;
                todayView.setSelected(true);
                toWeekView.setSelected(false);
                tomouthView.setSelected(false);
                tjTitleTv.setText("今日统计");
                mPresenter.loadStatistic(currentType);
                break;
            case R.id.chose_data:
                ToastUtil.showMsg(getActivity(),"请点击日期进行选择");
                break;
            case R.id.endTime:
                // The end date can be picked up to the current time, not later.
                openDataPicker2(System.currentTimeMillis(),1);
                break;
            case R.id.startTime:
                // the start date may not go past the chosen end date
                if(!TextUtils.isEmpty(endTimeTv.getText())){
                    Date date=DateUtil.parse(endTimeTv.getText().toString(),sdf);
                    // An unparsable end date leaves endDate at 0, and the picker then falls back
                    // to now as its maximum. If the end field is empty, the start picker does not
                    // open at all.
                    long endDate=0;
                    if(date!=null){
                        endDate=date.getTime();
                    }
                    if(endDate!=0){
                        openDataPicker2(endDate,0);
                    }else{
                        openDataPicker2(System.currentTimeMillis(),0);
                    }
                }

                break;
        }
    }

    /**
     * A who of 1 writes the picked date into the end field; any other value writes it into the
     * start field. A maxTimeStamp of 0 or less sets no upper limit. On OK, history is reloaded
     * with the current text of both fields, one of which may still be the earlier value.
     */
    public void openDataPicker2(long maxTimeStamp, final int who) {
        DatePickDialogUtil dateTimePickDialog = new DatePickDialogUtil(getActivity(), "");
        if(maxTimeStamp>0){
            dateTimePickDialog.setMaxDate(maxTimeStamp);
        }
        dateTimePickDialog.setShowTime(false);
        dateTimePickDialog.setSimpleDateFormat(sdf);

        // The listener is attached after the dialog is shown; it still receives the pick, because
        // onOk runs only when the user confirms.
        dateTimePickDialog.dateTimePicKDialog();
        dateTimePickDialog.setOnPickerListener(new DatePickDialogUtil.OnPickerListener() {
            @Override
            public void onOk(String time) {
                if(who==1){
                    endTimeTv.setText(time);
                }else{
                    startTimeTv.setText(time);
                }
                mPresenter.loadStatisticHistory(startTimeTv.getText().toString(),endTimeTv.getText().toString());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Delegates to DateUtil, anchoring on rootView and writing into the given text view.
     */
    public void openTimePicker(final TextView textView) {
        DateUtil.openTimePickerView(getActivity(),rootView,textView,null,0);
    }


    @Override
    protected StatisticsContract.StatisticsPresenterContract getPresenter() {
        return new StatisticPresenter();
    }

    @Override
    public StatisticsContract.StatisticsViewContract getAction() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.statistic_frag_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the views bound in initView.
        bind.unbind();
    }

    @Override
    public void onLoadStatisticResult(StatisticBean bean) {
        // Stops the swipe spinner when a refresh started this load.
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        if(bean!=null){
            updateUI(bean);
        }
    }

    @Override
    public void onLoadHistoryResult(List<History> histories) {
        hisAdapter.setDatas(histories);
    }

    private void updateUI(StatisticBean statistic){
        if(statistic!=null){
            totalCallTv.setText(statistic.callTotal);
            calledTv.setText(statistic.called);
            uncalledTv.setText(statistic.unCalled);
            avgTimeTv.setText(statistic.avgTime);
            // The counts arrive as strings; Integer.parseInt throws NumberFormatException when
            // either one is not an integer.
            int calledCount=Integer.parseInt(statistic.called);
            int totalCount=Integer.parseInt(statistic.callTotal);
            float percent=0;
            if(totalCount>0){
                // For example, called "30" and total "120" give 0.25. A total of 0 skips the
                // division and leaves the bar at 0.
                percent=(calledCount*1.0f)/(totalCount*1.0f);
            }
            percentBar1.setPercentData(percent);
        }
    }

    @Override
    protected void bindClick() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadStatistic(currentType);
                // History is reloaded only when both dates are set; otherwise only the summary is
                // refreshed.
                if(!TextUtils.isEmpty(endTimeTv.getText())&&!TextUtils.isEmpty(startTimeTv.getText())){
                    String startTime=startTimeTv.getText().toString();
                    String endTime=endTimeTv.getText().toString();
                    mPresenter.loadStatisticHistory(startTime,endTime);
                }

            }
        });
        mPresenter.loadStatistic(currentType);
        long time= System.currentTimeMillis();
        String end=sdf.format(new Date(time));
        // The default range starts seven days before today and ends today, both formatted as
        // yyyy-MM-dd, so eight calendar days are covered inclusively.
        String start=sdf.format(new Date(time-7*ONEDAY));
        startTimeTv.setText(start);
        endTimeTv.setText(end);
        mPresenter.loadStatisticHistory(start,end);
    }



}
