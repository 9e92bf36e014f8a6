package com.hihonor.magichome.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The coin task page: its bridge web view sits in hm's h5 container and loads the task url. */
@RunWith(RobolectricTestRunner.class)
public class MarketingWebViewActivityTest {
    @Test
    public void taskPageLoadsItsUrlIntoTheBridgeWebViewOfTheContainer() {
        Application app = RuntimeEnvironment.getApplication();
        // On Wi-Fi, so that the page loads instead of showing its network error.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        String url = "https://task.example.test/coin/index.html?taskId=7";
        Intent intent = new Intent(app, MarketingWebViewActivity.class)
            .putExtra("url", url)
            .putExtra("title", "Coin task");
        MarketingWebViewActivity activity =
            Robolectric.buildActivity(MarketingWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The layout's own bridge web view replaces the one the container made for itself.
        assertSame(activity.webViewWrapper.getWebView(), activity.bridgeWebView);
        assertSame(activity.webViewWrapper, activity.bridgeWebView.getParent());

        // A sign-in change reloads the page through the container.
        activity.accountChangeListener.onAccountChanged(null, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(activity.bridgeWebView).getLastLoadedUrl());
    }
}
