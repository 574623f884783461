package com.renvevel.aitracker.feature.activity.online;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link WebViewActivity's page opens inside its WebView.
 */
class WebPageClient extends WebViewClient {

    WebPageClient(WebViewActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
