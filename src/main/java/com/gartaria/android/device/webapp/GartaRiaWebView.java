package com.gartaria.android.device.webapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * The WebView that shows a TAP's web app.
 */
public class GartaRiaWebView extends WebView {

    public GartaRiaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets the page run its scripts and show their dialogs.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(@NonNull WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Remote and asset apps come as URLs (https://..., file:///android_asset/...), a local app as
     * the path of its file on this device.
     */
    public void loadTargetApp(@NonNull String path) {
        loadUrl(path.startsWith("/") ? "file://" + path : path);
    }
}
