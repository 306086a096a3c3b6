/*
 * Hosts the main screen: a horizontal bottom bar of three tabs (phone, workbench, me) that swaps
 * fragments inside one container, and back-key handling for the phone tab. The constructor fills
 * the tab list, initView binds views, sets the status bar and starts listening for the
 * contact-detail event, and bindClick opens the per-user cache database, wires the bar and adds
 * the phone fragment. bindClick uses bottomRecycler, which initView binds, so it depends on
 * initView having run first. A tab click makes that tab the only selected one and calls
 * doBottomAction. doBottomAction creates each fragment on first use and otherwise hides the
 * current one, shows the target and records it in currentFrag.
 */
package com.zalterix.xiaole.jisu;

import android.Manifest;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garralin.core.base.BasePermissionActivity;
import com.garralin.core.baseadapter.BaseSimpleItemClickListener;
import com.garralin.core.basedb.BaseDaoFactory;
import com.garralin.core.livedatas.LiveDataBus;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.BottomAdapter;
import com.zalterix.xiaole.bean.Bottom;
import com.zalterix.xiaole.contract.MainContract;
import com.zalterix.xiaole.mj.ui.custom.AlertView;
import com.zalterix.xiaole.mj.ui.fragment.MjUserFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/JSMainActivity")
public class JSMainActivity extends BasePermissionActivity<MainContract.MainPresenterContract, MainContract.MainViewContract> implements MainContract.MainViewContract {


    /**
     * The ButterKnife binding, released in onDestroy.
     */
    Unbinder bind;
    @BindView(R.id.bottom_recycler)
    RecyclerView bottomRecycler;


    private BottomAdapter bottomAdapter;

    /**
     * The fragment now shown in R.id.frame; every switch hides it before showing the new one, so
     * it must point at a fragment already added.
     */
    private Fragment currentFrag;

    /**
     * List order is the bar's order from left to right, since the horizontal layout manager is not
     * reversed.
     */
    private List<Bottom> bottoms = new ArrayList<>();

    private JSPlatFragment platFragment;
    private JSTelCallFragment telCallFragment;
    private MjUserFragment userFragment;

    private static AlertView customPatient;


    /**
     * Built in the constructor, so the list exists before bindClick hands it to the adapter; only
     * the phone tab gets the extra true flag, in step with the phone fragment that bindClick shows
     * first.
     */
    public JSMainActivity() {
        bottoms.add(new Bottom("电话", R.drawable.call_selector, true));
        bottoms.add(new Bottom("工作台", R.drawable.plant_selector));
        bottoms.add(new Bottom("我", R.drawable.user_selector));
    }

    @Override
    protected void initView() {
        bind = ButterKnife.bind(this);

        setStatuBarColor(getResources().getColor(R.color.white));
        setAndroidNativeLightStatusBar(true);

        observGoinPhoneDetail();

    }


    @Override
    protected void bindClick() {
        //初始化本地数据库
        File file = new File(getCacheDir() + File.separator + Common.USERID);
        if (!file.exists()) {
            file.mkdirs();
        }
        BaseDaoFactory.getInstance().init(getCacheDir() + File.separator + Common.USERID + File.separator + "cache.db");


        bottomRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomAdapter = new BottomAdapter();
        bottomRecycler.setAdapter(bottomAdapter);
        bottomAdapter.setDatas(bottoms);
        bottomAdapter.setItemClickListener(new BaseSimpleItemClickListener<Bottom>() {
            @Override
            public void onClick(View view, Bottom o, int position) {

                // The comparison is by reference, so only the clicked instance ends up selected,
                // and the whole list is then redrawn.
                for (Bottom bottom : bottoms) {
                    bottom.isSelect = bottom == o;
                }
                bottomAdapter.notifyDataSetChanged();

                doBottomAction(o);

            }
        });

        if (telCallFragment == null) {
            telCallFragment = new JSTelCallFragment();
        }
        // Added without a hide because onCreate passes null and nothing is restored into the
        // container; currentFrag is set so the first tab switch has something to hide.
        getSupportFragmentManager().beginTransaction().add(R.id.frame, telCallFragment).show(telCallFragment).commit();
        currentFrag = telCallFragment;

    }


    /**
     * Switches on the tab's display text, so these strings must match the constructor's exactly;
     * an unmatched name does nothing. Returning early when the target is already visible skips
     * both the transaction and the status-bar change on a repeated tap.
     */
    private void doBottomAction(Bottom bottom) {
        switch (bottom.name) {
            case "电话":
                if (telCallFragment == null) {
                    telCallFragment = new JSTelCallFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, telCallFragment).hide(currentFrag).show(telCallFragment).commit();
                    currentFrag = telCallFragment;
                } else {
                    if (telCallFragment.isVisible()) return;
                    getSupportFragmentManager().beginTransaction().hide(currentFrag).show(telCallFragment).commit();
                    currentFrag = telCallFragment;

                    // Phone and workbench use a white bar with the light-status-bar flag true; the
                    // user tab uses blue with the flag false.
                    setStatuBarColor(getResources().getColor(R.color.white));
                    setAndroidNativeLightStatusBar(true);
                }


                break;
            case "工作台": {
                if (platFragment == null) {
                    platFragment = new JSPlatFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, platFragment).hide(currentFrag).show(platFragment).commit();
                    currentFrag = platFragment;
                    setStatuBarColor(getResources().getColor(R.color.white));
                    setAndroidNativeLightStatusBar(true);
                } else {
                    if (platFragment.isVisible()) return;
                    getSupportFragmentManager().beginTransaction().hide(currentFrag).show(platFragment).commit();
                    currentFrag = platFragment;
                    setStatuBarColor(getResources().getColor(R.color.white));
                    setAndroidNativeLightStatusBar(true);
                }
            }
            break;
            case "我":
                if (userFragment == null) {
                    userFragment = new MjUserFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, userFragment).hide(currentFrag).show(userFragment).commit();
                    currentFrag = userFragment;
                    setStatuBarColor(getResources().getColor(R.color.blue));
                    setAndroidNativeLightStatusBar(false);
                } else {
                    if (userFragment.isVisible()) return;
                    getSupportFragmentManager().beginTransaction().hide(currentFrag).show(userFragment).commit();
                    currentFrag = userFragment;
                    setStatuBarColor(getResources().getColor(R.color.blue));
                    setAndroidNativeLightStatusBar(false);
                    // Only a return to an existing user tab posts true on this key, so listeners
                    // can reload the user info; a newly created tab does not post it.
                    LiveDataBus.get().with("mjfragmentgetuserinfo", Boolean.class).postValue(true);

                }
                break;
        }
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

    @Override
    protected MainContract.MainPresenterContract getPresenter() {
        return null;
    }

    @Override
    public MainContract.MainViewContract getAction() {
        return this;
    }

    @Override
    protected void onDestroy() {

        // The field is static and outlives this instance, so it is cancelled and cleared here if
        // set.
        if (customPatient != null) {
            customPatient.cancel();
            customPatient = null;
        }
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }

    /**
     * Overridden with an empty body and no super call, so nothing is written to the persistable
     * bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
    }

    /**
     * Set true by the detail event and cleared only when back returns the phone tab to its list.
     */
    private boolean isGoPhoneNumDetail = false;

    /**
     * 监听是否进入到电话联系人详情的流程中
     */
    private void observGoinPhoneDetail() {
        // The observer follows this activity's lifecycle; false is ignored, so only onBackPressed
        // resets the flag.
        LiveDataBus.get().with("event_is_gophone_detil", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isGo) {

                if (isGo) {
                    isGoPhoneNumDetail = true;
                }

            }
        });
    }

    @Override
    public void onBackPressed() {

        // While the phone tab is shown in its contact detail, back returns to the list instead of
        // leaving the activity.
        if (isGoPhoneNumDetail) {
            // If the flag is set but another tab is showing, back falls through to the default and
            // the flag stays set.
            if (telCallFragment != null && telCallFragment.isVisible()) {
                telCallFragment.backList();
                isGoPhoneNumDetail = false;
            } else {
                super.onBackPressed();
            }


        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected String[] getPermissions() {
        // Permissions returned to the base class: calling, phone state, external storage read and
        // write, and call log.
        return new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALL_LOG

        };
    }
}
