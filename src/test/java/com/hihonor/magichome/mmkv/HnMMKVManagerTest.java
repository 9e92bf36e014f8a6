package com.hihonor.magichome.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's MMKV init: legacy SharedPreferences files move into MMKV once, then the flag holds. */
@RunWith(RobolectricTestRunner.class)
// a plain Application: the app's start runs this init with its own values first; the test drives it itself
@Config(application = android.app.Application.class)
public class HnMMKVManagerTest {
    @Test
    public void initImportsLegacyPreferencesOnceAndMarksTheMigration() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("app_pref", Context.MODE_MULTI_PROCESS).edit()
                .putString("country", "CN").putInt("launch_count", 3).commit();

        HnMMKVManager.getInstance().init(context);

        HnMMKVManager manager = HnMMKVManager.getInstance();
        assertTrue(manager.getDefaultMMKV().getBoolean("dataMigrationEnable", false));
        assertEquals("CN", manager.getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE).getString("country", ""));
        assertEquals(3, manager.getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE).getInt("launch_count", 0));

        // a value written to MMKV after the migration is not overwritten by a second init
        manager.getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE).putString("country", "FR");
        HnMMKVManager.getInstance().init(context);
        assertEquals("FR", manager.getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE).getString("country", ""));
    }
}
