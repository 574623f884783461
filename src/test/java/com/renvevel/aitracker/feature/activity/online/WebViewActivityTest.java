/*
 * Builds the web screen with no extras and checks that it loads the backend's help page and uses a
 * WebPageClient rather than the default client, so links open inside the screen.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends AppCase {

    @Test
    public void loadsItsUrlSettingInsideTheScreen() {
        loginAs("ravi", "ravi123");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:8080/help", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebPageClient.class, shadowOf(web).getWebViewClient().getClass());
    }
}
