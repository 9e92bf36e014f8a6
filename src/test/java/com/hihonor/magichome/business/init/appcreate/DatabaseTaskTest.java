/*
 * Tests that running the start-up database task sets HomeDatabase.instance, and that its config
 * cache DAO stores a row and finds it again by cache path. The row is written and read on a
 * single-thread executor because Room rejects queries on the main thread. Future.get brings the
 * result, or any assertion error, back to the test thread.
 */
package com.hihonor.magichome.business.init.appcreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.hihonor.magichome.database.ConfigCacheDao;
import com.hihonor.magichome.database.ConfigCacheEntity;
import com.hihonor.magichome.database.HomeDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The start-up's database task opens the app's database, and the app's tables take and give back
 * rows through it (off the main thread, as Room requires).
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTaskTest {
    @Test
    public void startupOpensTheHomeDatabaseWithItsTables() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the static singleton so that the task, not an earlier test, creates the database.
        HomeDatabase.instance = null;

        new DatabaseTask().getStartup().create(context);

        ConfigCacheDao dao = HomeDatabase.instance.getConfigCacheDao();
        ConfigCacheEntity entity = new ConfigCacheEntity();
        entity.setCachePath("/cache/home.json");
        entity.setRemotePath("https://config.test/home.json");
        entity.setFileType("json");
        entity.setSubFileType("home");
        Future<ConfigCacheEntity> read = Executors.newSingleThreadExecutor().submit(() -> {
            // The empty lookup first shows that the row found later comes from this insert and not
            // from an earlier run.
            assertNull(dao.queryByCachePath("/cache/home.json"));
            dao.insert(entity);
            return dao.queryByCachePath("/cache/home.json");
        });
        assertEquals("https://config.test/home.json", read.get().getRemotePath());
    }
}
