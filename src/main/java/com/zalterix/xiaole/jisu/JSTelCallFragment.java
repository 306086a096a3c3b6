/*
 * Runs a dialer screen: keypad digits build a number in inputNumSb, and every edit ends in
 * checkInputNums, which redraws the header, asks the presenter for the number's zone at 7 or 11
 * digits and filters the cached call-note list. Pressing the call area hands the number to the
 * presenter in one of two modes. Its callback either dials directly on the saved SIM or first
 * dials a call-forwarding code on the other SIM and then offers a dialog to place the call. Before
 * dialing, an UplogBean is posted on the LiveData bus, and the fragment listens on the two event
 * keys it carries to show follow-up dialogs. RxBus registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.zalterix.xiaole.jisu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garralin.core.base.BaseFragment;
import com.garralin.core.databus.RegisterRxBus;
import com.garralin.core.databus.RxBus;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.util.CollectionUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.CallNoteAdapter;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.contract.TelCallContract;
import com.zalterix.xiaole.mj.bean.KehuBean;
import com.zalterix.xiaole.mj.bean.UplogBean;
import com.zalterix.xiaole.mj.ui.NoteDetailsActivity;
import com.zalterix.xiaole.mj.ui.custom.CallAfterAlertView;
import com.zalterix.xiaole.mj.ui.custom.CallBeforeAlertView;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.mj.util.WindowUtil;
import com.zalterix.xiaole.presenter.TelCallPresenter;
import com.zalterix.xiaole.util.DateUtil;
import com.zalterix.xiaole.util.SimCardUtils;
import com.zalterix.xiaole.view.PhoneNumKeyBoard;

import java.util.ArrayList;
import java.util.List;

public class JSTelCallFragment extends BaseFragment<TelCallContract.TelCallPresenterContract, TelCallContract.TelCallViewContract> implements TelCallContract.TelCallViewContract {

    @BindView(R.id.close_key)
    ImageView closeKey;//关闭
    @BindView(R.id.note_iv)
    ImageView note_iv;
    @BindView(R.id.input_num_tv)
    TextView inputNumTv;//输入的号码
    @BindView(R.id.open_keyboard)
    ImageView openKeyboard;//打开键盘
    @BindView(R.id.keyboard_layout)
    View keyBoardLayout;//整个底部键盘布局
    @BindView(R.id.keyboard)
    PhoneNumKeyBoard keyboard;//键盘
    @BindView(R.id.tv_first_location_first)
    TextView tv_first_location_first;//号码归属地
    @BindView(R.id.note_recycler)
    RecyclerView noteRecycler;
    @BindView(R.id.delete)
    ImageView delete;//删除
    @BindView(R.id.call)
    ImageView call;//开始呼叫
    @BindView(R.id.lin_call_1)
    LinearLayout lin_call_1;//呼叫总布局
    @BindView(R.id.rel_call_1)
    RelativeLayout rel_call_1;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.lin_head_contains)
    LinearLayout lin_head_contains;

    @BindView(R.id.phone_num)
    TextView phone_num;

    @BindView(R.id.location_tv)
    TextView location_tv;

    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.note_layout)
    LinearLayout note_layout;

    @BindView(R.id.telcall_refesh)
    SwipeRefreshLayout telcallRefesh;

    private static final String AXB = "1";
    private static final String AXA = "2";
    private static final String SMALL = "3";
    private static final String ZH = "4";//智乎

    /**
     * The only store of the typed number; the keypad, delete button, long-press and list taps all
     * edit it and then call checkInputNums, so the header and filtered list always follow it.
     */
    private StringBuffer inputNumSb = new StringBuffer();//用于存储展示的号码的StringBuffer

    /**
     * Note last tapped in the list; the note_iv click reads its callee and id to open
     * NoteDetailsActivity.
     */
    private CallNote currentNote;

    CallAfterAlertView callAfterAlertView;//呼叫结束的弹出窗
    CallBeforeAlertView callBeforeAlertView;//呼叫开始前的弹出窗

    private CallNoteAdapter noteAdapter;

    /**
     * Full list from the last refreshing load; filterCallNotes always filters from this list, not
     * from what the adapter currently shows.
     */
    private List<CallNote> datas;

    @Override
    public TelCallContract.TelCallViewContract getAction() {
        return this;
    }

    /**
     * Set in initView and released in onDestroy.
     */
    Unbinder bind;

    @Override
    protected void initView() {
        RxBus.getInstance().register(this);
        bind = ButterKnife.bind(this, rootView);
        getSIMcount();
        note_layout.setVisibility(View.GONE);
        coutBottomHeight();
        if (DataUtil.getZhuOrJs2Str(getActivity()).equals("无卡")) {
            lin_call_1.setBackgroundResource(R.drawable.call_phone_bg_2);
            lin_call_1.setEnabled(false);
        } else {
            lin_call_1.setBackgroundResource(R.drawable.call_phone_bg_1);
            lin_call_1.setEnabled(true);
        }
    }

    /**
     * Sizes the keypad panel to 11/24 of the window height minus 10; for a 1920-pixel window that
     * is 1920*11/24 = 880, minus 10 = 870. The multiplication runs before the integer division, so
     * nothing is lost to truncation.
     */
    private void coutBottomHeight() {
        int windowHight = WindowUtil.getWindowHight(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyBoardLayout.getLayoutParams();
        layoutParams.height = windowHight * 11 / 24 - 10;
        keyBoardLayout.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the typed number with the tapped note's callee, fills the detail panel and swaps
     * the list for note_layout. checkInputNums reverses this swap on the next edit.
     */
    private void setLin_show_numdetail(CallNote data) {
        inputNumSb.delete(0, inputNumSb.length());
        inputNumSb.append(data.getCallee());
        inputNumTv.setText(data.getCallee());
        inputNumTv.setVisibility(View.VISIBLE);
        lin_head_contains.setVisibility(View.VISIBLE);
        tv_first_location_first.setVisibility(View.VISIBLE);
        back_ll.setVisibility(View.GONE);

        phone_num.setText(data.getCallee());
        location_tv.setText(data.getDetail());
        tv_first_location_first.setText(data.getDetail());

        try {
            long start_time = data.getStart_time();
            // Values below 10^10 are taken as seconds and scaled to milliseconds before
            // formatting; for example, 1600000000 becomes 1600000000000. Larger values are treated
            // as milliseconds already.
            if (start_time < 10000000000f) {
                start_time *= 1000;
            }
            time_tv.setText(DateUtil.formatDateTime(start_time + ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        telcallRefesh.setVisibility(View.GONE);
        note_layout.setVisibility(View.VISIBLE);
    }


    /**
     * Clearing the buffer and rerunning checkInputNums hides the header, shows the list again and
     * resets the filter highlights.
     */
    public void backList() {
        inputNumSb.setLength(0);
        checkInputNums();
    }

    /**
     * The dialog shows the customer bean. Confirming dismisses it and routes to
     * /main/AddContactActivity2 with the bean passed as "uploadbean".
     */
    private void showAlertAfterCall(Context context, KehuBean kehuBean) {
        CallAfterAlertView.Builder builder = new CallAfterAlertView.Builder();
        builder.setCallListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ARouter.getInstance().build("/main/AddContactActivity2").withObject("uploadbean", kehuBean).navigation();

            }
        });

        callAfterAlertView = builder.create(getActivity(), kehuBean);
        callAfterAlertView.show();
    }

    @Override
    protected void bindClick() {

        // The adapter is attached before refreshList runs further down, because showCallNotes
        // writes straight into noteAdapter.
        noteRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        noteAdapter = new CallNoteAdapter();
        telcallRefesh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList("this");
            }
        });
        noteRecycler.setAdapter(noteAdapter);
        noteAdapter.setNoteListener(new CallNoteAdapter.OnCallNoteListener() {
            @Override
            public void onItemClick(CallNote data) {
                // Posts event_is_gophone_detil first, then switches this screen into the detail
                // view for the tapped note.
                currentNote = data;
                LiveDataBus.get().with("event_is_gophone_detil", Boolean.class).postValue(true);
                setLin_show_numdetail(data);
            }

            @Override
            public void onInfoClick(CallNote data) {
                currentNote = data;
                Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
                intent.putExtra("extra_int_id", data.getCallee());
                intent.putExtra("extra_int_id2", String.valueOf(data.getId()));
                startActivity(intent);

            }
        });
        keyboard.setIOnKeyboardListener(new PhoneNumKeyBoard.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                inputNumSb.append(text);
                checkInputNums();
            }

            @Override
            public void onDeleteKeyEvent() {
                if (inputNumSb.length() > 0) {
                    // deleteCharAt edits the buffer in place and returns it, so the reassignment
                    // keeps the same object.
                    inputNumSb = inputNumSb.deleteCharAt(inputNumSb.length() - 1);
                    checkInputNums();
                }
            }
        });

        refreshList("this");

        // Any touch on the list hides the keypad; returning false leaves the event for the
        // RecyclerView, so scrolling still works.
        noteRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoardLayout.setVisibility(View.GONE);
                return false;
            }
        });
        note_iv.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
                intent.putExtra("extra_int_id", currentNote.getCallee());
                intent.putExtra("extra_int_id2", String.valueOf(currentNote.getId()));
                startActivity(intent);
            }
        }));

        // Long-press clears the whole number. Returning false leaves the press unconsumed, so the
        // delete click in onClick may also run, and its length check then does nothing on the
        // empty buffer.
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                inputNumSb.delete(0, inputNumSb.length());
                checkInputNums();
                return false;
            }
        });

        // Both keys are the From values that loadSysCallNote puts into the posted UplogBean. A
        // non-null KehuBean on the second key opens the after-call dialog; true on the first key
        // calls DataUtil.cancelgoes.
        LiveDataBus.get().with("events_uplogs_begins2", KehuBean.class).observe(this, new Observer<KehuBean>() {
            @Override
            public void onChanged(KehuBean kehuBean) {
                if (kehuBean != null) {
                    showAlertAfterCall(getActivity(), kehuBean);
                }
            }
        });
        LiveDataBus.get().with("events_uplogs_begins", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean begins) {
                if (begins) {
                    DataUtil.cancelgoes(getActivity());
                }
            }
        });
        // Consumes every touch that reaches this layout, so it does not fall through to the list
        // or views beneath.
        rel_call_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }


    /**
     * Reachable from the swipe gesture, from bindClick and through RxBus under the name
     * refreshList. The string argument is ignored, and the result arrives later in showCallNotes.
     */
    @RegisterRxBus(
            method = "refreshList")
    public void refreshList(String s) {
        if (mPresenter != null) {
            mPresenter.getCallNotes();
        }
    }

    @Override
    public void showCallNotes(boolean isRefresh, List<CallNote> result) {
        if (telcallRefesh.isRefreshing()) {
            telcallRefesh.setRefreshing(false);
        }
        if (isRefresh) {
            datas = result;
        }
        noteAdapter.setDatas(result);
    }

    /**
     * These three values are shared by the presenter callbacks, loadSysCallNote and the
     * before-call dialog, so each callback must set them before any of those run.
     */
    private SmallCallBean data;
    private String showPhoneNum;
    private String myCallPhoneNum;

    /**
     * 智乎方式通话
     */
    @Override
    public void onCallZhResult(SmallCallBean data, String phoneNum) {
        if (data == null) {
            this.showErrorMsg("调用CallAction错误!");
            return;
        }
        this.data = data;
        this.showPhoneNum = phoneNum;
        this.myCallPhoneNum = phoneNum;
        loadSysCallNote("callTypeZhihu");
        if (DataUtil.getSaveCard2(getActivity()) == 1) {//第一张卡
            SimCardUtils.call(getContxt(), 0, "tel:" + phoneNum);
        } else if (DataUtil.getSaveCard2(getActivity()) == 2) {
            SimCardUtils.call(getContxt(), 1, "tel:" + phoneNum);
        }
    }

    @Override
    public void transPhoneNumResult(SmallCallBean data, String myCallPhoneNum) {

    }

    @Override
    public void doAXBResult(SmallCallBean data, String myCallPhoneNum) {
        this.myCallPhoneNum = myCallPhoneNum;
        this.data = data;
        loadSysCallNote("callTypeAxB");
        if (Common.userInfo != null) {

            callForwarding(myCallPhoneNum, Common.userInfo.getBnumber());
        }
    }

    @Override
    public void onGetNumberZoneActionResult(String msg) {
        tv_first_location_first.setVisibility(View.VISIBLE);
        tv_first_location_first.setText(msg);
    }

    /**
     * 设置呼叫转移
     */
    public void callForwarding(String myCallPhoneNum, String phone) {

        if (TextUtils.isEmpty(myCallPhoneNum)) {
            stateMain();
            showErrorMsg("号码错误!");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showErrorMsg("号码错误!");
            return;
        }

        this.showPhoneNum = phone;
        this.myCallPhoneNum = myCallPhoneNum;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                this.showErrorMsg("没有系统电话权限,请打开权限!");
                return;
            }
        }
        // Forwarding is set on one SIM while the call goes out on the other, so fewer than two
        // cards stops the flow.
        if (SimCardUtils.getSimCardCount(getActivity()) < 2) {
            showErrorMsg("该手机必须开启双卡!");
            return;
        }
        // Dials the GSM unconditional call-forwarding code **21*number#, with # written as %23 so
        // the tel URI keeps it. It goes out on the SIM opposite the saved card: card 1 uses index
        // 1, card 2 uses index 0.
        if (DataUtil.getSaveCard2(getActivity()) == 1) {
            SimCardUtils.call(getActivity(), 1, "tel:**21*" + this.myCallPhoneNum + "%23");
        } else if (DataUtil.getSaveCard2(getActivity()) == 2) {
            SimCardUtils.call(getActivity(), 0, "tel:**21*" + this.myCallPhoneNum + "%23");
        }
        // The actual call waits for the user to confirm this dialog.
        showOpenSetSysRecordAlert(getActivity());
    }

    /**
     * Confirming cancels the dialog and dials showPhoneNum on the saved card's own SIM index, the
     * one the forwarding code did not use. The dialog is also created with the
     * events_uplogs_begins key.
     */
    private void showOpenSetSysRecordAlert(Context context) {
        CallBeforeAlertView.Builder builder = new CallBeforeAlertView.Builder();
        builder.setCallListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBeforeAlertView.cancel();
                if (DataUtil.getSaveCard2(getActivity()) == 1) {
                    SimCardUtils.call(context, 0, "tel:" + showPhoneNum);
                } else if (DataUtil.getSaveCard2(getActivity()) == 2) {
                    SimCardUtils.call(context, 1, "tel:" + showPhoneNum);
                }
            }
        });
        callBeforeAlertView = builder.create(getActivity(), "events_uplogs_begins");
        callBeforeAlertView.show();

        // Window attributes are changed after show(); on a 1080x1920 display the dialog becomes
        // 918 wide and 768 high.
        Window dialogWindow = callBeforeAlertView.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85

        dialogWindow.setAttributes(p);
    }

    /**
     * 记录手机插卡数
     */
    private void getSIMcount() {
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("yk", "tm.getPhoneCount -- >" + tm.getPhoneCount());
        }
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.i("yk", "tm.getActiveSubscriptionInfoCount -- >" + SubscriptionManager.from(getContxt()).getActiveSubscriptionInfoCount());
        }

        Log.i("yk", "SimCardUtils.getSimCardCount(getContext()) -- >" + SimCardUtils.getSimCardCount(getContext()));


    }

    /**
     * Builds the call-upload record from myCallPhoneNum and data's id, so both must be set first.
     * It carries the two event keys this fragment observes and is posted on event_uplog.
     */
    public void loadSysCallNote(String callType) {
        UplogBean uplogBean = new UplogBean();
        uplogBean.setCall_number(myCallPhoneNum);
        uplogBean.setPostion(1);
        uplogBean.setNoteId(data.getId() + "");
        uplogBean.setCallType(callType);
        uplogBean.setFrom("events_uplogs_begins");//跳转来源
        uplogBean.setFrom2("events_uplogs_begins2");//跳转来源

        LiveDataBus.get().with("event_uplog", UplogBean.class).postValue(uplogBean);
    }

    @OnClick({R.id.delete, R.id.lin_call_1, R.id.close_key, R.id.open_keyboard})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_key://收起键盘
                keyBoardLayout.setVisibility(View.GONE);
                break;
            case R.id.open_keyboard://展开键盘
                keyBoardLayout.setVisibility(View.VISIBLE);
                break;
            // The mode comes from DataUtil.getZhuOrJs: callTypeZhihu goes through callZhAction and
            // callTypeAxB through callUseAXB. Any other value does nothing; the results return in
            // onCallZhResult or doAXBResult.
            case R.id.lin_call_1:
                if (TextUtils.isEmpty(inputNumSb.toString())) {
                    showErrorMsg("请输入电话号码");
                    return;
                }
                String phoneNum = inputNumSb.toString();
                if (!TextUtils.isEmpty(phoneNum)) {
                    if (DataUtil.getZhuOrJs(getActivity()).equals("callTypeZhihu")) {
                        mPresenter.callZhAction(phoneNum);
                    } else if (DataUtil.getZhuOrJs(getActivity()).equals("callTypeAxB")) {
                        mPresenter.callUseAXB(phoneNum);

                    }
                }
                break;
            case R.id.delete:
                if (inputNumSb.length() > 0) {//删除最后一个输入字符
                    inputNumSb = inputNumSb.deleteCharAt(inputNumSb.length() - 1);
                    checkInputNums();
                }
                break;
        }
    }

    /**
     * Zero digits shows the list header, and one digit shows the raw digit. Two or more show
     * DataUtil's formatted form, which filterCallNotes then matches against.
     */
    private void checkInputNums() {
        if (inputNumSb.length() == 0) {
            inputNumTv.setText("");
            inputNumTv.setVisibility(View.GONE);
            tv_first_location_first.setVisibility(View.INVISIBLE);
            lin_head_contains.setVisibility(View.GONE);
            back_ll.setVisibility(View.VISIBLE);
        } else if (inputNumSb.length() == 1) {
            inputNumTv.setVisibility(View.VISIBLE);
            back_ll.setVisibility(View.GONE);
            tv_first_location_first.setVisibility(View.INVISIBLE);
            lin_head_contains.setVisibility(View.VISIBLE);
            inputNumTv.setText(inputNumSb.toString());
        } else {
            inputNumTv.setVisibility(View.VISIBLE);
            inputNumTv.setText(DataUtil.getAvaliablePhoneStr(inputNumSb.toString()));
            // The zone lookup fires only at exactly 7 or 11 digits; for lengths 8 to 10 the
            // previous zone text stays visible, and onGetNumberZoneActionResult later fills in the
            // answer.
            if (inputNumSb.length() >= 7) {
                if (inputNumSb.length() == 7 || inputNumSb.length() == 11) {
                    mPresenter.getNumberZoneAction(inputNumSb.toString());
                }
                tv_first_location_first.setVisibility(View.VISIBLE);
            } else {
                tv_first_location_first.setVisibility(View.INVISIBLE);
            }
            lin_head_contains.setVisibility(View.VISIBLE);

        }
        // Each edit leaves the detail panel and returns to the list, which is why typing after a
        // list tap restores the list.
        telcallRefesh.setVisibility(View.VISIBLE);
        note_layout.setVisibility(View.GONE);
        filterCallNotes();
    }

    /**
     * 根据号码过滤通话记录
     */
    private void filterCallNotes() {
        if (inputNumTv.getText().toString().length() > 0) {
            if (CollectionUtil.isNotEmpty(datas)) {
                List<CallNote> filerResults = new ArrayList<>();
                for (CallNote note : datas) {
                    // A match means the formatted callee contains the typed text anywhere.
                    // setHeightLightWords changes the shared CallNote objects held in datas.
                    if (DataUtil.getAvaliablePhoneStr(note.getCallee()).contains(inputNumTv.getText().toString())) {//高亮当前搜索的单词
                        note.setHeightLightWords(inputNumTv.getText().toString());
                        filerResults.add(note);
                    }
                }
                noteAdapter.setDatas(filerResults);
            }
        } else {
            // With no input, every note's highlight is cleared, undoing marks left by earlier
            // filters.
            if (CollectionUtil.isNotEmpty(datas)) {
                List<CallNote> filerResults = new ArrayList<>();
                for (CallNote note : datas) {
                    note.setHeightLightWords("");
                    filerResults.add(note);
                }
                noteAdapter.setDatas(filerResults);
            }

        }

    }

    @Override
    protected TelCallContract.TelCallPresenterContract getPresenter() {
        return new TelCallPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.js_telcall_frag_layout;
    }

    @Override
    public void onDestroy() {
        // Both call dialogs are dismissed and dropped, so neither outlives the screen.
        if (bind != null) {
            bind.unbind();
        }
        if (callAfterAlertView != null) {
            callAfterAlertView.dismiss();
            callAfterAlertView = null;
        }

        if (callBeforeAlertView != null) {//可以取消掉原始弹出窗的监听
            callBeforeAlertView.dismiss();
            callBeforeAlertView = null;
        }
        // Paired with the registration in initView, so RxBus stops delivering refreshList to this
        // destroyed fragment.
        RxBus.getInstance().unRegister(this);
        super.onDestroy();
    }
}
