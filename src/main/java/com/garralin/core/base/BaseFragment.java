package com.garralin.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garralin.core.util.ToastUtil;

/**
 * MVP fragment. onCreateView inflates getLayout() into rootView, creates the presenter with
 * getPresenter() and attaches getAction() to it (when the presenter is not null), then calls
 * initView() and bindClick(). onDestroyView detaches the presenter.
 *
 * @param <P> the presenter contract
 * @param <V> the view contract this fragment implements
 */
public abstract class BaseFragment<P extends BasePresenter<V>, V extends BaseView> extends Fragment
        implements BaseView {

    protected View rootView;
    protected P mPresenter;

    private final LoadingDialog loading = new LoadingDialog();

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void bindClick();

    /** May return null for a fragment without a presenter. */
    protected abstract P getPresenter();

    /** The view handed to the presenter; usually this. */
    public abstract V getAction();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getAction());
        }
        initView();
        bindClick();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        loading.dismiss();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    /** Shows the loading dialog over the host activity, also while this fragment is hidden. */
    @Override
    public void stateLoading() {
        loading.show(getActivity());
    }

    @Override
    public void stateMain() {
        loading.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showMsg(getContext(), msg);
    }

    /** The host activity, or null once the fragment is detached. */
    @Override
    public Context getContxt() {
        return getActivity();
    }

    @Override
    public boolean isProgressLoading() {
        return loading.isShowing();
    }
}
