package com.garralin.core.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter that keeps its view from attach to detach and collects the subscriptions it starts,
 * disposing them on detach so no result reaches a destroyed screen.
 *
 * @param <V> the view contract
 * @param <M> the model contract (may be null)
 * @param <P> the presenter contract
 */
public abstract class RxPresenter<V extends BaseView, M extends IModel, P extends BasePresenter>
        implements BasePresenter<V> {

    private V view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public RxPresenter() {
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
    }

    @Override
    public void detachView() {
        disposables.dispose();
        view = null;
    }

    /** The attached view, or null before attach and after detach. */
    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /** Keeps the subscription until detach; null is ignored. Disposed at once after detach. */
    public void addSubscribe(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    protected abstract M getModel();

    public abstract P getAction();
}
