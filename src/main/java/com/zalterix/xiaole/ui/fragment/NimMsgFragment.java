/*
 * Inflates the activity_nim layout and wires nothing: initView and bindClick are empty,
 * getPresenter returns null so no presenter is created, and getAction returns this fragment as the
 * view contract.
 */
package com.zalterix.xiaole.ui.fragment;

import com.garralin.core.base.BaseFragment;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.contract.NimMsgContract;

public class NimMsgFragment extends BaseFragment<NimMsgContract.NimMsgPresenterContract, NimMsgContract.NimMsgViewContract> implements NimMsgContract.NimMsgViewContract {
    @Override
    protected void initView() {
    }

    @Override
    protected void bindClick() {
    }

    @Override
    protected NimMsgContract.NimMsgPresenterContract getPresenter() {
        return null;
    }

    @Override
    public NimMsgContract.NimMsgViewContract getAction() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_nim;
    }
}
