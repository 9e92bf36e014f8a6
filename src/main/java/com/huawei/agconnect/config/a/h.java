package com.huawei.agconnect.config.a;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Looks up configuration values in string resources.
 */
public class h implements d {
    public final Context a;
    public final String b;

    /**
    * constructor specifying a context as information source.
    *
    * @param context the context specifying the information source.
    * @param packageName the package whose resources are searched.
    */
    public h(Context context, String packageName) {
        super();
        this.a = context;
        this.b = packageName;
    }

    /**
     * Transforms a key name to resource name.
     *
     * @param key name to be converted.
     *
     * @return a resource name.
     */
    public static String a(String key) {
        try {
            // The resource name is "agc_" plus 64 uppercase hex characters of the key's SHA-256
            // digest, 68 characters in all. A null key throws.
            return "agc_" + e.a(a(key.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            // The empty name tells the lookup below to fall back to defaultValue.
            return "";
        }
    }

    public static byte[] a(final byte[] v) throws NoSuchAlgorithmException {
        final MessageDigest m = MessageDigest.getInstance("SHA-256");
        return m.digest(v);
    }

    @Override
    public String a(String key, String defaultValue) {
        String resourceName = a(key);
        if (TextUtils.isEmpty(resourceName)) {
            return defaultValue;
        }
        // Looks the name up as a string resource of package b through this context's resources. A
        // result of 0 means no such resource.
        int resid = a.getResources().getIdentifier(resourceName, "string", b);
        if (resid == 0) {
            return defaultValue;
        }
        try {
            return a.getResources().getString(resid);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }
}
