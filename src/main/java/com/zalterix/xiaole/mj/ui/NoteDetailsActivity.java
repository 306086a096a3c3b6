/*
 * Loads call details for one number page by page and shows the number, its zone and its category
 * above the list of call records. load is the single entry point: page 1 comes from onCreate, from
 * pull-to-refresh, and from returning from FenleiActivity with RESULT_OK; later pages come from
 * load-more. load replaces the list for page 1 and appends for other pages. The page field and the
 * load-more switch change only after a successful response, so a failed load-more tries the same
 * page again. The category from the latest response is kept in fenlei and handed to FenleiActivity
 * when the category row is tapped.
 */
package com.zalterix.xiaole.mj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.StatisticsApi;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.adapter.NoteVoicesItemAdapter2;
import com.zalterix.xiaole.mj.bean.CallNote2;
import com.zalterix.xiaole.mj.bean.FenleiBean;
import com.zalterix.xiaole.mj.bean.NoteCallContains;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Call details of one number: the number, its zone and category, and its call records with
 * playback, paged. Extras (both Strings): "extra_int_id" the number, "extra_int_id2" the call id.
 * rel_fenlei opens FenleiActivity, img_right the report form (JubaoActivity).
 */
public class NoteDetailsActivity extends SimpleActivity {
    private static final int REQUEST_FENLEI = 1;

    Toolbar toolbar;
    RecyclerView recyclerview;
    ImageView img_back;
    ImageView img_right;
    TextView tv_phone;
    TextView tv_phone_small;
    TextView tv_num_location;
    TextView tv_kehu;
    CollapsingToolbarLayout tool_layout;
    AppBarLayout app_bar;
    RelativeLayout rel_fenlei;
    SmartRefreshLayout refrsh;

    Unbinder bind;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * load fills this list and then notifies the adapter, which was built on it in onCreate.
     */
    private final List<CallNote2> notes = new ArrayList<>();
    private NoteVoicesItemAdapter2 adapter;
    private String callee;
    private String callId;
    /**
     * The last page that loaded successfully; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Null until the first successful load, and also null when the number has no category; in that
     * state it goes to FenleiActivity as a null extra.
     */
    private FenleiBean fenlei;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        callee = getIntent().getStringExtra("extra_int_id");
        callId = getIntent().getStringExtra("extra_int_id2");
        // Shows the number from the extra until the response's own number replaces it.
        tv_phone.setText(DataUtil.getAvaliablePhoneStr(callee));
        tv_phone_small.setText(callee);
        adapter = new NoteVoicesItemAdapter2(notes);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        refrsh.setOnRefreshListener(r -> load(1));
        refrsh.setOnLoadMoreListener(r -> load(page + 1));
        img_back.setOnClickListener(v -> finish());
        img_right.setOnClickListener(v -> startActivity(new Intent(this, JubaoActivity.class).putExtra("extra_int_id", callee)));
        rel_fenlei.setOnClickListener(v -> startActivityForResult(new Intent(this, FenleiActivity.class)
                .putExtra("extra_int_id", callee).putExtra("extra_int_id2", callId).putExtra("fenlei", fenlei), REQUEST_FENLEI));
        load(1);
    }

    private void load(final int pg) {
        disposables.add(NetManager.getInstance().getRetrofit("http://stats.example:8188/").create(StatisticsApi.class)
                .getMobilesDetailAction(3, callee, pg, Integer.parseInt(callId))
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(r -> {
                    // The refresh or load-more indicator is stopped before any checks, so it ends
                    // on success, on a server error and on failure alike.
                    DataUtil.finishRefresh(refrsh, 0);
                    NoteCallContains contains = DataUtil.convertObjectBean(r.getData(), NoteCallContains.class);
                    // A non-200 reply or data that will not convert leaves the list, page and
                    // load-more switch unchanged.
                    if (r.getCode() != 200 || contains == null) {
                        showSimpleErrorMsg(r.getMsg());
                        return;
                    }
                    NoteCallContains.Info info = contains.getInfo();
                    fenlei = info.getIntention_status();
                    tv_phone.setText(DataUtil.getAvaliablePhoneStr(info.getNumber()));
                    tv_num_location.setText(info.getQzone());
                    // When no category is set, the text comes from DataUtil's null case.
                    tv_kehu.setText(fenlei != null ? fenlei.getForgot_name() : DataUtil.getAvaliableFenLeiStr(null));
                    // For page 1 the list is cleared before adding, so a refresh after reaching
                    // page 3 leaves only page 1's records.
                    if (pg == 1) notes.clear();
                    if (contains.getCdr().getData() != null) notes.addAll(contains.getCdr().getData());
                    page = pg;
                    // Load-more stays on while more pages exist: with last_page 3, page 2 keeps it
                    // on and page 3 turns it off.
                    refrsh.setEnableLoadMore(pg < contains.getCdr().getLast_page());
                    adapter.notifyDataSetChanged();
                }, t -> {
                    DataUtil.finishRefresh(refrsh, 0);
                    showSimpleErrorMsg(Constant.REQUEST_FAIL);
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A category saved in FenleiActivity is shown by loading page 1 again, which also resets
        // the list.
        if (requestCode == REQUEST_FENLEI && resultCode == RESULT_OK) load(1);
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_note_details;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        // Releases the adapter's player so playback stops and its resources are freed with the
        // screen.
        adapter.getMediaPlayer().release();
        if (bind != null) bind.unbind();
        super.onDestroy();
    }
}
