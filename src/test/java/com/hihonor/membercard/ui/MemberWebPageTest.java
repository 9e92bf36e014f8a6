package com.hihonor.membercard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.ui.webview.McCommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * A member-card page as the card's links open it: the path picks the web page, the page loads the
 * address, and only a page on the member domains gets the card's script bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberWebPageTest {

    private McCommonWebActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        JumpSingle.INSTANCE.openPageByPath(app, "Points", url);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(McCommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        McCommonWebActivity page = Robolectric.buildActivity(McCommonWebActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void pointsMallPageOpensAndLoadsWithBridge() {
        String url = "https://www.brand.example/h5/myHonor/points-mall/index.html";
        McCommonWebActivity page = open(url);

        assertFalse(page.isFinishing());
        ShadowWebView web = shadowOf(page.mWebView);
        assertNotNull(web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(url));
        assertNotNull(web.getJavascriptInterface("myHonorH5JsInterface"));
    }

    @Test
    public void pageOutsideMemberDomainsLoadsWithoutBridge() {
        String url = "https://other.test/h5/myHonor/points-mall/index.html";
        McCommonWebActivity page = open(url);

        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().startsWith(url));
        assertNull(shadowOf(page.mWebView).getJavascriptInterface("myHonorH5JsInterface"));
    }
}
