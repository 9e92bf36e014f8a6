package com.hihonor.mh.webview.cache.config;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * webview缓存配置,可配缓存的文件扩展名,缓存调参,控制缓存开关等
 */
public class CacheConfig {
    /**
     * The default lists are fixed-size. Each instance copies them into its own
     * CopyOnWriteArrayList, so editing one config's lists never changes these defaults or other
     * instances.
     */
    public static final List<String> defaultCacheExtensions = Arrays.asList("js", "css", "xml", "swf", "txt",
        "text", "conf");
    public static final List<String> defaultVideoExtensions = Arrays.asList("mp4", "mp3", "ogg", "avi", "flv", "rmvb",
        "3gp");

    // Extensions that will be cached.
    public final List<String> cacheExtensions = new CopyOnWriteArrayList<>(defaultCacheExtensions);

    // URL white list
    public final List<String> urlWhiteList = new CopyOnWriteArrayList<>();

    // Host white list
    public final List<String> hostWhiteList = new CopyOnWriteArrayList<>();

    // Custom mime types map, The key is extension without dot.
    public final ArrayMap<String, String> customMimeTypes = new ArrayMap<>();

    // video extensions
    public final List<String> videoExtensions = new CopyOnWriteArrayList<>(defaultVideoExtensions);

    // URLs that are not allowed
    public final List<String> urlBlackList = new CopyOnWriteArrayList<>();

    // hosts that are not allowed
    public final List<String> hostBlackList = new CopyOnWriteArrayList<>();

    // max age for browser cache, default is 30 minutes
    public int maxAge = 1800;

    // whether caching is disabled, default is false
    public boolean disabled = false;

    /**
     * @param host host str
     * @return 是否允许请求
     */
    public boolean isHostAllowed(String host) {
        // A null or empty host is never in the black list, so it counts as allowed.
        return !isInList(hostBlackList, host);
    }

    /**
     * @param url url str
     * @return 是否允许请求
     */
    public boolean isUrlAllowed(String url) {
        return !isInList(urlBlackList, url);
    }

    /**
     * @param extension extension str
     * @return extension是否可缓存
     */
    public boolean isCacheable(String extension) {
        // When caching is disabled this returns false whatever the extension list holds.
        return !disabled && isInList(cacheExtensions, extension);
    }

    /**
     * Returns false for an empty item or a null or empty list. Only the item is lowercased and
     * trimmed, not the entries. Entries must be stored lowercase without spaces, so " JS " matches
     * "js".
     */
    public final boolean isInList(List<String> list, String item) {
        if (TextUtils.isEmpty(item) || list == null || list.isEmpty()) {
            return false;
        }
        item = item.toLowerCase().trim();
        return list.contains(item);
    }

    /**
     * 获取缓存有效时间，单位为秒
     *
     * @return 缓存时间
     */
    public int getMaxAge() {
        return maxAge;
    }

    public String getMimeType(String extension) {
        String mimeType = "";
        if (!TextUtils.isEmpty(extension)) {
            // Returns null when the extension has no custom entry; only an empty extension gives
            // "".
            mimeType = customMimeTypes.get(extension.toLowerCase());
        }
        return mimeType;
    }

    public boolean getDisabled() {
        return this.disabled;
    }

    public boolean isInHostWhiteList(String host) {
        if (!TextUtils.isEmpty(host)) {
            // Only the input is lowercased, with no trimming, so white list entries must be stored
            // lowercase.
            return hostWhiteList.contains(host.toLowerCase(Locale.US));
        }
        return false;
    }

    public boolean isInUrlWhiteList(String url) {
        if (!TextUtils.isEmpty(url)) {
            return urlWhiteList.contains(url.toLowerCase(Locale.US));
        }
        return false;
    }

    /**
     * 判断是不是视频的url
     *
     * @param extension extension
     * @return 是不是视频的url
     */
    public boolean isVideoUrl(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        // 后缀名在视频后缀名单内即为视频
        return !TextUtils.isEmpty(extension) && videoExtensions.contains(extension.toLowerCase().trim());
    }
}
