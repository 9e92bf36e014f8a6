/*
 * Loads splash ads through SplashAdLoad and records which listener callback fires. load
 * initialises HnAds on every call, builds a slot with load type 2 and a 1500 ms timeout, and then
 * polls the main looper for up to about 5 s until onFailed or onLoadSuccess arrives. Only
 * noAdAnswerEndsInOnFailed stores a server url. tearDown clears the preference file, so
 * withoutServerOrSlotIdNoRequestIsMade runs with no url set.
 */
package com.hihonor.adsdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.hihonor.adsdk.NoAdServer;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.load.BaseAdLoadImpl;
import com.hihonor.adsdk.base.net.config.BaseUrlProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Splash ads: the no-ad answer, no server configured, and a slot without id.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdLoadTest {
    /**
     * Only the error code is kept, because these tests compare codes alone.
     */
    private static final class Result implements SplashAdLoadListener {
        String code;
        SplashExpressAd ad;

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            code = errorCode;
        }

        @Override
        public void onLoadSuccess(SplashExpressAd splashExpressAd) {
            ad = splashExpressAd;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        context.getSharedPreferences(BaseUrlProvider.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private Result load(String slotId) throws InterruptedException {
        // Each call to load initialises again, with app id media-1 and no app key.
        HnAds.get().init(context, new HnAdConfig.Builder().setAppId("media-1").build());
        Result result = new Result();
        AdSlot slot = new AdSlot.Builder().setSlotId(slotId).setLoadType(2).setTimeOutMillis(1500L).build();
        new SplashAdLoad.Builder().setSplashAdLoadListener(result).setAdSlot(slot).build().loadAd();
        for (int i = 0; i < 250 && result.code == null && result.ad == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void noAdAnswerEndsInOnFailed() throws Exception {
        try (NoAdServer server = new NoAdServer("{\"code\":0,\"ads\":[]}")) {
            context.getSharedPreferences(BaseUrlProvider.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(BaseUrlProvider.KEY_SERVER_URL, server.url()).commit();

            Result result = load("splash-slot");

            assertEquals(BaseAdLoadImpl.ERROR_NO_AD, result.code);
            assertNull(result.ad);
            // Splash requests carry adType 3, where the reward test expects 4.
            assertTrue(server.bodies.get(0), server.bodies.get(0).contains("\"adType\":3"));
        }
    }

    @Test
    public void withoutServerOrSlotIdNoRequestIsMade() throws Exception {
        // No server url is stored in this test, so the load fails with ERROR_NETWORK.
        assertEquals(BaseAdLoadImpl.ERROR_NETWORK, load("splash-slot").code);
        // An empty slot id fails with ERROR_PARAM instead.
        assertEquals(BaseAdLoadImpl.ERROR_PARAM, load("").code);
    }
}
