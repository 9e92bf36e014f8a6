package com.hihonor.hm.http.manager.cookie.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.hihonor.hm.http.Http;
import com.hihonor.hm.http.manager.cookie.SerializableCookie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Cookie;

/**
 * Place the cookie in the form of a collection into the system preferences (persistent storage).
 */
public class PreferencesCookieUtils {

    public static final String TAG = "PreferencesCookieUtils";
    /**
     * Shared by all callers and set once by initPreferences, so the first Context passed decides
     * it. Each domain key holds a string set of cookie keys, and each cookie key holds one encoded
     * cookie.
     */
    public static SharedPreferences preferences;

    /**
     * Pseudo-remove cookies (some cookies are removed from persistent storage, but not removed from memory).
     *
     * @param context Context
     * @param domain Domain name
     * @param cookies Cookie collection
     * @return True if successfully removed from persistent storage
     */
    public static boolean removeCookies(@NonNull final Context context, @NonNull final String domain,
        @NonNull final List<Cookie> cookies) {
        try {
            initPreferences(context);

            SharedPreferences.Editor editor = preferences.edit();
            if (preferences.contains(domain)) {
                // If there is a cookie with this domain, go to the domain to check if there is a cookie that needs to be deleted.
                Set<String> cookieNames = preferences.getStringSet(domain, Collections.emptySet());
                if (!cookieNames.isEmpty() && !cookies.isEmpty()) {
                    Set<String> set = new TreeSet<>(cookieNames);
                    for (Cookie cookie : cookies) {
                        String cookieKey = cookieKey(cookie);
                        // Index entries whose cookie string is missing are left in the set.
                        if (preferences.contains(cookieKey)) {
                            editor.remove(cookieKey);
                            set.remove(cookieKey);
                        }
                    }
                    editor.putStringSet(domain, set);
                }
            }
            // apply() writes asynchronously. True means the edits were queued, and it is also
            // returned when nothing matched.
            editor.apply();
            return true;
        } catch (Throwable throwable) {
            Http.a().warn(TAG, throwable.getMessage());
        }
        // Any Throwable is logged and reported as false, and no edits are applied then.
        return false;
    }

    /**
     * Save the cookie list (persistent).
     *
     * @param context Context
     * @param domain domain name
     * @param cookies list of cookies to be stored
     * @return True if successful
     */
    public static boolean saveCookies(@NonNull final Context context, @NonNull final String domain,
        @NonNull final List<Cookie> cookies) {
        try {
            initPreferences(context);

            // A missing domain index starts empty, so the first save creates it.
            Set<String> cookieNames = preferences.getStringSet(domain, Collections.emptySet());
            Set<String> set = new TreeSet<>(cookieNames);
            SharedPreferences.Editor editor = preferences.edit();
            for (Cookie cookie : cookies) {
                String cookieKey = cookieKey(cookie);
                // Expired cookies in the batch delete any stored copy instead of being written.
                if (isExpired(cookie)) {
                    Http.a()
                        .debug(TAG, "[saveCookies] cookie " + cookie.name() + "is expired. REMOVE.");
                    editor.remove(cookieKey);
                    set.remove(cookieKey);
                } else {
                    // Encoded with the domain argument, which need not equal the cookie's own
                    // domain.
                    editor.putString(cookieKey, SerializableCookie.encodeCookie(domain, cookie));
                    set.add(cookieKey);
                }
            }
            editor.putStringSet(domain, set);

            editor.apply();

            return true;
        } catch (Throwable throwable) {
            Http.a().warn(TAG, throwable.getMessage());
        }
        return false;
    }

    /**
     * Take the cookie list stored for the domain name from the preferences.
     *
     * @param context Context
     * @param domain Domain name
     * @return Original cookie
     */
    @NonNull
    public static List<Cookie> getCookies(@NonNull final Context context, @NonNull final String domain) {
        initPreferences(context);

        // With no index for the domain, an empty list is returned and nothing is written.
        if (!preferences.contains(domain)) {
            // If there is no cookie with this domain stored,
            return Collections.emptyList();
        }

        long start = System.currentTimeMillis();

        List<Cookie> containCookie = new ArrayList<>();
        // Keys of all cookies stored for this domain
        Set<String> cookieNames = preferences.getStringSet(domain, Collections.emptySet());
        // A set of cookie names that can be used for re-saving
        Set<String> cookieNameWillSave = new TreeSet<>(cookieNames);
        SharedPreferences.Editor editor = preferences.edit();
        for (String cookieName : cookieNames) {
            // Keys with no stored string, or whose string fails to decode, are skipped but kept in
            // the index.
            if (preferences.contains(cookieName)) {
                String encodeCookie = preferences.getString(cookieName, null);
                Cookie cookie = encodeCookie != null ? SerializableCookie.decodeCookie(encodeCookie) : null;
                if (cookie == null) {
                    continue;
                }
                if (isExpired(cookie)) {
                    // Expired cookie, remove it
                    cookieNameWillSave.remove(cookieName);
                    editor.remove(cookieName);
                } else {
                    containCookie.add(cookie);
                }
            }
        }

        // re-save
        editor.putStringSet(domain, cookieNameWillSave);
        // The index is rewritten on every read, even when nothing expired.
        editor.apply();

        long end = System.currentTimeMillis();
        Http.a()
            .debug(TAG, "[getCookies] " + (end - start) + "ms time consuming.");

        return containCookie;
    }

    /**
     * Whether the cookie has expired (the current time is greater than the cookie expiration time).
     *
     * @param cookie Cookie instance
     * @return Boolean
     */
    public static boolean isExpired(Cookie cookie) {
        // An expiresAt of 0 counts as never expiring. A cookie whose expiresAt equals the current
        // millisecond is still valid.
        return cookie.expiresAt() != 0 && cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * Initialize SharePreferences.
     *
     * @param context Context
     */
    public static synchronized void initPreferences(Context context) {
        // Synchronized so concurrent first calls create the instance only once. Later calls ignore
        // their context.
        if (preferences == null) {
            Http.a().info(TAG, "[checkPreferences] mSharePreferences is not init, auto init.");
            preferences = context.getSharedPreferences("hm_cookies", Context.MODE_PRIVATE);
        }
    }

    public static String cookieKey(Cookie cookie) {
        return "hmCookie_" + cookie.name() + "@" + cookie.domain();
    }
}
