package com.garralin.core.base;

/**
 * Fragment that loads its data the first time it is shown after its view exists, not when it is
 * created: tabs switched with hide/show or a ViewPager load only when the user reaches them.
 */
public abstract class LazyLoadFragment<P extends BasePresenter<V>, V extends BaseView> extends BaseFragment<P, V> {

    private boolean loaded;

    /** Called once per view, on the main thread, when the fragment first becomes visible. */
    protected abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLoad();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLoad();
        }
    }

    @Override
    public void onDestroyView() {
        loaded = false;
        super.onDestroyView();
    }

    @SuppressWarnings("deprecation")
    private void tryLoad() {
        if (!loaded && rootView != null && isResumed() && !isHidden() && getUserVisibleHint()) {
            loaded = true;
            loadData();
        }
    }
}
