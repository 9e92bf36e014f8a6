/*
 * Checks the order centre fragment hosted in TestActivity. The order URL is set in EnvConstants
 * before the activity is set up, and createWebView loads that URL. A link filter passed through
 * the fragment's JsObject then decides which links are opened in a separate web activity.
 */
package com.hihonor.honorchoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.hihonor.honorchoice.basic.ui.QxOrderCenterFragment;
import com.hihonor.honorchoice.basic.ui.TestActivity;
import com.hihonor.honorchoice.basic.utils.EnvConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The choice mall's order centre tab: it loads the order page and opens filtered links apart. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {

    @Test
    public void orderCentreLoadsOrderPageAndSendsFilteredLinksToActivityPage() {
        // All three URLs are set before setup, so the fragment's web view starts from these local
        // addresses.
        EnvConstants.INSTANCE.setOrderUrl("http://localhost/order/list");
        EnvConstants.INSTANCE.setWapHomeUrl("http://localhost/home?");
        EnvConstants.INSTANCE.setWapHomeUrlHiHonor("http://localhost/hihonor/home");
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        QxOrderCenterFragment fragment =
            (QxOrderCenterFragment) activity.getSupportFragmentManager().getFragments().get(0);

        WebView webView = fragment.createWebView();
        assertEquals("http://localhost/order/list", shadowOf(webView).getLastLoadedUrl());

        // With no filter set yet, a cart link stays in the fragment's own web view.
        assertFalse(fragment.isNeedOpenWithWebActivity("http://localhost/cart/1"));
        // JsObject is an inner class, so it is created on this fragment. The spaces around "
        // coupon,cart " do not stop "cart" from matching below.
        fragment.new JsObject().setMyOrderUrlFilter(" coupon,cart ");
        assertTrue(fragment.isNeedOpenWithWebActivity("http://localhost/cart/1"));
        // An order link matches neither filter entry, so it stays in the fragment.
        assertFalse(fragment.isNeedOpenWithWebActivity("http://localhost/order/2"));
    }
}
