/*
 * Runs a dialer screen. Digits from a custom keypad collect in one buffer, which drives the header
 * display and filters the call-note list that the presenter loads. The two call buttons start one
 * of three presenter requests. Each result callback stores the returned bean and numbers, posts an
 * upload-log bean on the LiveDataBus and, when the saved slot setting matches, dials through
 * SimCardUtils. In the AXB path a call-forwarding code is dialed first, and a prompt places the
 * second call. initView must bind the views before anything touches them, and onDestroy undoes
 * that binding and the RxBus registration.
 */
package com.zalterix.xiaole.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.bean.KehuBean;
import com.zalterix.xiaole.mj.bean.UplogBean;
import com.zalterix.xiaole.mj.ui.NoteDetailsActivity;
import com.zalterix.xiaole.mj.ui.custom.CallAfterAlertView;
import com.zalterix.xiaole.mj.ui.custom.CallBeforeAlertView;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.mj.util.WindowUtil;
import com.zalterix.xiaole.presenter.TelCallPresenter;
import com.zalterix.xiaole.ui.Main2Activity;
import com.zalterix.xiaole.ui.MainActivity;
import com.zalterix.xiaole.util.DateUtil;
import com.zalterix.xiaole.util.SimCardUtils;
import com.zalterix.xiaole.view.PhoneNumKeyBoard;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 拨号界面
 */

public class TelCallFragment extends BaseFragment<TelCallContract.TelCallPresenterContract,
        TelCallContract.TelCallViewContract> implements TelCallContract.TelCallViewContract {

    @BindView(R.id.telcall_refesh)
    SwipeRefreshLayout telcallRefesh;
    @BindView(R.id.note_recycler)
    RecyclerView noteRecycler;
    @BindView(R.id.keyboard)
    PhoneNumKeyBoard keyboard;
    /**
     * Container for the keypad. coutBottomHeight sets its height at start-up, and touching the
     * note list or pressing the close key hides it.
     */
    @BindView(R.id.keyboard_layout)
    View keyBoardLayout;
    @BindView(R.id.open_keyboard)
    ImageView openKeyboard;
    @BindView(R.id.close_key)
    ImageView closeKey;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    /**
     * Shows the typed number. For lengths above one its text is formatted, and that same text is
     * the filter string used by filterCallNotes.
     */
    @BindView(R.id.input_num_tv)
    TextView inputNumTv;
    @BindView(R.id.call)
    ImageView call;
    /**
     * Detail panel for a tapped call note. It is hidden at start and by every checkInputNums call,
     * and shown by setLin_show_numdetail.
     */
    @BindView(R.id.note_layout)
    LinearLayout note_layout;
    @BindView(R.id.lin_head_contains)
    LinearLayout lin_head_contains;
    @BindView(R.id.note_iv)
    ImageView note_iv;
    @BindView(R.id.tv_first_location_first)
    TextView tv_first_location_first;
    @BindView(R.id.location_tv)
    TextView location_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.phone_num)
    TextView phone_num;

    @BindView(R.id.tv_sim1_name)
    TextView tv_sim1_name;
    @BindView(R.id.tv_sim2_name)
    TextView tv_sim2_name;
    @BindView(R.id.lin_call_1)
    LinearLayout lin_call_1;
    @BindView(R.id.rel_call_1)
    RelativeLayout rel_call_1;
    @BindView(R.id.lin_call_2)
    LinearLayout lin_call_2;
    @BindView(R.id.rel_call_2)
    RelativeLayout rel_call_2;
    /**
     * Set by setBottomLinPhoneView from the saved card setting and required by the second call
     * button. It keeps its old value if that method throws before assigning it.
     */
    boolean hasCard;
    @BindView(R.id.lin_bottom_contains)
    LinearLayout lin_bottom_contains;

    Unbinder bind;

    private CallNoteAdapter noteAdapter;

    /**
     * The single buffer of typed digits. Every change must be followed by checkInputNums so that
     * the display, the list filter and the panels match it.
     */
    private StringBuffer inputNumSb = new StringBuffer();

    /**
     * Full note list from the last refresh, kept as the source for filtering. Only a presenter
     * refresh replaces it.
     */
    private List<CallNote> datas;

    /**
     * Last number to be called; the pre-call prompt dials it in the AXB path.
     */
    private String showPhoneNum;
    /**
     * Note last tapped in the list. The info icon in the detail panel opens its details, and
     * starting a typed call clears it.
     */
    private CallNote currentNote;

    private static final String ZH = "1";
    private static final String SMALL = "2";
    private boolean hasResume = false;
    private boolean hasBackPhoneListener = false;


    private TelephonyManager telM;
    /**
     * Bean from the latest call result. sentUplogBeanToService reads its id, so it must be set
     * before that call.
     */
    private SmallCallBean data;
    CallAfterAlertView callAfterAlertView;

    /**
     * Shows the after-call dialog for a customer bean that arrives on the events_uplogs_begins2
     * key. Its call button closes the dialog and routes to the add-contact screen with the bean
     * under the key uploadbean.
     */
    private void showAlertAfterCall(Context context, KehuBean kehuBean) {
        CallAfterAlertView.Builder builder = new CallAfterAlertView.Builder();
        builder.setCallListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                ARouter.getInstance().build("/main/AddContactActivity2")
                        .withObject("uploadbean", kehuBean)
                        .navigation();
            }
        });
        callAfterAlertView = builder.create(context, kehuBean);
        callAfterAlertView.show();
    }

    /**
     * Reads the saved card setting. 0 greys both buttons and clears hasCard. 1 or 3 show the
     * operator name of slot 0, and 2 shows that of slot 1. Other values leave the views and
     * hasCard untouched. Exceptions are printed and swallowed, so the listeners below are still
     * attached.
     */
    private void setBottomLinPhoneView() {
        try {
            String simkOperName;
            int saveCard = DataUtil.getSaveCard(getActivity());
            if (saveCard == 0) {
                lin_call_1.setBackgroundResource(R.drawable.call_phone_bg_2);
                tv_sim1_name.setText("无卡");
                lin_call_2.setBackgroundResource(R.drawable.call_phone_bg_2);
                hasCard = false;
            } else if (saveCard == 1 || saveCard == 3) {
                simkOperName = SimCardUtils.getSimkOperName(getActivity(), 0);

                lin_call_1.setBackgroundResource(R.drawable.call_phone_bg_1);
                lin_call_2.setBackgroundResource(R.drawable.call_phone_bg_1);
                tv_sim1_name.setText(simkOperName);
                hasCard = true;


            } else if (saveCard == 2) {
                simkOperName = SimCardUtils.getSimkOperName(getActivity(), 1);

                lin_call_1.setBackgroundResource(R.drawable.call_phone_bg_1);
                lin_call_2.setBackgroundResource(R.drawable.call_phone_bg_1);
                tv_sim1_name.setText(simkOperName);
                hasCard = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes every touch on the bottom bar, so taps do not fall through to
        // the list behind it.
        lin_bottom_contains.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //删除键清空
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                inputNumSb.delete(0, inputNumSb.length());
                checkInputNums();
                // Returning false leaves the press unconsumed, so the ordinary delete click may
                // still fire on release; with the buffer already empty, its length check makes
                // that a no-op.
                return false;
            }
        });

    }

    /**
     * Sizes the keypad to eleven twenty-fourths of the window height minus 10, in integer math: a
     * 1920 px window gives 1920*11/24 - 10 = 870 px. The cast requires the keypad's layout params
     * to be RelativeLayout params.
     */
    private void coutBottomHeight() {
        int windowHight = WindowUtil.getWindowHight(getActivity());
        RelativeLayout.LayoutParams layoutPrams = (RelativeLayout.LayoutParams) keyBoardLayout.getLayoutParams();
        layoutPrams.height = windowHight * 11 / 24 - 10;
        keyBoardLayout.setLayoutParams(layoutPrams);

    }

    /**
     * Registers with RxBus so that refreshList can be reached by name, then binds the views. The
     * binding must come before setBottomLinPhoneView and coutBottomHeight, which both touch those
     * views.
     */
    @Override
    protected void initView() {
        RxBus.getInstance().register(this);
        bind = ButterKnife.bind(this, rootView);
        setBottomLinPhoneView();

        note_layout.setVisibility(View.GONE);
        coutBottomHeight();
    }


    /**
     * Wires up the list, the keypad and the buses. The initial refreshList call here depends on
     * the presenter; refreshList skips the request while the presenter is still null.
     */
    @Override
    protected void bindClick() {
        noteRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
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
            public void onItemClick(CallNote note) {
                // A note without a da_type value is refused before any state changes.
                if (note == null || TextUtils.isEmpty(note.getDa_type())) {
                    showErrorMsg("未获取到当前状态,无法进行拨打!");
                    return;
                }

                LiveDataBus.get().with("event_is_gophone_detil", Boolean.class).postValue(true);

                setLin_show_numdetail(note);
                currentNote = note;
            }

            @Override
            public void onInfoClick(CallNote note) {
                currentNote = note;
                Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
                // NoteDetailsActivity receives the callee number and the note id, with the id
                // passed as a string.
                intent.putExtra("extra_int_id", note.getCallee());
                intent.putExtra("extra_int_id2", String.valueOf(note.getId()));
                startActivity(intent);
            }
        });
        keyboard.setIOnKeyboardListener(new PhoneNumKeyBoard.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String value) {
                // Each key appends its value, and checkInputNums then refreshes the display, the
                // zone lookup and the filter.
                inputNumSb.append(value);
                checkInputNums();
            }

            @Override
            public void onDeleteKeyEvent() {
                if (inputNumSb.length() > 0) {
                    inputNumSb.deleteCharAt(inputNumSb.length() - 1);
                    checkInputNums();
                }
            }
        });

        refreshList("this");
        // Touching the list hides the keypad. Returning false still lets the list scroll and
        // handle the tap.
        noteRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoardLayout.setVisibility(View.GONE);
                return false;
            }
        });
        // Reads currentNote, which a list tap sets whenever it shows the panel holding this icon.
        note_iv.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
                intent.putExtra("extra_int_id", currentNote.getCallee());
                intent.putExtra("extra_int_id2", String.valueOf(currentNote.getId()));
                startActivity(intent);
            }
        }));

        // These three observers are bound to this fragment's lifecycle. events_uplogs_begins and
        // events_uplogs_begins2 are the same keys that sentUplogBeanToService writes into each
        // upload-log bean and that the pre-call prompt is created with.
        LiveDataBus.get().with("events_uplogs_begins", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    DataUtil.cancelgoes(getActivity());
                }
            }
        });
        LiveDataBus.get().with("events_uplogs_begins2", KehuBean.class).observe(this, new Observer<KehuBean>() {
            @Override
            public void onChanged(@Nullable KehuBean eventend) {
                if (eventend != null) {
                    showAlertAfterCall(getActivity(), eventend);
                }
            }
        });
        // A true value on event_update_card re-reads the card setting, which updates the button
        // styles and hasCard.
        LiveDataBus.get().with("event_update_card", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    setBottomLinPhoneView();
                }
            }
        });

    }

    /**
     * The annotation exposes this method to RxBus under the name refreshList; the tag argument is
     * not used. The presenter answers through showCallNotes.
     */
    @RegisterRxBus(method = "refreshList")
    public void refreshList(String tag) {
        if (mPresenter != null) {
            mPresenter.getCallNotes();
        }
    }

    @Override
    public void showCallNotes(boolean isRefresh, List<CallNote> notes) {
        // Stops the swipe spinner first, whichever refresh started the load. Only a refresh
        // replaces datas, and an empty or null list leaves the rows already in the adapter.
        if (telcallRefesh.isRefreshing())
            telcallRefesh.setRefreshing(false);
        if (isRefresh) datas = notes;
        if (notes != null && notes.size() > 0)
            noteAdapter.setDatas(notes);
    }

    /**
     * Handles the small-number result: the callee goes into the log and the returned X number is
     * dialed. Slot 0 is used when getSaveCard2 returns 1 and slot 1 when getSaveCard returns 2.
     * Otherwise no call is placed, though the log is posted either way.
     */
    @Override
    public void transPhoneNumResult(SmallCallBean data, String callee) {
        if (TextUtils.isEmpty(data.getX_number())) {
            showErrorMsg("未获取到小号,无法拨打!");
            return;
        }
        // Stored before sentUplogBeanToService so the log carries this number.
        myPhoneNum = callee;
        showPhoneNum = data.getX_number();
        this.data = data;

        sentUplogBeanToService("callTypeSmall");
        if(DataUtil.getSaveCard2(getActivity())==1){
            SimCardUtils.call(getActivity(), 0, "tel:" + data.getX_number());
        }else if(DataUtil.getSaveCard(getActivity())==2){
            SimCardUtils.call(getActivity(), 1, "tel:" + data.getX_number());
        }

    }

    /**
     * Posts the log before dialing. Without user info the log is still sent, but callForwarding is
     * never reached. The B number from user info is the second party.
     */
    @Override
    public void doAXBResult(SmallCallBean data, String myPhoneNum) {
        this.myPhoneNum = myPhoneNum;
        this.data = data;

        sentUplogBeanToService("callTypeAxB");

        if (Common.userInfo != null) {
            callForwarding(myPhoneNum, Common.userInfo.getBnumber());

        }


    }

    /**
     * Dials **21*myPhoneNum# on one SIM, the GSM code for unconditional call forwarding, with #
     * sent URL-encoded as %23. Setting 1 forwards on slot 1 and later calls from slot 0, and
     * setting 2 does the reverse; two SIMs are required. The prompt is shown whatever the setting,
     * and its button dials anotherPhoneNum.
     */
    public void callForwarding(String myPhoneNum/*甲*/, String anotherPhoneNum/*乙*/) {
        if (TextUtils.isEmpty(myPhoneNum)) {
            stateMain();
            showErrorMsg("号码错误!");
            return;
        }

        if (TextUtils.isEmpty(anotherPhoneNum)) {
            showErrorMsg("号码错误!");
            return;
        }
        this.showPhoneNum = anotherPhoneNum;
        this.myPhoneNum = myPhoneNum;

        // Below Android 6.0 permissions are granted at install, so only later versions need the
        // runtime CALL_PHONE check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            if (SimCardUtils.getSimCardCount(getActivity()) < 2) {
                showErrorMsg("该手机必须开启双卡!");
                return;
            }

            if(DataUtil.getSaveCard2(getActivity())==1){
                SimCardUtils.call(getActivity(), 1, "tel:**21*" + this.myPhoneNum + "%23");
            }else if(DataUtil.getSaveCard2(getActivity())==2){
                SimCardUtils.call(getActivity(), 0, "tel:**21*" + this.myPhoneNum + "%23");
            }

            showOpenSetSysRecordAlert(getActivity());

        } else {
            showErrorMsg("没有系统电话权限,请打开权限!");
        }

    }

    /**
     * The listener uses callBeforeAlertView, which is assigned below before the dialog is shown,
     * so the field is set by the time the button can be pressed. The dialog is created with
     * events_uplogs_begins, the key whose observer calls DataUtil.cancelgoes.
     */
    private void showOpenSetSysRecordAlert(Context context) {
        CallBeforeAlertView.Builder builder = new CallBeforeAlertView.Builder();

        builder.setCallListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBeforeAlertView.cancel();

                if(DataUtil.getSaveCard2(getActivity())==1){
                    SimCardUtils.call(context, 0, "tel:" + showPhoneNum);
                }else if(DataUtil.getSaveCard2(getActivity())==2){
                    SimCardUtils.call(context, 1, "tel:" + showPhoneNum);
                }

            }

        });

        callBeforeAlertView = builder.create(getActivity(), "events_uplogs_begins");
        callBeforeAlertView.show();
    }

    CallBeforeAlertView callBeforeAlertView;
    private String myPhoneNum;

    /**
     * Builds the log from myPhoneNum and data, so both must be assigned first and data must be
     * non-null. The two from fields name the keys this fragment observes, and the bean goes out on
     * event_uplog.
     */
    private void sentUplogBeanToService(String tag) {

        UplogBean uplogBean = new UplogBean();
        uplogBean.setCall_number(myPhoneNum);
        uplogBean.setPostion(1);
        uplogBean.setNoteId(data.getId() + "");
        uplogBean.setCallType(tag);
        uplogBean.setFrom("events_uplogs_begins");
        uplogBean.setFrom2("events_uplogs_begins2");

        LiveDataBus.get().with("event_uplog", UplogBean.class).postValue(uplogBean);
    }


    /**
     * The returned number is both logged and dialed directly. The slot comes from getZHihuCard2: 1
     * means slot 0 and 2 means slot 1, and other values place no call.
     */
    @Override
    public void onCallZhResult(SmallCallBean data, String myPhoneNum) {
        if (data == null) {
            showErrorMsg("调用CallAction错误!");
            return;
        }
        this.data = data;
        showPhoneNum = myPhoneNum;
        this.myPhoneNum=myPhoneNum;

        sentUplogBeanToService("callTypeZhihu");

        if(DataUtil.getZHihuCard2(getActivity())==1){
            SimCardUtils.call(getContxt(), 0, "tel:" + myPhoneNum);
        }else if(DataUtil.getZHihuCard2(getActivity())==2){
            SimCardUtils.call(getContxt(), 1, "tel:" + myPhoneNum);
        }

    }

    /**
     * Receives the result of the lookup that checkInputNums starts at 7 or 11 digits.
     */
    @Override
    public void onGetNumberZoneActionResult(String info) {
        tv_first_location_first.setVisibility(View.VISIBLE);
        tv_first_location_first.setText(info);
    }

    /**
     * The clear-input branch depends only on hasBackPhoneListener, because hasResume has just been
     * set to true.
     */
    @Override
    public void onResume() {
        super.onResume();
        hasResume = true;
        Log.i("yk-->", "TelCallFragment onResume == ");
        if (hasResume && hasBackPhoneListener) {
            inputNumSb.setLength(0);
            checkInputNums();

        }
    }


    /**
     * Returns true only when user info holds a non-empty A number. Otherwise it asks whichever of
     * the two main activities hosts the fragment to show its number-entry popup, and returns
     * false.
     */
    private boolean checkHasAnum() {
        if (Common.userInfo == null || TextUtils.isEmpty(Common.userInfo.getA_number())) {

            if (getActivity() instanceof Main2Activity)
                ((Main2Activity) getActivity()).showInputNumPop();
            else if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).showInputNumPop();


            return false;
        } else {
            return true;
        }
    }

    /**
     * The reply arrives in transPhoneNumResult. backList clears the input at the end, even when
     * user info is missing and only an error was shown.
     */
    private void xiaohaoCall() {
        if (TextUtils.isEmpty(inputNumSb.toString())) {
            showErrorMsg("请输入电话号码");
            return;
        }
        currentNote = null;
        String calleeNumber = inputNumSb.toString();

        if (Common.userInfo != null)
            mPresenter.callUseSmallNum(Common.userInfo.getA_number(), calleeNumber);
        else {
            showErrorMsg(Constant.DATA_ERROR);
        }


        backList();

    }


    /**
     * Sends the typed number to the AXB request and clears the input; the reply arrives in
     * doAXBResult.
     */
    private void AXBCall() {
        if (TextUtils.isEmpty(inputNumSb.toString())) {
            showErrorMsg("请输入电话号码");
            return;
        }
        currentNote = null;
        String calleeNumber = inputNumSb.toString();
        mPresenter.callUseAXB(calleeNumber);

        backList();

    }


    @OnClick({R.id.rel_call_1, R.id.rel_call_2, R.id.open_keyboard, R.id.close_key, R.id.delete, R.id.call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_keyboard:
                keyBoardLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.close_key:
                keyBoardLayout.setVisibility(View.GONE);
                break;
            case R.id.delete:
                if (inputNumSb.length() > 0) {
                    inputNumSb.deleteCharAt(inputNumSb.length() - 1);
                    checkInputNums();
                }
                break;
            case R.id.rel_call_1:

                // Category 1 takes the small-number path after the A-number and recording checks,
                // and any other category takes AXB. With no company loaded, the button does
                // nothing.
                if (Common.company != null) {
                    int category = Common.company.getCategory();
                    if (category - 1 == 0) {
                        if (checkHasAnum()) {
                            checkShowAboutRecord();


                        }
                    } else {
                        AXBCall();//拨打AXB

                    }
                }

                break;
            case R.id.rel_call_2:
                // Works only when a card was found. The trimmed input goes to callZhAction, which
                // is answered in onCallZhResult; the return on empty input also ends the switch.
                if (hasCard) {

                    if (TextUtils.isEmpty(inputNumSb.toString().trim())) {
                        showErrorMsg("请输入电话号码");
                        return;
                    }
                    mPresenter.callZhAction(inputNumSb.toString().trim());
                    backList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the note's callee into the buffer without calling checkInputNums, so the list is not
     * filtered. It hides the list and shows the detail panel.
     */
    private void setLin_show_numdetail(CallNote note) {
        inputNumSb.delete(0, inputNumSb.length());
        inputNumSb.append(note.getCallee());

        inputNumTv.setText(note.getCallee());
        inputNumTv.setVisibility(View.VISIBLE);
        lin_head_contains.setVisibility(View.VISIBLE);
        tv_first_location_first.setVisibility(View.VISIBLE);

        back_ll.setVisibility(View.GONE);

        phone_num.setText(note.getCallee());
        location_tv.setText(note.getDetail());
        tv_first_location_first.setText(note.getDetail());
        try {
            // Values below 10^10 count as seconds, so 1234567890 becomes 1234567890000, while a
            // 13-digit millisecond value passes unchanged. If formatting fails, the error is
            // printed and the previous time text stays.
            long longTime = note.getStart_time();
            // 秒级时间戳转换为毫秒
            if (longTime < 10000000000F) {
                longTime *= 1000;
            }
            time_tv.setText(DateUtil.formatDateTime(longTime + ""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        telcallRefesh.setVisibility(View.GONE);

        note_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 检查是否输入号码
     */
    private void checkInputNums() {
        // Empty input shows the back row and hides the header, one digit is shown raw, and longer
        // input is formatted by DataUtil.getAvaliablePhoneStr. The zone lookup fires only at
        // exactly 7 and 11 digits, so typing an 11-digit number requests it twice. The location
        // line shows from 7 digits on.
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
        // Every change returns to the list view and closes the detail panel before filtering.
        telcallRefesh.setVisibility(View.VISIBLE);
        note_layout.setVisibility(View.GONE);

        filterCallNotes();

    }


    /**
     * Matches against the displayed text, which is formatted the same way as each callee, so
     * separators line up. Matching notes take that text as their highlight, and with no text every
     * note is shown with its highlight cleared. The highlight is set on the note objects held in
     * datas. With datas empty, the adapter is left unchanged.
     */
    private void filterCallNotes() {
        if (inputNumTv.getText().toString().length() > 0) {

            if (CollectionUtil.isNotEmpty(datas)) {
                List<CallNote> shownNotes = new ArrayList<>();


                for (CallNote note : datas) {
                    if (DataUtil.getAvaliablePhoneStr(note.getCallee()).contains(inputNumTv.getText().toString())) {
                        note.setHeightLightWords(inputNumTv.getText().toString());
                        shownNotes.add(note);
                    }


                }

                noteAdapter.setDatas(shownNotes);
            }


        } else {

            if (CollectionUtil.isNotEmpty(datas)) {
                List<CallNote> shownNotes = new ArrayList<>();


                for (CallNote note : datas) {

                    note.setHeightLightWords("");

                    shownNotes.add(note);

                }

                noteAdapter.setDatas(shownNotes);
            }


        }

    }


    /**
     * is_sound 0 requires DataUtil's call-recording check to pass before the small-number call.
     * Any other value calls straight away, and no company means no action.
     */
    private void checkShowAboutRecord() {
        if (Common.company != null) {
            if (Common.company.getIs_sound() == 0) {// 为 0 时需要通话录音权限


                if (DataUtil.checkHasRecordPermisson(getActivity())) {
                    xiaohaoCall();

                } else {

                    showErrorMsg("请在设置中开启通话录音");

                }
            } else {
                xiaohaoCall();

            }
        }
    }

    /**
     * 获取presenter
     *
     * @return
     */
    @Override
    protected TelCallContract.TelCallPresenterContract getPresenter() {
        return new TelCallPresenter();
    }

    /**
     * 获取ui契约
     * 这里默认是返回当前fragment的，如果示需要，可自行重载
     *
     * @return
     */
    @Override
    public TelCallContract.TelCallViewContract getAction() {
        return this;
    }

    /**
     * 获取当前fragment的布局
     *
     * @return
     */
    @Override
    protected int getLayout() {
        return R.layout.telcall_frag_layout;
    }

    @Override
    public void onDestroy() {
        // Unbinds the views, dismisses the pre-call prompt and unregisters from RxBus before the
        // base class runs. The LiveDataBus observers end with the lifecycle.
        if (bind != null)
            bind.unbind();

        if (callBeforeAlertView != null) {
            callBeforeAlertView.dismiss();
            callBeforeAlertView = null;
        }


        RxBus.getInstance().unRegister(this);
        super.onDestroy();
    }

    /**
     * 拨打电话后 还原输入界面
     */
    public void backList() {
        // Shared reset after a call request: empties the buffer and lets checkInputNums restore
        // the full list.
        inputNumSb.setLength(0);
        checkInputNums();
    }
}
