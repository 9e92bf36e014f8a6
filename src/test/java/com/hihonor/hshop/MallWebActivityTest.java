/*
 * Checks MallWebActivity started with an extra_url and with extra_type true. The activity loads
 * the given page. When it intercepts a login URL, it returns true, leaves the loaded page
 * unchanged, and posts a LoginEvent with from equal to 1 on the default EventBus. The back icon
 * finishes the activity. The test class itself subscribes to the bus while the intercept runs.
 */
package com.hihonor.hshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.hihonor.hshop.basic.bean.LoginEvent;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.mymall.R;
import com.hihonor.hshop.mymall.ui.activity.MallWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's web page: it loads the page it is given, back with no history closes it, and while
 * no one is signed in a login page is not shown: the page asks the app to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class MallWebActivityTest {
    /**
     * Filled by onLogin while this test instance is registered on the default bus.
     */
    private final List<LoginEvent> loginEvents = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents.add(event);
    }

    @Test
    public void loadsGivenPageAsksAppToSignInForLoginPagesAndClosesOnBack() {
        HShopBasicConfig.Companion.init(RuntimeEnvironment.getApplication(), false, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallWebActivity.class)
            .putExtra("extra_url", "http://localhost/mall/coupons")
            .putExtra("extra_type", true);
        MallWebActivity activity = Robolectric.buildActivity(MallWebActivity.class, intent).setup().get();

        assertEquals("http://localhost/mall/coupons", shadowOf(activity.getWebView()).getLastLoadedUrl());

        // Registered only around the intercept, so only the event that call posts is counted, and
        // the process-wide bus keeps no reference after the test.
        EventBus.getDefault().register(this);
        try {
            // True means the activity handled the login link itself instead of letting the web
            // view load it.
            assertTrue(activity.handleUrlIntercept(Uri.parse("http://localhost/account/login?redirect=coupons")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, loginEvents.size());
        assertEquals(1, loginEvents.get(0).getFrom());
        // The last loaded URL is still the coupons page, so the login page was never loaded.
        assertEquals("http://localhost/mall/coupons", shadowOf(activity.getWebView()).getLastLoadedUrl());

        // The web view has no back history, so the back icon closes the activity.
        activity.findViewById(R.id.back_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
