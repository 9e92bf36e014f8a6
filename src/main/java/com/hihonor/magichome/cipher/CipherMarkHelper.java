/*
 * Keeps one boolean flag under "MARK_ACCOUNT_INFO" in a private SharedPreferences file, through a
 * singleton. setContext must come before isMarked or setMarked, since getPrefs opens the file from
 * that context on first use.
 */
package com.hihonor.magichome.cipher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * CipherMarkHelper
 *
 */
public class CipherMarkHelper {
    public CipherMarkHelper() {
    }

    /**
     * get instance of CipherMarkHelper
     *
     * @return CipherMarkHelper
     */
    public static CipherMarkHelper getInstance() {
        return CipherMarkHelper.SingleTonHolder.getInstance();
    }

    public Context context;

    public SharedPreferences prefs;

    public final String markKey = "MARK_ACCOUNT_INFO";

    /**
     * Opens the file once and keeps it; a later setContext does not change which prefs are used.
     */
    public final SharedPreferences getPrefs(){
        if (prefs == null){
            prefs = context.getSharedPreferences("SP_DATASTORE_MARK", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * return mark
     * @return mark
     */
    public boolean isMarked(){
        return getPrefs().getBoolean(markKey, false);
    }

    /**
     * set mark
     */
    public void setMarked(){
        // apply writes in the background; nothing here clears the flag once set.
        getPrefs().edit().putBoolean(markKey, true).apply();
    }

    /**
     * set context
     * @param context context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * SingleTonHolder class
     */
    public static final class SingleTonHolder {
        public static final CipherMarkHelper INSTANCE = new CipherMarkHelper();

        public static CipherMarkHelper getInstance() {
            return CipherMarkHelper.SingleTonHolder.INSTANCE;
        }
    }
}
