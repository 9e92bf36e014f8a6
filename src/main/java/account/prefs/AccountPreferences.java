/*
 * Wraps the private "HonorAccount" SharedPreferences file in one process-wide instance. Strings
 * pass through c.b on write and through c.a on read, except for the key "rkey". getInstance
 * creates the instance from the first context it receives and afterwards returns that instance
 * unchanged.
 */
package account.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.honorid.core.encrypt.c;

/**
 * 对SharedPreferences进行封装,集成解密动作
 *
 */
public class AccountPreferences {
    /**
     * Set once by getInstance; contexts passed on later calls are ignored.
     */
    public static AccountPreferences instance;
    public SharedPreferences preferences;
    public Context appContext;

    public AccountPreferences(Context ctx) {
        preferences = ctx.getSharedPreferences("HonorAccount", Context.MODE_PRIVATE);
        // Only the application context is kept, and it is handed to c.a and c.b.
        appContext = ctx.getApplicationContext();
    }

    public static synchronized AccountPreferences getInstance(Context ctx) {
        if (null == instance) {
            instance = new AccountPreferences(ctx);
        }
        return instance;
    }

    /**
     * 返回sharepreferece对应key的值
     *
     */
    public int getInt(String key, int defaultValue) {
        return (null != preferences) ? preferences.getInt(key, defaultValue) : defaultValue;
    }

    /**
     * 返回sharepreferece对应key的值
     *
     */
    public String getString(String key, String defaultValue) {
        String value = defaultValue;
        if (null != preferences) {
            value = preferences.getString(key, defaultValue);
        }

        /* rkey 不做解密，直接返回存储的值 */
        if (key.equals("rkey")) {
            return value;
        }
        //不在白名单的数据进行解密动作
        String decryptValue = c.a(appContext, value);
        // When c.a returns null or an empty string, the stored value is returned as it is.
        return !TextUtils.isEmpty(decryptValue) ? decryptValue : value;
    }

    /**
     * 删除sharepreferece对应key
     *
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        if(editor != null){
            // commit writes the change synchronously before returning.
            editor.remove(key).commit();
        }
    }

    /**
     * 存在sharepreferences对应key值
     *
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        if(editor != null){
                // The value is stored as c.b returns it, and getString later passes it back
                // through c.a.
                editor.putString(key, c.b(appContext, value)).commit();
            }
    }

}
