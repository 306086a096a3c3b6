/*
 * Looks up WebViewActivity's title text, WebView and back view from a root view, by default the
 * window's decor view, and stores them on the activity; unbind nulls the three fields and throws
 * if called a second time.
 */
package com.zalterix.xiaole.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.cname, "field 'nameTv'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
        // back_ll is only looked up here; its click listener is set in WebViewActivity.bind().
        target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.webView = null;
        target.backLl = null;
    }
}
