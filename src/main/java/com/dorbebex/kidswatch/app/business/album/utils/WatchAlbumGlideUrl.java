/*
 * Extends Glide's URL model so that Glide uses the caller's key as the cache key instead of the
 * URL. Different URLs that share one key therefore share one cache entry.
 */
package com.dorbebex.kidswatch.app.business.album.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.net.URL;

public class WatchAlbumGlideUrl extends GlideUrl {

    String key;

    public WatchAlbumGlideUrl(URL url) {
        super(url);
    }

    public WatchAlbumGlideUrl(String url) {
        super(url);
    }

    public WatchAlbumGlideUrl(String url, String key) {
        super(url);
        this.key = key;
    }

    public WatchAlbumGlideUrl(URL url, Headers headers) {
        super(url, headers);
    }

    public WatchAlbumGlideUrl(String url, Headers headers) {
        super(url, headers);
    }

    @Override
    public String getCacheKey() {
        // Only the (String, String) constructor sets key; with any other constructor it stays
        // null.
        return key;
    }
}
