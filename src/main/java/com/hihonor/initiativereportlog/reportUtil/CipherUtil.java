/*
 * Holds one lazily created CipherUtil instance and a static string cache that the whole process
 * shares.
 */
package com.hihonor.initiativereportlog.reportUtil;

import androidx.collection.LruCache;

public class CipherUtil {

    private static final String TAG = "CipherUtil";

    /**
     * By default LruCache counts each entry as one unit, which caps the cache at 500 pairs.
     */
    public static final LruCache<String, String> cache = new LruCache<String, String>(500);

    public String cipherKey = null;

    public static final class SingleTonHolder {
        public static final CipherUtil instance = new CipherUtil();
    }
}
