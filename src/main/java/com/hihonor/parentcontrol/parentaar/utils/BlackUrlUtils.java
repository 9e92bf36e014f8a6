package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.data.FlaggedPair;
import com.hihonor.parentcontrol.parentaar.data.database.helper.WebListDbHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The browser black list of a child, kept in the web list table. An entry stands for a url when it
 * is the url (in any case) or the url's digest; the black list is the one store of both the set
 * and the list the strategy names.
 */
public class BlackUrlUtils {
    private BlackUrlUtils() {
    }

    /**
     * Removes the child's stored black list (the white list stays).
     */
    public static boolean deleteBlackUrls(String parentId, String userId, String imId) {
        return WebListDbHelper.getInstance().deleteAllWebDefault(parentId, userId, imId);
    }

    /**
     * The MD5 digest of the url, as lower-case hex; "" for no url.
     */
    public static String getUrlDigest(String url) {
        if (url == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static boolean isUrlInSet(String url, String parentId, String userId, String imId) {
        return isBlocked(url, parentId, userId, imId);
    }

    public static boolean isUrlInList(String url, String parentId, String userId, String imId) {
        return isBlocked(url, parentId, userId, imId);
    }

    /**
     * Removes the black list entries that stand for the given digests.
     */
    public static void removeUrlsFromSet(String parentId, String userId, String imId, HashSet<String> digests) {
        removeBlocked(parentId, userId, imId, digests);
    }

    public static void removeUrlsFromList(String parentId, String userId, String imId, List<String> digests) {
        removeBlocked(parentId, userId, imId, digests);
    }

    private static String entryDigest(String entry) {
        return getUrlDigest(entry.toLowerCase(Locale.ENGLISH));
    }

    private static boolean isBlocked(String url, String parentId, String userId, String imId) {
        if (url == null) {
            return false;
        }
        String digest = getUrlDigest(url.toLowerCase(Locale.ENGLISH));
        for (FlaggedPair pair : WebListDbHelper.getInstance().queryWebList(parentId, userId, imId)) {
            String entry = pair.getFirst();
            if (entry != null && (digest.equals(entry) || digest.equals(entryDigest(entry)))) {
                return true;
            }
        }
        return false;
    }

    private static void removeBlocked(String parentId, String userId, String imId, Collection<String> digests) {
        if (digests == null || digests.isEmpty()) {
            return;
        }
        Set<String> entries = new HashSet<>();
        for (FlaggedPair pair : WebListDbHelper.getInstance().queryWebList(parentId, userId, imId)) {
            String entry = pair.getFirst();
            if (entry != null && (digests.contains(entry) || digests.contains(entryDigest(entry)))) {
                entries.add(entry);
            }
        }
        if (!entries.isEmpty()) {
            WebListDbHelper.getInstance().deleteListWebDefault(parentId, userId, imId, entries);
        }
    }
}
