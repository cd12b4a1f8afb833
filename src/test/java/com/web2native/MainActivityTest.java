package com.web2native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.bridge.WebBridge;
import auth.AuthHandlerHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheStartUrlWithTheBridge() {
        Robolectric.setupActivity(MainActivity.class);
        ShadowWebView web = shadowOf(MainActivity.webView);
        assertEquals("https://example.com/", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("WebBridge") instanceof WebBridge);
        assertTrue(web.getWebViewClient() instanceof AuthHandlerHolder);
    }
}
