/*
 * WebView client that hides its progress bar once a page finishes or fails to load, and keeps link
 * navigation inside the same WebView.
 */
package com.renvevel.aitracker.feature.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class ProgressWebViewClient extends WebViewClient {
    final BaseDrawerActivity activity;
    final ProgressBar progressBar;

    ProgressWebViewClient(BaseDrawerActivity drawerActivity, ProgressBar progressBar) {
        this.activity = drawerActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true keeps the navigation in this WebView instead of
        // handing it to another app.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        progressBar.setVisibility(View.GONE);
    }
}
