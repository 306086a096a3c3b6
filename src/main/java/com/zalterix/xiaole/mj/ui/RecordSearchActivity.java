/*
 * Shows a paged list of call recordings fetched from the server, sorted by time and filtered by
 * label and number. onCreate binds the views, points the refresh listener at load(1) and the
 * load-more listener at the page after the last one loaded, and then bindClick wires the filters
 * and starts the first load. Every load reads the shared fields times, intention and callee, so a
 * filter change only takes effect through the next load(1). The list held in notes is shared with
 * the adapter, which is only told to redraw.
 */
package com.zalterix.xiaole.mj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.adapter.NoteVoicesItemAdapter2;
import com.zalterix.xiaole.mj.bean.CallNote2;
import com.zalterix.xiaole.mj.bean.CdrBean;
import com.zalterix.xiaole.mj.pop.ShowSelectItemPopuWindow;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 录音查询: the recordings of my calls, newest first (or oldest first), filtered by the customer's
 * label, paged by pulling; each can be played. lin_search opens the search by number.
 */
public class RecordSearchActivity extends SimpleActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_biaoqian_tag)
    ImageView img_biaoqian_tag;
    @BindView(R.id.img_time_order)
    ImageView img_time_order;
    @BindView(R.id.lin_search)
    LinearLayout lin_search;
    @BindView(R.id.refrsh)
    SmartRefreshLayout refrsh;

    Unbinder bind;
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Owned here and handed to the adapter by reference; loads change it in place and then notify
     * the adapter.
     */
    final List<CallNote2> notes = new ArrayList<>();
    NoteVoicesItemAdapter2 adapter;
    /**
     * Last page that loaded successfully; load-more asks for page + 1, so a failed request leaves
     * it unchanged and a retry asks for the same page again.
     */
    int page = 1;
    /** Label filter: 0 all, else the label id (1 重点客户 … 4 其他). */
    int intention;
    /**
     * Sort order sent to the server: "desc" by default, "asc" while img_time_order is selected.
     */
    String times = "desc";
    /**
     * Number filter sent with every load; it stays empty on this screen and only the number-search
     * subclass sets it.
     */
    String callee = "";

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        adapter = new NoteVoicesItemAdapter2(notes);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        refrsh.setOnRefreshListener(r -> load(1));
        refrsh.setOnLoadMoreListener(r -> load(page + 1));
        bindClick();
    }

    void bindClick() {
        img_back.setOnClickListener(v -> finish());
        lin_search.setOnClickListener(v -> startActivity(new Intent(this, RecordSearchActivity2.class)));
        img_time_order.setOnClickListener(v -> {
            img_time_order.setSelected(!img_time_order.isSelected());
            times = img_time_order.isSelected() ? "asc" : "desc";
            load(1);
        });
        // The position in this list becomes intention: 0 for 全部, 1 to 4 for the labels, so the
        // popup order must match the server's label ids.
        List<String> labels = Arrays.asList("全部", DataUtil.getAvaliableFenLeiStr(1), DataUtil.getAvaliableFenLeiStr(2),
                DataUtil.getAvaliableFenLeiStr(3), DataUtil.getAvaliableFenLeiStr(4));
        img_biaoqian_tag.setOnClickListener(v -> {
            ShowSelectItemPopuWindow pop = new ShowSelectItemPopuWindow(this, getLayoutInflater(), labels, 12);
            pop.setSelectListner((pos, item) -> {
                pop.cancel();
                intention = pos;
                load(1);
            });
            pop.showBelowViewof(img_biaoqian_tag);
        });
        load(1);
    }

    /**
     * Fetches page pg with the current filters. On a good reply, page 1 replaces the list and
     * later pages append. Load-more stays enabled only while pg is below last_page: pg 2 of 3
     * keeps it on, pg 3 of 3 turns it off, and a missing last_page also turns it off. A non-200
     * code, missing data or a failed request shows an error and leaves the list and page as they
     * were.
     */
    void load(final int pg) {
        disposables.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class)
                .getluyinAction(3, times, intention, callee, pg)
                .compose(RxUtil.<XiaoLeHttpRespone<CdrBean>>transToMain())
                .subscribe(r -> {
                    // Runs on every reply, good or bad, before the result is checked.
                    DataUtil.finishRefresh(refrsh, 0);
                    if (r.getCode() != 200 || r.getData() == null) {
                        showSimpleErrorMsg(r.getMsg());
                        return;
                    }
                    if (pg == 1) notes.clear();
                    if (r.getData().getData() != null) notes.addAll(r.getData().getData());
                    page = pg;
                    refrsh.setEnableLoadMore(r.getData().getLast_page() != null && pg < r.getData().getLast_page());
                    adapter.notifyDataSetChanged();
                }, t -> {
                    DataUtil.finishRefresh(refrsh, 0);
                    showSimpleErrorMsg(Constant.REQUEST_FAIL);
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_record_search;
    }

    @Override
    protected void onDestroy() {
        // Drops pending requests first, so no late reply touches the views after they are unbound;
        // then releases the adapter's media player.
        disposables.clear();
        adapter.getMediaPlayer().release();
        if (bind != null) bind.unbind();
        super.onDestroy();
    }
}
