/*
 * Shows a web page in a WebView, with the address and title taken from the "URL" and "NAME" extras
 * that startActivity puts in the intent. onCreate sets a white status bar, then bind() binds the
 * views, reads the extras, sets the title, configures and loads the WebView, and makes the back
 * view finish the activity. onDestroy destroys the WebView before unbinding.
 */
package com.zalterix.xiaole.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.zalterix.xiaole.R;

public class WebViewActivity extends SimpleActivity {
    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.cname)
    TextView nameTv;
    Unbinder bind;

    private String url;

    /**
     * Puts the address and title under the "URL" and "NAME" keys that bind() reads back.
     */
    public static void startActivity(Context _context, String _url, String _name) {
        Intent intent = new Intent(_context, WebViewActivity.class);
        intent.putExtra("URL", _url);
        intent.putExtra("NAME", _name);
        _context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatuBarColor(getResources().getColor(R.color.white));
        setAndroidNativeLightStatusBar(true);
        bind();
    }

    private void bind() {
        bind = ButterKnife.bind(this);
        url = getIntent().getStringExtra("URL");
        String name = getIntent().getStringExtra("NAME");
        // A null or empty name keeps the title from the layout.
        if(!TextUtils.isEmpty(name)) {
            nameTv.setText(name);
        }
        initWeb();

        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWeb() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Transparent, so the layout background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);

        // clearCache(true) also deletes the disk cache, so each opening fetches the page again.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true); // enable JavaScript
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Only defers to the default client, which lets the WebView show its standard alert
        // dialog.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on any certificate error stops that page from loading.
                handler.cancel();
            }
        });
        // The software layer makes the WebView draw without hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.loadUrl(url);
    }
    @Override
    protected void onDestroy() {
        // The WebView is destroyed before unbind because unbind sets the webView field to null.
        if(webView != null) {
            webView.destroy();
        }
        if(bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }
}
