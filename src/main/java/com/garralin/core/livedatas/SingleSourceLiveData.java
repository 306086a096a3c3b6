/*
 * Mirrors whichever LiveData was last passed to setSource, re-emitting its values through itself.
 * The shared observer is attached to that source only while this object has active observers, so
 * setSource, onActive and onInactive attach and detach it in step.
 */
package com.garralin.core.livedatas;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class SingleSourceLiveData<T> extends MutableLiveData<T> {
    private LiveData<T> lastSource;

    private T lastData;

    public void setSource(LiveData<T> liveData) {
        // Passing the current source again is ignored, so the observer is never added twice.
        if (lastSource == liveData) {
            return;
        }
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
        lastSource = liveData;
        if (hasActiveObservers() && lastSource != null) {
            lastSource.observeForever(observer);
        }
    }

    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T t) {
            // A re-attached observer is handed the source's current value again; an identical
            // non-null reference is dropped so it is not emitted twice, while null always passes.
            if (t!=null && t==lastData)
                return;
            lastData = t;
            setValue(t);
        }
    };

    @Override
    protected void onActive() {
        super.onActive();
        if (lastSource != null) {
            lastSource.observeForever(observer);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
    }
}
