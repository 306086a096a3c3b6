package com.garralin.core.base;

import android.content.Context;

/**
 * What every MVP view (activity or fragment) offers its presenter: a loading state, an error
 * message and a Context.
 */
public interface BaseView {

    /** Shows the loading indicator; showing it again while shown does nothing. */
    void stateLoading();

    /** Hides the loading indicator; safe when nothing is shown. */
    void stateMain();

    /** Shows a short message to the user. */
    void showErrorMsg(String msg);

    /** The Context of the view (spelled so by the callers). */
    Context getContxt();

    /** True while the loading indicator is shown. */
    boolean isProgressLoading();
}
