/*
 * Runs the app's main screen, where a horizontal tab bar switches among lazily created fragments
 * that share one container. The fragment on show is kept in currentFrag and hidden before the next
 * one is shown. initView binds the views, fetches a company value, registers LiveDataBus observers
 * and starts the location-permission check; bindClick prepares a per-user cache database, fills
 * the tab bar and adds the first fragment. LiveDataBus channels tie the steps together: a
 * permission list posted by getLocation is requested by an observer, and an upload model posted
 * from elsewhere raises a confirm dialog whose answer is posted back. Requests gather in one
 * CompositeDisposable, which onDestroy disposes along with the dialog.
 */
package com.zalterix.xiaole.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalterix.xiaole.Common;
import com.garralin.core.base.BasePermissionActivity;
import com.garralin.core.baseadapter.BaseSimpleItemClickListener;
import com.garralin.core.basedb.BaseDaoFactory;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.garralin.core.util.ToastUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.BottomAdapter;
import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.Bottom;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.contract.MainContract;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.bean.UploadTaskModel;
import com.zalterix.xiaole.mj.pop.ShowInputNumPopuWindow;
import com.zalterix.xiaole.mj.ui.custom.AlertView;
import com.zalterix.xiaole.mj.ui.fragment.MjUserFragment;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.ui.fragment.PlatFragment;
import com.zalterix.xiaole.ui.fragment.StatisticsFragment;
import com.zalterix.xiaole.ui.fragment.TaskFragment;
import com.zalterix.xiaole.ui.fragment.TelCallFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by route.
 */
@Route(path ="/main/MainActivity")
public class MainActivity extends BasePermissionActivity<MainContract.MainPresenterContract, MainContract.MainViewContract> implements MainContract.MainViewContract {
    @BindView(R.id.bottom_recycler)
    RecyclerView bottomRecycler;
    /**
     * Tab items in display order; the click listener flips isSelect on these same objects, the
     * ones handed to the adapter, and then refreshes it.
     */
    private List<Bottom> bottoms = new ArrayList<>();
    private TelCallFragment telCallFragment;
    private PlatFragment platFragment;
    private TaskFragment taskFragment;
    private StatisticsFragment statisticsFragment;
    /**
     * The fragment shown in R.id.frame; each switch hides it and then points it at the new one, so
     * it must be set before any switch, and bindClick sets it to telCallFragment.
     */
    private Fragment currentFrag;
    private BottomAdapter bottomAdapter;
    private MjUserFragment userFragment;
    /**
     * Collects the subscriptions of getsmallCompayInfo and setAnumber so that onDestroy can
     * dispose of them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Fills the tabs before any lifecycle call; only the first, "电话", starts selected, which
     * matches the fragment bindClick shows first.
     */
    public MainActivity() {
        bottoms.add(new Bottom("电话", R.drawable.call_selector, true));
        bottoms.add(new Bottom("工作台", R.drawable.plant_selector));
        bottoms.add(new Bottom("我", R.drawable.user_selector));
    }

    /**
     * The activity serves as its own view contract.
     */
    @Override
    public MainContract.MainViewContract getAction() {
        return this;
    }

    @Override
    protected MainContract.MainPresenterContract getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The tabs' fragments are not restored: bindClick adds the first one anew and the fields
        // track only the fragments made here.
        super.onCreate(null);
    }
    /**
     * Set when event_is_gophone_detil delivers true; onBackPressed then sends the phone tab back
     * to its list instead of leaving, and clears the flag.
     */
    private boolean isGoPhoneNumDetail=false;
    private void observGoinPhoneDetail(){
        LiveDataBus.get().with("event_is_gophone_detil",Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // Only true is acted on; a false value leaves the flag as it is, so the
                        // flag is cleared only in onBackPressed.
                        if(aBoolean){
                            isGoPhoneNumDetail=true;
                        }
                    }
                });
    }
    /**
     * ButterKnife unbinder set in initView; onDestroy releases it only when it was set.
     */
    Unbinder bind;

    // Runs only when the network/online checks of NetOnlineCheck pass
    @NetOnlineCheck
    private void getsmallCompayInfo() {
        // Calls UserApi.getSmallAction with (3, "1"), brings the result onto the main thread
        // through RxUtil.transToMain and adds the subscription to compositeDisposable.
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class)
                .getSmallAction(3, "1")
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<Object> respone) throws Exception {
                        if (respone.getCode() == 200) {
                            // The data is cast straight to Double, so a value of any other type
                            // throws ClassCastException inside this callback.
                            Double smallCompayInfo = (Double) respone.getData();
                            Common.company.setSmallAction(smallCompayInfo);
                        } else {
                            showSimpleErrorMsg(respone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Transport failures show the fixed Constant.REQUEST_FAIL text rather than
                        // the throwable's message, unlike setAnumber.
                        showErrorMsg(Constant.REQUEST_FAIL);
                    }
                }));
    }


    @Override
    protected void initView() {
        // Binding comes first: bottomRecycler, used by bindClick and showInputNumPop, stays null
        // until this runs.
        bind = ButterKnife.bind(this);
        setStatuBarColor(getResources().getColor(R.color.white));
        setAndroidNativeLightStatusBar(true);
        getsmallCompayInfo();
        observGoinPhoneDetail();
        // An UploadTaskModel posted on this channel raises the upload confirm dialog; null posts
        // are ignored.
        LiveDataBus.get().with("event_ask_agree_uprecord", UploadTaskModel.class).observe(this, new Observer<UploadTaskModel>() {
            @Override
            public void onChanged(@Nullable UploadTaskModel uploadTask) {
                if(uploadTask!=null){
                    showOpenSetSysRecordAlert(MainActivity.this,uploadTask);
                }

            }
        });
        // Receives the list of missing permissions posted by getLocation and requests them with
        // REQUEST_LOCATION; below API 23 it does nothing, since runtime requests don't exist
        // there.
        LiveDataBus.get().with("event_request_location_permission", ArrayList.class).observe(this, new Observer<ArrayList>() {
            @Override
            public void onChanged(@Nullable  ArrayList permisss) {
                if(permisss!=null&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    requestPermissions((String[])permisss.toArray(new String[permisss.size()]),REQUEST_LOCATION);
                }
            }
        });
        // Example: with location services on and API 23 or higher, getLocation checks the
        // permissions; below API 23 the location event is posted at once, since permissions are
        // granted at install; with services off only a toast is shown and no location event is
        // posted.
        if(DataUtil.isLocServiceEnable(this)){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                getLocation();
            }else{
                LiveDataBus.get().with("event_get_location",Boolean.class).postValue(true);
            }
        }else{
            ToastUtil.showMsg(this,"请开启定位");
        }
    }
    ShowInputNumPopuWindow showInputNumPopuWindow;
    /**
     * Builds the popup once and reuses it afterwards; bottomRecycler serves as its anchor, so the
     * views must already be bound.
     */
    public void showInputNumPop(){
         if(showInputNumPopuWindow==null){
             showInputNumPopuWindow=new ShowInputNumPopuWindow(this,getLayoutInflater());
             showInputNumPopuWindow.setSelectInterface(new ShowInputNumPopuWindow.InputNumInter() {
                 @Override
                 public void inputNumConfirm(String anum) {
                     // Only numbers that DataUtil.isMobileNO accepts reach setAnumber; any other
                     // input shows an error and changes no state.
                     if(DataUtil.isMobileNO(anum)){
                         setAnumber(anum);
                     }else{
                         showSimpleErrorMsg("请输入有效手机号码");
                     }
                 }
             });
         }
         showInputNumPopuWindow.showInScreenCenter(bottomRecycler);
    }

    /**
     * Request code shared by the observer in initView and by onRequestPermissionsResult.
     */
    private final int REQUEST_LOCATION=202;
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getLocation(){
        ArrayList<String> permisss=new ArrayList<>();
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
                !=PackageManager.PERMISSION_GRANTED){
            permisss.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)
                !=PackageManager.PERMISSION_GRANTED){
            permisss.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if(permisss.size()==0){
            LiveDataBus.get().with("event_get_location",Boolean.class).postValue(true);
        }else{
            LiveDataBus.get().with("event_request_location_permission", ArrayList.class).postValue(permisss);
        }
    }
    /**
     * Returns true only when both storage permissions are held or the API is below 23; otherwise
     * it starts a request with code 1 and returns false at once, so the caller has to act again
     * after the user answers.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int permission2 = ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
                Log.v("juno", "Permission is granted");
                return true;
            } else {
                Log.v("juno", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, //存储权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("juno", "Permission is granted");
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location event is posted whatever the grant results are, so its listener receives it
        // even when the user denied.
        if(requestCode==REQUEST_LOCATION){
            LiveDataBus.get().with("event_get_location",Boolean.class).postValue(true);
        }
    }
    /**
     * Asks whether to upload a newly detected recording: the positive button, labelled "否", only
     * dismisses, while the negative one, "是", dismisses and forwards the model on
     * event_upload_agree_result.
     */
    private void showOpenSetSysRecordAlert(Context context, UploadTaskModel uploadTaskModel){
        AlertView.Builder builder = new AlertView.Builder(context);
        builder.setTitle("提醒");
        builder.setContent("检测到有新的录音文件产生，是否上传？");
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LiveDataBus.get().with("event_upload_agree_result",UploadTaskModel.class).postValue(uploadTaskModel);
            }
        });
        // Kept in a field so that onDestroy can cancel it.
        customPatient=builder.create();
        // Not cancelable, so back or an outside tap can't close it; one of the two buttons must be
        // chosen.
        customPatient.setCancelable(false);
        customPatient.show();
        //设置高宽度
        Window dialogWindow = customPatient.getWindow();

        // The cast needs context to be an Activity; the only call passes MainActivity.this.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用


        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值



        // Example: a 1920 by 1080 display gives a dialog 576 px tall and 918 px wide; these sizes
        // are applied after show().
        p.height = (int) (d.getHeight() * 0.3); // 高度设置为屏幕的0.3

        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85

        dialogWindow.setAttributes(p);
    }
    private AlertView customPatient;
    /**
     * Sends the number through UserApi.updateAnumAction with 3 as the first argument; the number
     * is stored in Common.userInfo only on code 200, so the local copy changes only after the
     * server accepts it.
     */
    private void setAnumber(final String anum){
        // The loading state starts here and both callbacks end it with stateMain, so success,
        // server error and transport failure all leave the loading view.
        stateLoading();
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class)
                .updateAnumAction(3,anum)
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
        .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
            @Override
            public void accept(@NonNull XiaoLeHttpRespone<Object> respone) throws Exception {
                stateMain();
                if(respone.getCode()==200){
                    Common.userInfo.setA_number(anum);
                    showErrorMsg(Constant.SET_SUCCESS);
                }else{
                    showSimpleErrorMsg(respone.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                stateMain();
                showErrorMsg(throwable.getMessage());
            }
        }));
    }
    @Override
    protected void bindClick() {
        // The per-user directory is made first because the database file handed to BaseDaoFactory
        // lies inside it.
        File file=new File(getCacheDir()+File.separator+Common.USERID);
        if(!file.exists()){
            file.mkdirs();
        }
        BaseDaoFactory.getInstance().init(getCacheDir()+File.separator+Common.USERID+File.separator+"cache.db");
        bottomRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomAdapter=new BottomAdapter();
        bottomRecycler.setAdapter(bottomAdapter);
        bottomAdapter.setDatas(bottoms);
        // Marks only the clicked item as selected, comparing by identity, redraws the whole bar
        // and then switches fragments.
        bottomAdapter.setItemClickListener(new BaseSimpleItemClickListener<Bottom>() {
            @Override
            public void onClick(View view, Bottom bottom, int position) {
                for (Bottom b : bottoms) {
                    b.isSelect = b == bottom;
                }
                bottomAdapter.notifyDataSetChanged();
                doBottomAction(bottom);
            }
        });
        // The first tab's fragment is added and shown with nothing hidden, since no fragment is
        // current yet; this sets the currentFrag that later switches hide.
        if(telCallFragment==null){
            telCallFragment=new TelCallFragment();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.frame,telCallFragment)
                .show(telCallFragment)
                .commit();
        currentFrag=telCallFragment;
    }
    /**
     * Matches on the tab's display name. A fragment is created once, and in the same transaction
     * it is added, currentFrag is hidden and the new one shown; a fragment that already exists is
     * only shown again, and one that is already visible returns early, so repeated taps do
     * nothing.
     */
    private void doBottomAction(Bottom bottom) {
        switch (bottom.name) {
            case "电话":
                if (telCallFragment == null) {
                    telCallFragment = new TelCallFragment();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.frame, telCallFragment)
                            .hide(currentFrag)
                            .show(telCallFragment).commit();
                    currentFrag = telCallFragment;
                } else {
                    if (telCallFragment.isVisible()) {
                        return;
                    }
                    getSupportFragmentManager().beginTransaction().hide(currentFrag).show(telCallFragment).commit();
                    currentFrag = telCallFragment;
                    setStatuBarColor(getResources().getColor(R.color.white));
                    setAndroidNativeLightStatusBar(true);
                }
                break;
            case "工作台":
                if (platFragment == null) {
                    platFragment = new PlatFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, platFragment).hide(currentFrag).show(platFragment).commit();
                    currentFrag = platFragment;
                    setStatuBarColor(getResources().getColor(R.color.white));
                    setAndroidNativeLightStatusBar(true);
                } else {
                    if (platFragment.isVisible()) {
                        return;
                    }
                    getSupportFragmentManager().beginTransaction().hide(currentFrag).show(platFragment).commit();
                    currentFrag = platFragment;
                    setStatuBarColor(getResources().getColor(R.color.white));
                    setAndroidNativeLightStatusBar(true);
                }
                break;
            case "任务":
                if (taskFragment == null) {
                    taskFragment = new TaskFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, taskFragment).hide(currentFrag).show(taskFragment).commit();
                    currentFrag = taskFragment;
                    setStatuBarColor(getResources().getColor(R.color.white));
                    setAndroidNativeLightStatusBar(true);
                } else {
                    if (taskFragment.isVisible()) {
                        return;
                    }
                    getSupportFragmentManager().beginTransaction().hide(currentFrag).show(taskFragment).commit();
                    currentFrag = taskFragment;
                    setStatuBarColor(getResources().getColor(R.color.white));
                    setAndroidNativeLightStatusBar(true);
                }
                break;
            case "统计":
                if (statisticsFragment == null) {
                    statisticsFragment = new StatisticsFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, statisticsFragment).hide(currentFrag).show(statisticsFragment).commit();
                    currentFrag = statisticsFragment;
                } else {
                    if (statisticsFragment.isVisible()) {
                        return;
                    }
                    getSupportFragmentManager().beginTransaction().hide(currentFrag).show(statisticsFragment).commit();
                    currentFrag = statisticsFragment;
                    setStatuBarColor(getResources().getColor(R.color.white));
                    setAndroidNativeLightStatusBar(true);
                }
                break;

            case "我":
                if (userFragment == null) {
                    userFragment = new MjUserFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, userFragment).hide(currentFrag).show(userFragment).commit();
                    currentFrag = userFragment;
                    // The "我" tab uses a blue status bar with
                    // setAndroidNativeLightStatusBar(false), unlike the white bar with true used
                    // by the other tabs.
                    setStatuBarColor(getResources().getColor(R.color.blue));
                    setAndroidNativeLightStatusBar(false);
                } else {
                    if (userFragment.isVisible()) {
                        return;
                    }
                    getSupportFragmentManager().beginTransaction().hide(currentFrag).show(userFragment).commit();
                    currentFrag = userFragment;
                    setStatuBarColor(getResources().getColor(R.color.blue));
                    setAndroidNativeLightStatusBar(false);
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // When a phone detail page is open, back returns TelCallFragment to its list and clears
        // the flag instead of finishing; without a TelCallFragment the normal back handling runs.
        if(isGoPhoneNumDetail){
            if(telCallFragment!=null){
                telCallFragment.backList();
                isGoPhoneNumDetail=false;
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        // The dialog is cancelled and released here, and so are the requests still running.
        if(customPatient!=null){
            customPatient.cancel();
            customPatient=null;
        }
        compositeDisposable.dispose();
        // Unbinding nulls the bound view fields; it runs only if initView set bind.
        if(bind!=null){
            bind.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected String[] getPermissions() {
        return new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
    }
}
