/*
 * Shows the workbench tab: an image banner and two grids of action icons whose taps open other
 * screens. The constructor fills the action lists and the banner's image ids, and initView binds
 * the views against rootView. bindClick fills the first grid, the banner and the company name,
 * then sets up the statistics grid, so it depends on the views being bound. Each grid's listener
 * passes the tapped PlatAction to its own switch on the id, so an id only has to be unique within
 * one list. loadData is empty, so nothing is fetched when the tab loads.
 */
package com.zalterix.xiaole.jisu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.LazyLoadFragment;
import com.garralin.core.baseadapter.BaseSimpleItemClickListener;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.PlatActionAdapter;
import com.zalterix.xiaole.adapter.PlatVpAdapter;
import com.zalterix.xiaole.bean.PlatAction;
import com.zalterix.xiaole.contract.PlatFragContract;
import com.zalterix.xiaole.mj.ui.RecordSearchActivity;
import com.zalterix.xiaole.mj.util.ImageUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class JSPlatFragment extends LazyLoadFragment<PlatFragContract.PlatPresenterContract, PlatFragContract.PlatViewContract> implements PlatFragContract.PlatViewContract {

    Unbinder bind;
    @BindView(R.id.vp)
    Banner vp;
    @BindView(R.id.action_recycler)
    RecyclerView actionRecycler;
    @BindView(R.id.statics_recycler)
    RecyclerView statics_recycler;
    @BindView(R.id.admin_recycler)
    RecyclerView admin_recycler;
    @BindView(R.id.cname)
    TextView cname;

    private PlatVpAdapter vpAdapter;
    private PlatActionAdapter platActionAdapter,platActionAdapter_stats,platActionAdapter_admin;

    List<PlatAction> actions = new ArrayList<>();
    List<PlatAction> actions_statis = new ArrayList<>();
    List<PlatAction> actions_admin = new ArrayList<>();

    public JSPlatFragment() {
        // The id is what doAction and doAction_statis switch on; id 1 is in both lists but opens
        // different screens because each list has its own handler.
        actions.add(new PlatAction(1, R.mipmap.icon_platf_phone, "呼叫任务"));
        actions_statis.add(new PlatAction(1, R.mipmap.icon_platf_callsts,"电话统计"));
        actions_statis.add(new PlatAction(2, R.mipmap.icon_record_tag,"录音查询"));
        // ads is declared further down, but Java runs field initializers before the constructor
        // body, so the list already exists here.
        if (!"http://app.example:8188/".contains("tcapi")) ads.add(R.mipmap.icon_banner2_jisu);
        ads.add(R.mipmap.icon_banner1);
    }

    @Override
    protected int getLayout() {
        return R.layout.plat_frag_layou;
    }



    @Override
    protected void initView() {
        bind = ButterKnife.bind(this, rootView);
    }



    @Override
    protected void loadData() {
    }

    /**
     * Order here is the order the banner shows its images in.
     */
    private List<Integer> ads = new ArrayList<>();


    @Override
    protected void bindClick() {


        // Four columns, so the single action in this list takes one cell of one row.
        actionRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        platActionAdapter = new PlatActionAdapter();
        actionRecycler.setAdapter(platActionAdapter);
        platActionAdapter.setDatas(actions);
        platActionAdapter.setItemClickListener(new BaseSimpleItemClickListener<PlatAction>() {
            @Override
            public void onClick(View view, PlatAction o, int position) {
                doAction(o);
            }
        });

        ImageUtil.setBannerWithResIds(ads, vp);

        // When Common.company is null, cname keeps the text it has in the layout.
        if(Common.company!=null){
            cname.setText(Common.company.getCompany_name());
        }

        setStatsRecyle();

    }

    private void setStatsRecyle() {

        statics_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        platActionAdapter_stats= new PlatActionAdapter();
        statics_recycler.setAdapter(platActionAdapter_stats);
        platActionAdapter_stats.setDatas(actions_statis);
        platActionAdapter_stats.setItemClickListener(new BaseSimpleItemClickListener<PlatAction>() {
            @Override
            public void onClick(View view, PlatAction o, int position) {
                doAction_statis(o);
            }
        });

    }

    private void doAction_statis(PlatAction action){
        // Only ids 1 and 2 lead anywhere; any other id is ignored.
        switch (action.id){
            case 1:
                startActivity(new Intent(getActivity(),JSStatisActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(),RecordSearchActivity.class));
                break;
        }
    }


    private void doAction(PlatAction action) {
        // Only id 1 is handled here.
        switch (action.id) {
            case 1:
                startActivity(new Intent(getActivity(), JSTaskActivity.class));
                break;
        }
    }

    @Override
    public PlatFragContract.PlatViewContract getAction() {
        return null;
    }

    @Override
    protected PlatFragContract.PlatPresenterContract getPresenter() {
        return null;
    }
}
