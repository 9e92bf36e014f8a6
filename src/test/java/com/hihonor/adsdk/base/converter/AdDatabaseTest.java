/*
 * Runs the ad SDK's Room database through one worker-thread session. An ad is cached and read back
 * by unit, then two unit configs are stored, and the configs of units without cached ads are
 * deleted.
 */
package com.hihonor.adsdk.base.converter;

import static org.junit.Assert.assertEquals;

import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad SDK's Room database keeps cached ads and prunes unit configs of units without ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDatabaseTest {
    @Test
    public void cachedAdsAndUnitConfigs() throws Exception {
        AdDatabase db = AdDatabase.getDatabase(RuntimeEnvironment.getApplication());
        // Room refuses queries on the main thread by default, so everything runs on this executor.
        // get() rethrows a failed assertion inside as an ExecutionException, so it still fails the
        // test.
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            io.submit(() -> {
                BaseAdInfo ad = new BaseAdInfo();
                ad.setAdId("ad-1");
                ad.setAdUnitId("unit-a");
                // An expiry of 2 000 000 000 lies far past the time 1 000 passed below, so the ad
                // counts as valid there.
                ad.setExpireTime(2_000_000_000L);
                db.getBaseAdInfoDao().insertAll(Collections.singletonList(ad));
                assertEquals(Collections.singletonList("unit-a"), db.getBaseAdInfoDao().getUnitIds());
                assertEquals("ad-1", db.getBaseAdInfoDao()
                        .getValidByUnitIds(Collections.singletonList("unit-a"), 1_000L).get(0).getAdId());

                AdUnitConfig keep = new AdUnitConfig();
                keep.setUnitId("unit-a");
                AdUnitConfig drop = new AdUnitConfig();
                drop.setUnitId("unit-b");
                db.getAdUnitConfigDao().insertAll(Arrays.asList(keep, drop));
                // Only unit-a has ads, so unit-b's config is deleted and one config remains.
                db.getAdUnitConfigDao().deleteNotIn(db.getBaseAdInfoDao().getUnitIds());
                assertEquals(1, db.getAdUnitConfigDao().getAll().size());
                assertEquals("unit-a", db.getAdUnitConfigDao().getAll().get(0).getUnitId());
            }).get();
        } finally {
            io.shutdown();
        }
    }
}
