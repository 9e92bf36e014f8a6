/*
 * Keeps one Room database over SQLCipher, encrypted with a passphrase held through
 * EncryptStoreUtil. buildDatabase reads the stored passphrase, or creates and stores a random one
 * when none exists, and opens the file through SupportFactory with it. getInstance builds the
 * instance lazily under the class lock and then runs verifyDatabase. If that throws a
 * RuntimeException, the database file is deleted and built again with the same passphrase, so rows
 * held in the old file are lost.
 */
package com.hihonor.capability.temperature.source;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.hihonor.capability.kit.KitApplication;
import com.hihonor.capability.temperature.model.TempDataModel;
import com.hihonor.capability.temperature.util.EncryptStoreUtil;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.sqlcipher.database.SupportFactory;

/**
 * Database management operation class
 *
 */
@Database(entities = {TempDataModel.class}, version = 2, exportSchema = false)
public abstract class TempDataBase extends RoomDatabase {

    private static final String DATA_BASE_NAME_RELEASE = "audio_temp_secure.db";

    private static final String DATA_BASE_NAME_DEBUG = "audio_temp_debug.db";

    // Preference key under which the database passphrase is kept across launches.
    private static final String KEY_PASSPHRASE = "database_passphrase";

    private static final boolean SUPPORT_DEBUG = true;

    // Only assigned inside the synchronized getInstance, so it is built at most once per process
    // unless verification forces a rebuild.
    private static volatile TempDataBase sTempDatabase;

    private static TempDataBase buildDatabase(Context context) {
        // EncryptStoreUtil returns an empty string for an absent key, which marks the first
        // launch.
        String passphrase = EncryptStoreUtil.getString(KEY_PASSPHRASE);
        if (TextUtils.isEmpty(passphrase)) {
            // A random UUID without its four dashes leaves 32 hex characters as the passphrase.
            passphrase = UUID.randomUUID().toString().replace("-", "");
            EncryptStoreUtil.putString(KEY_PASSPHRASE, passphrase);
        }
        byte[] bytes = passphrase.getBytes(StandardCharsets.UTF_8);
        // SupportFactory gets no database hook, and its last argument set to false keeps the
        // passphrase array from being cleared after use.
        return Room.databaseBuilder(context.getApplicationContext(), TempDataBase.class,
                        DATA_BASE_NAME_RELEASE)
                .openHelperFactory(new SupportFactory(bytes, null, false))
                .build();
    }

    /**
     * Build a database instance
     *
     * @return A database instance object
     */
    public static synchronized TempDataBase getInstance() {
        if (sTempDatabase == null) {
            sTempDatabase = buildDatabase(KitApplication.getContext());
            // The nested getInstance call runs on the same thread that already holds the lock and
            // finds the field set, so it returns the instance just built.
            TempDao tempDao = TempDataBase.getInstance().getTempDao();
            try {
                tempDao.verifyDatabase();
            } catch (RuntimeException e) {
                // The stored file cannot be opened with the current passphrase: recreate it
                KitApplication.getContext().deleteDatabase(DATA_BASE_NAME_RELEASE);
                // The rebuilt instance is not verified again.
                sTempDatabase = buildDatabase(KitApplication.getContext());
            }
        }
        return sTempDatabase;
    }

    /**
     * Build a database operation object
     *
     * @return the temperature data access object
     */
    public abstract TempDao getTempDao();
}
