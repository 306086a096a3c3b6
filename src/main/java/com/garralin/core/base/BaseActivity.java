package com.garralin.core.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garralin.core.util.ToastUtil;

/**
 * MVP screen. onCreate sets the layout, creates the presenter with getPresenter() and attaches
 * getAction() to it (when the presenter is not null), then calls initView() and bindClick().
 * onDestroy detaches the presenter, which disposes its pending requests.
 *
 * @param <P> the presenter contract
 * @param <V> the view contract this screen implements
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V extends BaseView> extends SimpleActivity
        implements BaseView {

    protected P mPresenter;

    private final LoadingDialog loading = new LoadingDialog();

    protected abstract void initView();

    protected abstract void bindClick();

    /** May return null for a screen without a presenter. */
    protected abstract P getPresenter();

    /** The view handed to the presenter; usually this. */
    public abstract V getAction();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getAction());
        }
        initView();
        bindClick();
    }

    @Override
    protected void onDestroy() {
        loading.dismiss();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void stateLoading() {
        loading.show(this);
    }

    @Override
    public void stateMain() {
        loading.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    @Override
    public Context getContxt() {
        return this;
    }

    @Override
    public boolean isProgressLoading() {
        return loading.isShowing();
    }
}
