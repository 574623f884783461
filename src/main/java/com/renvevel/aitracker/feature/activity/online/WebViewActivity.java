/*
 * Shows a fixed page, whose URL comes from the webview_urlString resource, in a WebView whose page
 * events go to WebPageClient. readExtras is empty because nothing is taken from the intent.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;

public class WebViewActivity extends BaseDrawerActivity {
    private WebView webView;

    @Override
    public void bindListeners() {
        webView.setWebViewClient(new WebPageClient(this));
    }

    @Override
    public void bindObservers() {

    }

    @Override
    public void initData() {
        super.initData();
        // LOAD_NO_CACHE is applied only above Jelly Bean MR2 (API 18), so newer devices fetch the
        // page fresh on each load while older ones keep the default cache mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.loadUrl(getString(R.string.webview_urlString));
    }

    @Override
    public void readExtras() {

    }

    @Override
    public void findViews() {
        webView = (WebView) findViewById(R.id.web_view);

    }

    @Override
    public void onBackPressed() {
        // Back leaves this screen rather than stepping back through the WebView's history.
        // finish() closes the activity even if the base class's back handling does not.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_web_view);
        initActivity(this, false, false, false, false, false);

    }
}
