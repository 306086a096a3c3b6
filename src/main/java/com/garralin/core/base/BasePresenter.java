package com.garralin.core.base;

/**
 * A presenter bound to a view from the view's creation until its destruction.
 */
public interface BasePresenter<V extends BaseView> {

    /** Called by the base activity or fragment once the layout exists, before initView. */
    void attachView(V view);

    /** Called when the view is destroyed; pending work is dropped. */
    void detachView();
}
