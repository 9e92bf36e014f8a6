package com.hihonor.magichome.business.init.appcreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hihonor.magichome.database.HomeDatabase;
import com.rousetime.android_startup.AndroidStartup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up's database task opens the app's one database off the main thread, and the app waits for it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTaskTest {
    @Test
    public void startupOpensTheHomeDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        AndroidStartup<?> startup = new DatabaseTask().getStartup();

        assertFalse(startup.callCreateOnMainThread());
        assertTrue(startup.waitOnMainThread());
        assertEquals("DatabaseStartup", startup.create(context));

        HomeDatabase database = HomeDatabase.instance;
        assertNotNull(database);
        assertSame(database, HomeDatabase.getDatabase(context));
        assertTrue(database.getOpenHelper().getWritableDatabase().isOpen());
    }
}
