package com.hihonor.magichome.kvdb;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.rxjava3.core.Single;

import java.util.Optional;

/**
 * Key-value records of the app-update module (update info, user actions), kept in the app's
 * private storage. A query emits an empty Optional when nothing is stored under the key.
 */
public class KVHelper {
    private static final String FILE_NAME = "magichome_kvdb";

    private static volatile KVHelper instance;

    private final SharedPreferences preferences;

    private KVHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static KVHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (KVHelper.class) {
                if (instance == null) {
                    instance = new KVHelper(context);
                }
            }
        }
        return instance;
    }

    public Single<Optional<String>> queryValue(String key) {
        return Single.fromCallable(() -> Optional.ofNullable(preferences.getString(key, null)));
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
