package com.hihonor.phoneservice.faq.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.hihonor.phoneservice.faq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The service web page opens with its layout and loads the address passed in "ipcc_url_extra",
 * titled "Loading…" until the page brings its own title.
 */
@RunWith(RobolectricTestRunner.class)
public class IpccDetailActivityTest {
    @Test
    public void loadsTheAddressItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IpccDetailActivity.class)
            .putExtra("ipcc_url_extra", "https://service.example.invalid/ipcc?id=7");

        IpccDetailActivity activity = Robolectric.buildActivity(IpccDetailActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.faq_sdk_common_web_view);
        assertEquals("https://service.example.invalid/ipcc?id=7", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Loading…", activity.getTitle().toString());
    }
}
