/*
 * Loads the categories from getForgotAction and checks the one whose id matches the FenleiBean
 * passed as "fenlei". The selected field holds the current choice. Tapping a row clears every
 * other row's flag, sets the tapped one, stores it in selected and redraws the list. Saving needs
 * a selection and sends the number extra, the chosen id and the optional call id to
 * updateIntAction. Only on code 200 does it return the bean as the "fenlei" result and finish.
 * Requests share one CompositeDisposable, which onDestroy clears.
 */
package com.zalterix.xiaole.mj.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.google.gson.reflect.TypeToken;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.TaskApi;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.bean.FenleiBean;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 客户分类: the company's categories, each in its colour, one of them checked. Extras:
 * "extra_int_id" the number, "extra_int_id2" the call id (optional), "fenlei" the current
 * FenleiBean (optional). tv_right saves the choice (updateIntAction) and hands it back as "fenlei".
 */
public class FenleiActivity extends SimpleActivity {
    @BindView(R.id.recyle)
    RecyclerView recyle;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.img_back)
    ImageView img_back;

    Unbinder bind;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FenleiBean selected;

    /**
     * Each row shows a colour strip parsed from the bean's colour string, the category name, and a
     * check mark driven by isSelecte.
     */
    private final BaseSimpleAdapter<FenleiBean> adapter = new BaseSimpleAdapter<FenleiBean>() {
        @Override
        protected int getLayout(int viewType) {
            return R.layout.mj_item_fenlei;
        }

        @Override
        protected void bindData(GwHolder holder, FenleiBean data, int position) {
            holder.getView(R.id.view_colour).setBackgroundColor(Color.parseColor(data.getColour()));
            ((TextView) holder.getView(R.id.tv_fenlei_name)).setText(data.getForgot_name());
            // INVISIBLE keeps the check mark's space, so checked and unchecked rows lay out the
            // same.
            holder.getView(R.id.im_fenlei_ok).setVisibility(data.isSelecte() ? View.VISIBLE : View.INVISIBLE);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("客户分类");
        tv_right.setText("保存");
        // This extra is optional. Without it no row starts checked, and save refuses until a row
        // is tapped.
        selected = (FenleiBean) getIntent().getSerializableExtra("fenlei");
        recyle.setLayoutManager(new LinearLayoutManager(this));
        recyle.setAdapter(adapter);
        adapter.setItemClickListener((v, data, pos) -> {
            // The comparison is by identity, so only the tapped instance is marked and every other
            // row is cleared.
            for (FenleiBean f : adapter.getDatas()) f.setSelecte(f == data);
            selected = data;
            adapter.notifyDataSetChanged();
        });
        img_back.setOnClickListener(v -> finish());
        tv_right.setOnClickListener(new ClickProxy(v -> save()));
        loadFenlei();
    }

    private void loadFenlei() {
        disposables.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(TaskApi.class)
                .getForgotAction(3, "")
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(r -> {
                    // The list is parsed before the code is checked. If the code is not 200 or the
                    // data does not parse, the server's message is shown and the adapter keeps its
                    // previous rows.
                    List<FenleiBean> list = DataUtil.convertListBean(r.getData(), new TypeToken<List<FenleiBean>>() {
                    }.getType());
                    if (r.getCode() != 200 || list == null) {
                        showSimpleErrorMsg(r.getMsg());
                        return;
                    }
                    // The beans are matched by id, not by instance, because the passed bean was
                    // deserialized separately from the loaded list.
                    for (FenleiBean f : list) f.setSelecte(selected != null && f.getId().equals(selected.getId()));
                    adapter.setDatas(list);
                }, t -> showSimpleErrorMsg(Constant.REQUEST_FAIL)));
    }

    private void save() {
        if (selected == null) {
            showSimpleErrorMsg("请选择分类");
            return;
        }
        // The call id extra is optional. If it is empty or absent, null is sent; otherwise it is
        // parsed, so "57" becomes 57.
        String id = getIntent().getStringExtra("extra_int_id2");
        stateSimLoading();
        disposables.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(TaskApi.class)
                .updateIntAction(3, getIntent().getStringExtra("extra_int_id"), selected.getId(), TextUtils.isEmpty(id) ? null : Integer.valueOf(id))
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(r -> {
                    stateSimMain();
                    if (r.getCode() != 200) {
                        showSimpleErrorMsg(r.getMsg());
                        return;
                    }
                    showSimpleSuccessMsg(r.getMsg());
                    // The result is selected: the tapped row or, if no row was tapped, the bean
                    // that was passed in.
                    setResult(RESULT_OK, new Intent().putExtra("fenlei", selected));
                    finish();
                }, t -> {
                    stateSimMain();
                    showSimpleErrorMsg(Constant.REQUEST_FAIL);
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_fenlei;
    }

    @Override
    protected void onDestroy() {
        // Clearing stops pending replies from touching views after the screen is gone; unbind then
        // releases the ButterKnife fields.
        disposables.clear();
        if (bind != null) bind.unbind();
        super.onDestroy();
    }
}
