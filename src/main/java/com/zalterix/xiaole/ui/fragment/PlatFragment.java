/*
 * Builds a workbench page with a banner, the company name and grids of action tiles that open
 * other screens. The constructor fills the tile lists and banner images. initView binds the
 * annotated views, and bindClick then fills the call-task grid, the banner, the company name and
 * the statistics grid. A tile click is routed on its PlatAction id to an activity. No presenter is
 * used, and loadData does nothing.
 */
package com.zalterix.xiaole.ui.fragment;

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
import com.zalterix.xiaole.mj.ui.StatisActivity;
import com.zalterix.xiaole.mj.ui.TaskActivity;
import com.zalterix.xiaole.mj.util.ImageUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class PlatFragment extends LazyLoadFragment<PlatFragContract.PlatPresenterContract,PlatFragContract.PlatViewContract>
        implements PlatFragContract.PlatViewContract{

    /**
     * The tile ids are only unique within one list: id 1 means the call-task screen here but phone
     * statistics in actions_statis, so each list has its own dispatch method.
     */
    List<PlatAction> actions=new ArrayList<>();
    List<PlatAction> actions_statis=new ArrayList<>();
    List<PlatAction> actions_admin=new ArrayList<>();
    private PlatActionAdapter platActionAdapter;
    private PlatActionAdapter platActionAdapter_stats;
    private PlatActionAdapter platActionAdapter_admin;
    @BindView(R.id.vp)
    Banner vp;
    Unbinder bind;
    @BindView(R.id.action_recycler)
    RecyclerView actionRecycler;
    @BindView(R.id.statics_recycler)
    RecyclerView statics_recycler;
    @BindView(R.id.admin_recycler)
    RecyclerView admin_recycler;
    private PlatVpAdapter vpAdapter;
    /**
     * Banner images as drawable resource ids, shown in the order they are added.
     */
    private List<Integer> ads=new ArrayList<>();
    @BindView(R.id.cname)
    TextView cname;


    /**
     * The lists are filled in the no-arg constructor, so a fragment that the system re-creates
     * gets the same tiles again.
     */
    public PlatFragment(){
        actions.add(new PlatAction(1, R.mipmap.icon_platf_phone,"呼叫任务"));

        actions_statis.add(new PlatAction(1,R.mipmap.icon_platf_callsts,"电话统计"));
        actions_statis.add(new PlatAction(2,R.mipmap.icon_record_tag,"录音查询"));

        ads.add(R.mipmap.icon_banner2);
        ads.add(R.mipmap.icon_banner1);

    }
    @Override
    protected void initView() {
        // The annotated fields stay null until this bind runs, so bindClick, which uses them, must
        // come after initView.
        bind=ButterKnife.bind(this,rootView);
    }

    @Override
    protected void bindClick() {
        // Four columns, so the single call-task tile takes one quarter of the first row.
        actionRecycler.setLayoutManager(new GridLayoutManager(getActivity(),4));
        platActionAdapter=new PlatActionAdapter();
        actionRecycler.setAdapter(platActionAdapter);
        platActionAdapter.setDatas(actions);
        platActionAdapter.setItemClickListener(new BaseSimpleItemClickListener<PlatAction>() {
            @Override
            public void onClick(View view, PlatAction data, int position) {
                doAction(data);
            }
        });
        ImageUtil.setBannerWithResIds(ads, vp);
        // When no company is set, the cname view keeps whatever text the layout gives it.
        if(Common.company!=null){
            cname.setText(Common.company.getCompany_name());
        }
        setStatsRecyle();
    }

    /**
     * Sets up the statistics grid the same way as the call-task grid, but with its own adapter and
     * its own click routing.
     */
    private void setStatsRecyle() {
        statics_recycler.setLayoutManager(new GridLayoutManager(getActivity(),4));
        platActionAdapter_stats=new PlatActionAdapter();
        statics_recycler.setAdapter(platActionAdapter_stats);
        platActionAdapter_stats.setDatas(actions_statis);
        platActionAdapter_stats.setItemClickListener(new BaseSimpleItemClickListener<PlatAction>() {
            @Override
            public void onClick(View view, PlatAction data, int position) {
                doAction_statis(data);
            }
        });

    }

    private void doAction_statis(PlatAction data) {
        // A tile id that matches no case does nothing.
        switch (data.id){
            case 1:
                startActivity(new Intent(getActivity(),StatisActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(),RecordSearchActivity.class));
                break;
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.plat_frag_layou;
    }


    /**
     * Only id 1 opens a screen, TaskActivity; any other id is ignored.
     */
    private void doAction(PlatAction action){
        switch (action.id){
            case 1:
                startActivity(new Intent(getActivity(), TaskActivity.class));
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected PlatFragContract.PlatPresenterContract getPresenter() {
        // Returning null means no presenter backs this fragment; everything it shows is set
        // locally.
        return null;
    }

    @Override
    public PlatFragContract.PlatViewContract getAction() {
        return null;
    }


}
