/*
 * Parses JSON answers into BaseAdInfoResp through BeanJsonUtils and checks two BaseAdInfoUtils
 * lookups on them. resolveAdUnitId takes the answer's own adUnitId before its ads' ids and gives
 * "" when neither has one; getCommons returns an ad's commons tracking list, or null when the ad
 * has no trackUrl.
 */
package com.hihonor.adsdk.base.util;

import static org.junit.Assert.assertEquals;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The unit id and tracking addresses that caching and reporting take from an ad server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAdInfoUtilsTest {
    private static BaseAdInfoResp answer(String json) {
        return BeanJsonUtils.fromJson(json, BaseAdInfoResp.class);
    }

    @Test
    public void unitIdComesFromTheAnswerElseFromItsAds() {
        assertEquals("u9", BaseAdInfoUtils.resolveAdUnitId(answer(
                "{\"adUnitId\":\"u9\",\"ads\":[{\"adId\":\"a1\",\"adUnitId\":\"u1\"}]}")));
        // This answer has no adUnitId of its own, and two of its three ads carry "u1" while the
        // third carries none, so "u1" is the expected result.
        assertEquals("u1", BaseAdInfoUtils.resolveAdUnitId(answer(
                "{\"ads\":[{\"adId\":\"a1\",\"adUnitId\":\"u1\"},{\"adId\":\"a2\",\"adUnitId\":\"u1\"},"
                        + "{\"adId\":\"a3\"}]}")));
        // An answer with neither a unit id nor ads yields the empty string, not null.
        assertEquals("", BaseAdInfoUtils.resolveAdUnitId(answer("{\"code\":0}")));
    }

    @Test
    public void commonTrackingAddressesOfAnAd() {
        BaseAdInfoResp resp = answer("{\"ads\":[{\"adId\":\"a1\",\"trackUrl\":"
                + "{\"commons\":[\"http://localhost/c\"],\"clicks\":[\"http://localhost/k\"]}},{\"adId\":\"a2\"}]}");
        assertEquals(Arrays.asList("http://localhost/c"), BaseAdInfoUtils.getCommons(resp.getList().get(0)));
        // The second ad has no trackUrl, so the result is null rather than an empty list; the
        // first ad's clicks list is never part of the result.
        assertEquals(null, BaseAdInfoUtils.getCommons(resp.getList().get(1)));
    }
}
