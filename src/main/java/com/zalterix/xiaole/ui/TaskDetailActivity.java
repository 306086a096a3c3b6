/*
 * Shows the call list of one Task, read from the "task" extra, in three tabs with a progress bar
 * and a paged list, and dials its entries. The presenter loads a tab through loadDatas or a
 * further page through loadMoreDatas, and answers in onloadDataResult and onLoadMoreResult.
 * currentType and detail keep tab taps, pull-to-refresh, RxBus refreshes and paging on the same
 * tab. An item tap asks the presenter for the callUseSmallCall or callUseAXB route, chosen by
 * Common.company. The replies post a log bean on the LiveDataBus, then either dial directly or
 * dial a call-forwarding code and open an alert that dials the final number.
 */
package com.zalterix.xiaole.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garralin.core.base.BaseActivity;
import com.garralin.core.baseadapter.LoadMoreWrapper2;
import com.garralin.core.databus.RegisterRxBus;
import com.garralin.core.databus.RxBus;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.util.CollectionUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.TaskDetailAdapter;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.bean.TaskDetail;
import com.zalterix.xiaole.bean.TaskDetailNote;
import com.zalterix.xiaole.contract.TaskDetailContract;
import com.zalterix.xiaole.mj.bean.UplogBean;
import com.zalterix.xiaole.mj.ui.custom.CallBeforeAlertView;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.presenter.TaskDetailPresenter;
import com.zalterix.xiaole.util.SimCardUtils;
import com.zalterix.xiaole.view.BarPercentView;

public class TaskDetailActivity extends BaseActivity<TaskDetailContract.TaskDetailPresenterContract, TaskDetailContract.TaskDetailViewContract> implements TaskDetailContract.TaskDetailViewContract {

    /**
     * Tab codes passed to the presenter with loadDatas. currentType holds one of them and starts
     * as NOCALL, the 0 that int fields default to, which matches the first load in bindClick.
     */
    private static final int NOCALL = 0;
    private static final int YJT = 1;
    private static final int WJT = 2;
    @BindView(R.id.no_call)
    View noCall;
    @BindView(R.id.ybd_call)
    View ybdCall;
    @BindView(R.id.wjt_call)
    View wjt_call;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.bar_percent)
    BarPercentView barPercentView;
    @BindView(R.id.prog_tv)
    TextView progTv;
    @BindView(R.id.num_total)
    TextView numTotal;
    @BindView(R.id.detail_recycler)
    RecyclerView detailRecycler;
    Unbinder bind;
    /**
     * Read from the "task" intent extra in initView and passed unchanged to every presenter load.
     */
    private Task task;
    private TaskDetailAdapter detailAdapter;
    private LoadMoreWrapper2 loadMoreWrapper2;
    private int currentType;
    /**
     * Last reply from onloadDataResult. The load-more listener reads its currentPg and totalPg to
     * pick the next page, and a null reply stops page requests.
     */
    private TaskDetail detail;
    /**
     * data and myCallNum are stored by the presenter callbacks before sentUplogBeanToService reads
     * them, so that method can only run after both are set.
     */
    private SmallCallBean data;
    private String myCallNum;

    /**
     * Number dialed from the alert shown after call forwarding. It is kept in a field because the
     * alert's listener runs later.
     */
    private String showPhoneNum;

    /**
     * Assigned in showOpenSetSysRecordAlert after its listener is built; that listener cancels it
     * when the user taps call.
     */
    CallBeforeAlertView callBeforeAlertView;

    @Override
    protected void initView() {
        // Binds the annotated views and registers with RxBus so refreshList can be reached by its
        // method name; onDestroy undoes both.
        bind = ButterKnife.bind(this);
        RxBus.getInstance().register(this);
        task = (Task) getIntent().getSerializableExtra("task");
        setStatuBarColor(getResources().getColor(R.color.white));
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    public void transPhoneNumResult(SmallCallBean data, String myCallNum) {
        this.data = data;
        // data is stored before this check, so an empty reply still replaces the previous bean,
        // while myCallNum keeps its old value. Without an X number nothing is logged or dialed.
        if (TextUtils.isEmpty(data.getX_number())) {
            showErrorMsg("未获取到小号,无法拨打!");
            return;
        }
        this.myCallNum = myCallNum;
        // Logging comes first; sentUplogBeanToService reads the data and myCallNum fields just
        // stored.
        sentUplogBeanToService("callTypeSmall");
        onCall(data.getX_number());
    }

    @Override
    public void doAXBResult(SmallCallBean data, String myCallNum) {
        this.data = data;
        this.myCallNum = myCallNum;
        // Unlike transPhoneNumResult, nothing is checked here. callForwarding rejects an empty
        // myCallNum or B number with an error, but only after the log bean has already been
        // posted.
        sentUplogBeanToService("callTypeAxB");
        callForwarding(myCallNum, data.getB_number());
    }
    /**
     * Builds a log entry from the stored myCallNum and the bean id, turned into a string by
     * appending an empty string, with a fixed position of 2. It posts the entry on the
     * "events_uplogs_from_detail" channel. The from value equals the channel bindClick observes
     * and the key given to the alert builder.
     */
    private void sentUplogBeanToService(String callType) {
        UplogBean uplogBean = new UplogBean();
        uplogBean.setCall_number(myCallNum);
        uplogBean.setPostion(2);
        uplogBean.setNoteId(data.getId() + "");
        uplogBean.setCallType(callType);
        uplogBean.setFrom("events_uplogs_begins_from");
        uplogBean.setFrom2("events_uplogs_begins2");
        LiveDataBus.get().with("events_uplogs_from_detail", UplogBean.class)
                .postValue(uplogBean);
    }

    /**
     * Dials phone_num directly on the SIM picked by DataUtil's saved card setting. Setting 1 uses
     * slot index 0 and setting 2 uses index 1; any other value places no call and shows no
     * message.
     */
    public void onCall(String phone_num) {
        //判断系统版本小于6.0,直接拨打
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 表示版本在6.0以上
            //判断有没有通话权限,没有就提示
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Besides the message, a missing CALL_PHONE grant starts UnBindRequestService with
                // tag "UNBIND" and stops the call.
                showErrorMsg("没有系统电话权限,请打开权限!");
                Intent intent = new Intent(this, com.zalterix.xiaole.service.UnBindRequestService.class);
                intent.putExtra("tag", "UNBIND");
                startService(intent);
                return;
            }
        }
        // A count of zero or less ends here, before the saved card setting is read.
        if (SimCardUtils.getSimCardCount(this) <= 0) {
            showErrorMsg("该手机未装SIM卡!");
            return;
        }
        if (DataUtil.getSaveCard2(this) == 1) {
            SimCardUtils.call(this, 0, "tel:" + phone_num);
        } else if (DataUtil.getSaveCard2(this) == 2) {
            SimCardUtils.call(this, 1, "tel:" + phone_num);
        }
    }

    /**
     * The tag argument is ignored; the tab in currentType is reloaded. The mPresenter check covers
     * calls that arrive before a presenter exists.
     */
    @RegisterRxBus(method = "refreshList")
    public void refreshList(String tag) {
        if (mPresenter != null) {
            mPresenter.loadDatas(task, currentType);
        }
    }

    @Override
    protected void bindClick() {
        // Bar value shown until onloadDataResult sets MAX and the real called count.
        barPercentView.setPercentage(30);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current tab; onloadDataResult turns the spinner off.
                mPresenter.loadDatas(task, currentType);
            }
        });

        detailAdapter = new TaskDetailAdapter();
        detailAdapter.setIsShowIv(false);
        // The wrapper adds the load-more footer around detailAdapter, so list changes are
        // announced on the wrapper rather than on detailAdapter.
        loadMoreWrapper2 = new LoadMoreWrapper2(detailAdapter);
        loadMoreWrapper2.setLoadMoreView(R.layout.loadmore);
        detailRecycler.setLayoutManager(new LinearLayoutManager(TaskDetailActivity.this, RecyclerView.VERTICAL, false));
        detailRecycler.setAdapter(loadMoreWrapper2);
        detailAdapter.setOnTaskDetailLisenter(new TaskDetailAdapter.OnTaskDetailLisenter() {
            @Override
            public void onInfoClick(TaskDetailNote item) {

            }

            @Override
            public void onItemClick(TaskDetailNote item, int position) {
                // Without a company a tap does nothing. Category 1 uses callUseSmallCall and any
                // other category uses callUseAXB. Within category 1, is_sound 0 first requires
                // call recording: for example, category 1 with is_sound 0 and recording off gives
                // only the message.
                if (Common.company != null) {
                    if (Common.company.getCategory() - 1 == 0) {
                        if(Common.company.getIs_sound() == 0){
                            //需要判断是否打开通话录音, 没打开 提示
                            if (DataUtil.checkHasRecordPermisson(TaskDetailActivity.this)) {
                                mPresenter.callUseSmallCall(item);
                            } else {
                                showErrorMsg("请在设置中开启通话录音");
                            }
                        }else{
                            mPresenter.callUseSmallCall(item);
                        }
                    } else {
                        mPresenter.callUseAXB(item);
                    }
                }
            }
        });

        // The first load is always the NOCALL tab with load-more off; the reply decides whether
        // paging is turned on.
        noCall.setSelected(true);
        mPresenter.loadDatas(task, NOCALL);
        loadMoreWrapper2.setLoadMore(false);
        loadMoreWrapper2.setOnLoadMoreListener(new LoadMoreWrapper2.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page only while currentPg is below totalPg, passing currentPg
                // + 1; a reload that brought no detail requests nothing.
                if (detail != null && detail.currentPg < detail.totalPg) {
                    mPresenter.loadMoreDatas(task, detail, currentType, detail.currentPg + 1);
                }
            }
        });
        // Observed with this activity as lifecycle owner. A true value on this channel, the same
        // key used as the log bean's from value and as the alert builder key, calls
        // DataUtil.cancelgoes.
        LiveDataBus.get().with("events_uplogs_begins_from", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    DataUtil.cancelgoes(TaskDetailActivity.this);
                }
            }
        });
    }

    @Override
    public void onloadDataResult(TaskDetail detail) {
        // detail is replaced even by null, which blocks page requests until a non-null reply
        // arrives; the refresh spinner is stopped either way.
        this.detail = detail;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (detail != null) {
            // Every tab shows the reply's callList; the tab only changes what the presenter
            // fetched.
            if (currentType == NOCALL) {
                detailAdapter.setDatas(detail.callList);
            } else if (currentType == YJT) {
                detailAdapter.setDatas(detail.callList);
            } else if (currentType == WJT) {
                detailAdapter.setDatas(detail.callList);
            }
            loadMoreWrapper2.notifyDataSetChanged();

            // MAX is static, so every BarPercentView shares this scale. It is set before the
            // percentage so the called count is measured against this task's total.
            BarPercentView.MAX = detail.total;
            barPercentView.setPercentage(detail.calledtotal);
            // The total != 0 test avoids dividing by zero and shows 0 instead. Example:
            // calledtotal 50 of total 200 gives 5000 / 200 = 25, shown as "25.0%".
            double percept = detail.total != 0 ? (detail.calledtotal * 100) / detail.total : 0;
            progTv.setText(percept + "%");
            numTotal.setText("号码总数 : " + detail.total);
            // Paging is turned on only when pages remain and the list is non-empty with a size
            // that is a multiple of 15. For example, 30 items on page 1 of 3 enables it and 28
            // items does not. Nothing here turns it off; bindClick and onClick do that before tab
            // loads.
            if((detail.currentPg < detail.totalPg) && (CollectionUtil.isNotEmpty(detail.callList) && detail.callList.size() % 15 ==0)){
                loadMoreWrapper2.setLoadMore(true);
            }
        }
    }

    @Override
    public void onLoadMoreResult(boolean success, boolean canLoadMore, TaskDetail detail) {
        // loadingComplete runs on every reply, so the footer leaves its loading state even on
        // failure. A failed page leaves the list and the load-more setting as they were.
        loadMoreWrapper2.loadingComplete();
        if (success) {
            if (!canLoadMore) {
                loadMoreWrapper2.setLoadMore(false);
            }
            // The adapter's list is replaced by the reply's callList here, not appended to.
            detailAdapter.setDatas(detail.callList);
            loadMoreWrapper2.notifyDataSetChanged();
        }
    }

    /**
     * Each tab sets currentType before loading, so later refreshes and page requests use that tab.
     * It marks only its own view selected and turns load-more off until the new reply turns it
     * back on.
     */
    @OnClick({R.id.no_call, R.id.ybd_call, R.id.wjt_call, R.id.back_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_call:
                currentType = NOCALL;
                noCall.setSelected(true);
                ybdCall.setSelected(false);
                wjt_call.setSelected(false);
                loadMoreWrapper2.setLoadMore(false);
                mPresenter.loadDatas(task, NOCALL);
                break;
            case R.id.ybd_call:
                currentType = YJT;
                noCall.setSelected(false);
                ybdCall.setSelected(true);
                wjt_call.setSelected(false);
                loadMoreWrapper2.setLoadMore(false);
                mPresenter.loadDatas(task, YJT);
                break;
            case R.id.wjt_call:
                currentType = WJT;
                noCall.setSelected(false);
                ybdCall.setSelected(false);
                wjt_call.setSelected(true);
                loadMoreWrapper2.setLoadMore(false);
                mPresenter.loadDatas(task, WJT);
                break;
            case R.id.back_ll:
                finish();
                break;
            default:
        }
    }

    @Override
    protected TaskDetailContract.TaskDetailPresenterContract getPresenter() {
        return new TaskDetailPresenter();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound and the RxBus registration is dropped before super.onDestroy.
        if (bind != null) {
            bind.unbind();
        }
        RxBus.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    public void doZhiHuResult(SmallCallBean data, String myCallNum) {

    }

    @Override
    protected int getLayout() {
        return R.layout.task_detail_frag_layout;
    }

    @Override
    public TaskDetailContract.TaskDetailViewContract getAction() {
        return this;
    }

    /*
     *@Description: axb呼转
     *@Param: [phoneNum(小号要呼转的号码), showPhoneNum(呼转后要拨打的号码)]
     *@Return: void
     */
    public void callForwarding(String phoneNum, String showPhoneNum) {
        // showPhoneNum is stored before the checks, so a rejected call still overwrites the number
        // the alert would dial.
        this.showPhoneNum = showPhoneNum;

        if (TextUtils.isEmpty(phoneNum)) {
            showErrorMsg("号码错误!");
            return;
        }
        if (TextUtils.isEmpty(showPhoneNum)) {
            showErrorMsg("号码错误!");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 表示版本在6.0以上
            //判断有没有通话权限,没有就提示
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                showErrorMsg("没有系统电话权限,请打开权限!");
                return;
            }
        }
        // Forwarding needs two SIMs: one dials the forwarding code and the other later dials
        // showPhoneNum.
        if (SimCardUtils.getSimCardCount(this) < 2) {
            showErrorMsg("该手机未装SIM2卡!");
            return;
        }
        // **21*number# is the GSM code for unconditional call forwarding, with # written as %23 in
        // the tel URI. The slots are swapped compared with onCall: setting 1 dials this code on
        // slot 1 while the alert calls on slot 0, and setting 2 does the reverse.
        if (DataUtil.getSaveCard2(this) == 1) {
            SimCardUtils.call(this, 1, "tel:**21*" + phoneNum + "%23");
        } else if (DataUtil.getSaveCard2(this) == 2) {
            SimCardUtils.call(this, 0, "tel:**21*" + phoneNum + "%23");
        }
        //交互逻辑，拨打完回来以后弹框
        showOpenSetSysRecordAlert(this);
    }
    /**
     * The call button cancels the dialog and dials showPhoneNum on the slot not used for
     * forwarding. The listener reads callBeforeAlertView, which is assigned below before the
     * dialog is shown.
     */
    private void showOpenSetSysRecordAlert(Context context) {
        CallBeforeAlertView.Builder builder = new CallBeforeAlertView.Builder();

        builder.setCallListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBeforeAlertView.cancel();
                if (DataUtil.getSaveCard2(TaskDetailActivity.this) == 1) {
                    SimCardUtils.call(context, 0, "tel:" + showPhoneNum);
                } else if (DataUtil.getSaveCard2(TaskDetailActivity.this) == 2) {
                    SimCardUtils.call(context, 1, "tel:" + showPhoneNum);
                }
            }
        });
        callBeforeAlertView = builder.create(this, "events_uplogs_begins_from");
        callBeforeAlertView.show();
    }
}
