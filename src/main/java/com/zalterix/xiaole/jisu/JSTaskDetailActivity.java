/*
 * Shows one task's call list in three tabs, pages through it, and starts calls to entries in the
 * list. Tab clicks, pull-to-refresh, RxBus events and the load-more footer all ask the presenter
 * for data, using the task from the intent and the current tab code. The results come back to
 * onloadDataResult and onLoadMoreResult, which fill the adapter and the progress bar. A tapped
 * entry goes to the presenter in one of two call modes, and the reply lands in doAXBResult or
 * doZhiHuResult. Those post a call-log request on LiveDataBus and dial through SimCardUtils, and
 * LiveDataBus channels named in that request open dialogs when they fire.
 */
package com.zalterix.xiaole.jisu;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.garralin.core.base.BaseActivity;
import com.garralin.core.baseadapter.LoadMoreWrapper2;
import com.garralin.core.databus.RegisterRxBus;
import com.garralin.core.databus.RxBus;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.util.CollectionUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.TaskDetailAdapter;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.bean.TaskDetail;
import com.zalterix.xiaole.bean.TaskDetailNote;
import com.zalterix.xiaole.contract.TaskDetailContract;
import com.zalterix.xiaole.mj.bean.KehuBean;
import com.zalterix.xiaole.mj.bean.UplogBean;
import com.zalterix.xiaole.mj.ui.custom.CallAfterAlertView;
import com.zalterix.xiaole.mj.ui.custom.CallBeforeAlertView;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.presenter.TaskDetailPresenter;
import com.zalterix.xiaole.util.SimCardUtils;
import com.zalterix.xiaole.view.BarPercentView;

public class JSTaskDetailActivity extends BaseActivity<TaskDetailContract.TaskDetailPresenterContract, TaskDetailContract.TaskDetailViewContract> implements TaskDetailContract.TaskDetailViewContract {

    /**
     * Tab codes passed to the presenter and kept in currentType. currentType starts at 0, which
     * matches the tab bindClick selects first.
     */
    private static final int NOCALL = 0;
    private static final int YJT = 1;
    private static final int WJT = 2;

    Unbinder bind;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.bar_percent)
    BarPercentView barPercentView;
    @BindView(R.id.no_call)
    View noCall;
    @BindView(R.id.ybd_call)
    View ybdCall;

    @BindView(R.id.wjt_call)
    View wjt_call;
    @BindView(R.id.prog_tv)
    TextView progTv;

    @BindView(R.id.num_total)
    TextView numTotal;
    @BindView(R.id.detail_recycler)
    RecyclerView detailRecycler;

    //适配器
    private TaskDetailAdapter detailAdapter;
    //代表当前选中tab-1为已拨叫
    private int currentType;
    //详情对象
    private TaskDetail detail;
    /**
     * Wraps detailAdapter to add the load-more footer. The RecyclerView is attached to this
     * wrapper, so data changes are announced through it rather than through the inner adapter.
     */
    private LoadMoreWrapper2 loadMoreWrapper2;

    //代表task
    private Task task;

    @Override
    protected int getLayout() {
        return R.layout.task_detail_frag_layout;
    }

    @Override
    protected void initView() {
        bind = ButterKnife.bind(this);
        // Registration lets the bus call refreshList. It must be paired with the unRegister in
        // onDestroy.
        RxBus.getInstance().register(this);
        // getSerializableExtra returns null when the starting intent carries no "task" extra, and
        // that null is then passed to every loadDatas call.
        task = (Task) getIntent().getSerializableExtra("task");
        //设置状态栏颜色
        setStatuBarColor(getResources().getColor(R.color.white));
        //设置顶部状态栏字体图标
        setAndroidNativeLightStatusBar(true);
    }

    /**
     * Invoked through RxBus. It reloads the current tab for the task taken from the intent.
     */
    @RegisterRxBus(method = "refreshList")
    public void refreshList(String taskId) {
        if (mPresenter != null) {
            mPresenter.loadDatas(task, currentType);
        }

    }

    @Override
    protected void bindClick() {

        barPercentView.setPercentage(30);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadDatas(task, currentType);
            }
        });

        // The adapter and wrapper are built before the first loadDatas call below, because
        // onloadDataResult writes into both.
        detailAdapter = new TaskDetailAdapter();
        detailAdapter.setIsShowIv(false);
        loadMoreWrapper2 = new LoadMoreWrapper2(detailAdapter);
        loadMoreWrapper2.setLoadMoreView(R.layout.loadmore);

        detailRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        detailRecycler.setAdapter(loadMoreWrapper2);

        detailAdapter.setOnTaskDetailLisenter(new TaskDetailAdapter.OnTaskDetailLisenter() {
            @Override
            public void onItemClick(TaskDetailNote data, int position) {
                // The call mode comes from DataUtil. Any value other than the two checked strings
                // makes a tap do nothing.
                if (DataUtil.getZhuOrJs(JSTaskDetailActivity.this).equals("callTypeZhihu")) {//切换号码
                    mPresenter.callUseZhihu(data);
                } else if (DataUtil.getZhuOrJs(JSTaskDetailActivity.this).equals("callTypeAxB")) {//隐私号弹窗
                    mPresenter.callUseAXB(data);
                }
            }

            @Override
            public void onInfoClick(TaskDetailNote data) {

            }
        });

        // Marks the first tab, matching currentType's default of NOCALL, before requesting its
        // data.
        noCall.setSelected(true);
        mPresenter.loadDatas(task, NOCALL);

        //默认关闭加载更多
        loadMoreWrapper2.setLoadMore(false);
        loadMoreWrapper2.setOnLoadMoreListener(new LoadMoreWrapper2.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载详情更多
                //判断是否还可以加载更多
                if (detail != null && detail.currentPg < detail.totalPg) {
                    // The page after currentPg is requested only while pages remain. For example,
                    // page 2 of 3 asks for page 3, and on the last page, or after a reload that
                    // brought no detail, nothing is requested.
                    mPresenter.loadMoreDatas(task, detail, currentType, detail.currentPg + 1);
                }
            }
        });

        // LiveData observers bound to this activity stop receiving when it is destroyed. This key
        // is the same one given to the pre-call dialog and stored as "from" in the UplogBean.
        LiveDataBus.get().with("events_uplogs_begins_from", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean s) {
                        JSDataUtil.cancelgoes(JSTaskDetailActivity.this);
                    }
                });

        // This key matches the "from2" value written into the UplogBean, so whoever handles that
        // bean can answer here with a customer to show in the post-call dialog.
        LiveDataBus.get().with("events_uplogs_begins_from2", KehuBean.class)
                .observe(this, new Observer<KehuBean>() {
                    @Override
                    public void onChanged(KehuBean uploadBean) {
                        if (uploadBean != null)
                            showAlertAfterCall(JSTaskDetailActivity.this, uploadBean);
                    }
                });



    }

    CallAfterAlertView callAfterAlertView;

    /**
     * The dialog's call button closes it and opens the add-contact route, passing the KehuBean as
     * "uploadbean".
     */
    private void showAlertAfterCall(Context context, KehuBean kehuBean) {
        CallAfterAlertView.Builder builder = new CallAfterAlertView.Builder();
        builder.setCallListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ARouter.getInstance().build("/main/AddContactActivity2").withObject("uploadbean", kehuBean).navigation();

            }
        });
        callAfterAlertView = builder.create(JSTaskDetailActivity.this, kehuBean);
        callAfterAlertView.show();
    }

    /**
     * Number the pre-call dialog dials. It is set by callForwarding before any checks and by
     * doZhiHuResult.
     */
    private String showPhoneNum;

    /**
     * Checks both numbers, the CALL_PHONE permission on API 23 and above, and that at least two
     * SIMs are present. Any failure shows a message and stops before dialing. After that it dials
     * the standard GSM sequence that registers unconditional forwarding (**21*number#, with %23 as
     * the URL-encoded '#') and then opens the pre-call dialog.
     */
    public void callForwarding(String forwardNum, String myPhoneNum) {
        showPhoneNum = myPhoneNum;
        if (TextUtils.isEmpty(forwardNum)) {
            showErrorMsg("号码错误!");
            return;
        }
        if (TextUtils.isEmpty(myPhoneNum)) {
            showErrorMsg("号码错误!");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                showErrorMsg("没有系统电话权限,请打开权限!");
                return;
            }
        }
        if (SimCardUtils.getSimCardCount(JSTaskDetailActivity.this) < 2) {
            showErrorMsg("该手机未装SIM2卡!");
            return;
        }
        // The saved card setting picks the slots. With 1, forwarding is set on slot 1 and the
        // dialog later calls from slot 0, and with 2 the slots are swapped. With any other value
        // nothing is dialed here, but the dialog still opens.
        if (DataUtil.getSaveCard2(this) == 1) {
            //拨打电话
            SimCardUtils.call(JSTaskDetailActivity.this, 1, "tel:**21*" + forwardNum + "%23");
        } else if (DataUtil.getSaveCard2(this) == 2) {
            //拨打电话
            SimCardUtils.call(JSTaskDetailActivity.this, 0, "tel:**21*" + forwardNum + "%23");
        }




        showOpenSetSysRecordAlert(JSTaskDetailActivity.this);
    }

    CallBeforeAlertView callBeforeAlertView;

    /**
     * The button handler reads callBeforeAlertView, which is assigned at the end of this method
     * before the dialog can be shown or clicked.
     */
    private void showOpenSetSysRecordAlert(Context context) {
        CallBeforeAlertView.Builder builder = new CallBeforeAlertView.Builder();
        builder.setCallListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callBeforeAlertView.cancel();
                if (DataUtil.getSaveCard2(JSTaskDetailActivity.this) == 1) {
                    //拨打电话
                    SimCardUtils.call(context, 0, "tel:" + showPhoneNum);
                } else if (DataUtil.getSaveCard2(JSTaskDetailActivity.this) == 2) {
                    //拨打电话
                    SimCardUtils.call(context, 1, "tel:" + showPhoneNum);
                }

            }
        });
        callBeforeAlertView = builder.create(JSTaskDetailActivity.this, "events_uplogs_begins_from");
        callBeforeAlertView.show();
    }

    /*
     *
     * 拨打电话后加载通话记录
     * callType:callTypeAxB
     * */
    private String myCallNum;
    //SmallCallBean 其中有被叫和隐私号
    private SmallCallBean data;

    /**
     * Needs READ_CALL_LOG, and without it only an error is shown. It reads myCallNum and data, so
     * both callers set those fields before calling it. postValue may be called off the main
     * thread, and if it is posted again before delivery, only the latest bean arrives.
     */
    public void loadSysCallNote(String callType) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            showErrorMsg("获取不到通话权限!");
            return;

        } else {
            UplogBean uplogBean = new UplogBean();
            uplogBean.setCall_number(myCallNum);
            uplogBean.setCallType(callType);
            uplogBean.setPostion(2);
            // data.getId() is appended to an empty string to turn the id into text for the note
            // id.
            uplogBean.setNoteId(data.getId() + "");
            uplogBean.setFrom("events_uplogs_begins_from");
            uplogBean.setFrom2("events_uplogs_begins_from2");
            LiveDataBus.get().with("events_uplogs_from_detail", UplogBean.class).postValue(uplogBean);

        }
    }


    @Override
    protected TaskDetailContract.TaskDetailPresenterContract getPresenter() {
        return new TaskDetailPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering drop the view references and stop the bus from calling
        // refreshList on a destroyed activity.
        if (bind != null)
            bind.unbind();
        RxBus.getInstance().unRegister(this);
    }

    @Override
    public TaskDetailContract.TaskDetailViewContract getAction() {
        return this;
    }

    /**
     * Each tab branch sets currentType, selects exactly one tab view and turns load-more off
     * before reloading. The footer then stays hidden until onloadDataResult decides the new list
     * can grow.
     */
    @OnClick({R.id.no_call, R.id.wjt_call, R.id.ybd_call, R.id.back_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_call://未拨叫
                currentType = NOCALL;
                noCall.setSelected(true);
                ybdCall.setSelected(false);
                wjt_call.setSelected(false);
                //先关闭加载更多
                loadMoreWrapper2.setLoadMore(false);
                mPresenter.loadDatas(task, NOCALL);
                break;
            case R.id.ybd_call://已拨叫
                currentType = YJT;
                noCall.setSelected(false);
                ybdCall.setSelected(true);
                wjt_call.setSelected(false);
                //先关闭加载更多
                loadMoreWrapper2.setLoadMore(false);
                mPresenter.loadDatas(task, YJT);
                break;
            case R.id.wjt_call://未接通
                currentType = WJT;
                noCall.setSelected(false);
                ybdCall.setSelected(false);
                wjt_call.setSelected(true);
                //先关闭加载更多
                loadMoreWrapper2.setLoadMore(false);
                mPresenter.loadDatas(task, WJT);
                break;
            case R.id.back_ll:
                finish();
                break;
        }
    }

    //*****************************获取数据回调*********************************

    @Override
    public void onloadDataResult(TaskDetail detail) {
        // The reply is stored even when it is null, and the load-more listener checks for that
        // null before paging.
        this.detail = detail;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The three tab branches set the same list, so the tab only affects which data the
        // presenter sent.
        if (detail != null) {
            if (currentType == NOCALL) {
                detailAdapter.setDatas(detail.callList);
            } else if (currentType == YJT) {
                detailAdapter.setDatas(detail.callList);
            } else if (currentType == WJT) {
                detailAdapter.setDatas(detail.callList);
            }
            loadMoreWrapper2.notifyDataSetChanged();
            //设置百分比

            BarPercentView.MAX = detail.total;
            barPercentView.setPercentage(detail.calledtotal);
            // A zero total shows "0.0%" instead of dividing. For example, 50 called out of 200
            // gives 25 before "%" is appended.
            double percent = detail.total == 0 ? 0 : detail.calledtotal * 100 / detail.total;
            progTv.setText(percent + "%");
            numTotal.setText("号码总数 : " + detail.total);

            // Load-more turns on only while pages remain and the list is a non-empty multiple of
            // 15. For example, 30 entries on page 1 of 3 enable it, while 28 entries, or the last
            // page, leave it off.
            if (detail.currentPg < detail.totalPg) {
                //加载更多
                if (CollectionUtil.isNotEmpty(detail.callList)) {
                    if (detail.callList.size() % 15 == 0)
                        loadMoreWrapper2.setLoadMore(true);
                    //说明还可以加载一页
                }
            }
        }

    }

    @Override
    public void transPhoneNumResult(SmallCallBean data, String taskDetailNote) {

    }

    @Override
    public void onLoadMoreResult(boolean isSuccess, boolean isLastPage, TaskDetail detail) {
        // Clears the footer's loading state on every reply, including failed ones, so another
        // request can start.
        loadMoreWrapper2.loadingComplete();//加载更多结束
        if (isSuccess) {
            if (!isLastPage) {
                //关闭更多
                loadMoreWrapper2.setLoadMore(false);
            }
            // The adapter gets detail.callList as its complete data set, not as entries appended
            // to the old list.
            detailAdapter.setDatas(detail.callList);
            loadMoreWrapper2.notifyDataSetChanged();
        }
    }

    /**
     * Stores data and the number first because loadSysCallNote reads them. callForwarding then
     * sets forwarding to myPhoneNum and has the pre-call dialog dial data's B number.
     */
    @Override
    public void doAXBResult(SmallCallBean data, String myPhoneNum) {
        this.data = data;
        myCallNum = myPhoneNum;
        loadSysCallNote("callTypeAxB");
        callForwarding(myPhoneNum, data.getB_number());

    }

    /**
     * A null result stops with an error before any state changes. The slot mapping matches the
     * pre-call dialog: setting 1 dials from slot 0 and setting 2 from slot 1.
     */
    @Override
    public void doZhiHuResult(SmallCallBean data, String myPhoneNum) {
        if (data == null) {
            showErrorMsg("调用CallAction错误!");
            return;
        }
        this.data = data;
        showPhoneNum = myPhoneNum;
        myCallNum = myPhoneNum;
        loadSysCallNote("callTypeZhihu");
        if (DataUtil.getSaveCard2(this) == 1) {
            //拨打电话
            SimCardUtils.call(getContxt(), 0, "tel:" + myPhoneNum);
        } else if (DataUtil.getSaveCard2(this) == 2) {
            //拨打电话
            SimCardUtils.call(getContxt(), 1, "tel:" + myPhoneNum);
        }


    }
}
