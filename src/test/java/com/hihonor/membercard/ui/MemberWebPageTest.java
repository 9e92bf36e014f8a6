/*
 * Opens member-card pages as JumpSingle.openPageByPath does with path "Points", then builds
 * McCommonWebActivity from the Intent it fired and drains the main looper before checking. The
 * first test loads a shop address and expects that address loaded with no myHonorH5JsInterface
 * bridge attached. The second passes a tel: link and expects an ACTION_DIAL Intent carrying the
 * same number and the page finishing.
 */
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

/**
 * A member-card page as the card's links open it: the path picks the web page, which loads a web
 * address (without the card's script bridge outside the member domains) and hands a phone number on
 * to the dialler.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberWebPageTest {

    private McCommonWebActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started Intent without creating the activity, so the next lines
        // read it back and build the page from it.
        JumpSingle.INSTANCE.openPageByPath(app, "Points", url);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(McCommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        McCommonWebActivity page = Robolectric.buildActivity(McCommonWebActivity.class, started).setup().get();
        // Idling the main looper runs the work the page posted during setup before any check looks
        // at it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void pointsMallPageOpensAndLoadsItsAddress() {
        String url = "https://www.shop.test/h5/myHonor/points-mall/index.html";
        McCommonWebActivity page = open(url);

        assertFalse(page.isFinishing());
        String loaded = shadowOf(page.mWebView).getLastLoadedUrl();
        assertNotNull(loaded);
        // startsWith allows the loaded address to carry extra text after the given url; the url is
        // the message if it fails.
        assertTrue(loaded, loaded.startsWith(url));
        assertNull(shadowOf(page.mWebView).getJavascriptInterface("myHonorH5JsInterface"));
    }

    @Test
    public void phoneNumberGoesToDiallerAndPageCloses() {
        McCommonWebActivity page = open("tel:4001234567");

        Intent dial = shadowOf(page).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        assertTrue(page.isFinishing());
    }
}
