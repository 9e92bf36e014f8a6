/*
 * Points the ad SDK at a local stub server through the server-url preference, then loads a reward
 * ad and records what the listener receives. setUp initialises HnAds before each test, and load
 * stores the url, builds the slot and polls until a callback arrives. tearDown clears the
 * preference so later tests start with no server set. The one test checks that the server's error
 * code and message reach onFailed, and that the request went to the ads path with the slot id, ad
 * type 4 and the configured app id as mediaId.
 */
package com.hihonor.adsdk.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.hihonor.adsdk.NoAdServer;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.net.config.BaseUrlProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A reward ad is asked of the ad server named by the setting as a reward request for its slot;
 * the server's error ends in onFailed and no ad is shown (the no-ad answer takes the splash test's
 * path).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdLoadTest {
    /**
     * Keeps the last failure or loaded ad; while code and ad are both null no callback has arrived
     * yet, and that is the condition the polling loop in load waits on.
     */
    private static final class Result implements RewardAdLoadListener {
        String code;
        String msg;
        RewardExpressAd ad;

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            code = errorCode;
            msg = errorMessage;
        }

        @Override
        public void onLoadSuccess(RewardExpressAd rewardExpressAd) {
            ad = rewardExpressAd;
        }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        HnAds.get().init(context, new HnAdConfig.Builder().setAppId("media-1").setAppKey("k").build());
    }

    @After
    public void tearDown() {
        // Clearing the whole preference file keeps the server url from reaching other tests that
        // run on the same application.
        context.getSharedPreferences(BaseUrlProvider.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private Result load(String serverUrl) throws InterruptedException {
        // commit writes synchronously, unlike apply, so the url is stored before loadAd runs.
        context.getSharedPreferences(BaseUrlProvider.PREF_NAME, Context.MODE_PRIVATE).edit()
            .putString(BaseUrlProvider.KEY_SERVER_URL, serverUrl).commit();
        Result result = new Result();
        AdSlot slot = new AdSlot.Builder().setSlotId("reward-slot").setRewardAmount(15.0d).setRewardName("coins")
            .setTimeOutMillis(5000L).setAdContext("{\"mediaLmt\":0}").build();
        new RewardAdLoad.Builder().setAdSlot(slot).setRewardAdLoadListener(result).build().loadAd();
        // Up to 250 rounds of 20 ms, about 5 s in all, close to the slot's 5000 ms timeout; each
        // round idles the main looper so that callbacks posted to it run under Robolectric.
        for (int i = 0; i < 250 && result.code == null && result.ad == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void serverErrorIsPassedOn() throws Exception {
        try (NoAdServer server = new NoAdServer("{\"code\":204,\"msg\":\"no fill\"}")) {
            Result result = load(server.url());

            // The numeric code 204 in the server's JSON reaches the listener as the string "204".
            assertEquals("204", result.code);
            assertEquals("no fill", result.msg);
            assertNull(result.ad);
            assertEquals("POST /api/ad-media/v2/sdk/ads", server.paths.get(0));
            String body = server.bodies.get(0);
            // The body is the assertion message, so a failing check shows the whole request.
            assertTrue(body, body.contains("\"adUnitIds\":[\"reward-slot\"]"));
            assertTrue(body, body.contains("\"adType\":4"));
            assertTrue(body, body.contains("\"mediaId\":\"media-1\""));
        }
    }
}
