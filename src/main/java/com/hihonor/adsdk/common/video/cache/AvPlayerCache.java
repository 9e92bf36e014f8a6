/*
 * Keeps one preloading AVPlayer per video URL so a video can be downloaded into the app cache
 * before it is played. preCache looks up or creates a CachePlayer in the shared players map and
 * starts its prepare. pausePreload and stopPreload both pause that player's download. Each
 * CachePlayer removes its own entry from the map when its player reports state 3 or an error, so
 * the map holds only preloads that have not yet finished.
 */
package com.hihonor.adsdk.common.video.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeHashMap;
import com.hihonor.adsdk.common.video.cache2.MediaCache;
import com.hihonor.adsdk.common.video.cache.storage.CacheEvictionListener;
import com.hihonor.mcs.media.datasource.AVLocalSource;
import com.hihonor.mcs.media.player.AVPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class AvPlayerCache implements MediaCache, CacheEvictionListener {

    private static final String TAG = "AvPlayerCache";

    /**
     * Keyed by URL; the CachePlayer instances write to it from their listeners as well as from
     * preCache.
     */
    public Map<String, CachePlayer> players = new SafeHashMap<>();

    public static class InstanceHolder {
        private static final AvPlayerCache instance = new AvPlayerCache();

        private InstanceHolder() {
        }

        public static AvPlayerCache getInstance() {
            return instance;
        }
    }

    @Override
    public boolean isSupported(Context context) {
        return false;
    }

    @Override
    public void preCache(Context context, String url) {
        // Rejects a null context, a context without an application context, or an empty URL, so
        // nothing is created or stored for them.
        if (context == null || context.getApplicationContext() == null
                || TextUtils.isEmpty(url)) {
            Logger2.error(TAG, "preCache error,context is null:" + url);
            return;
        }
        CachePlayer player = players.get(url);
        // A CachePlayer is stored only after its constructor returns; if the constructor throws,
        // the map is left unchanged.
        if (player == null) {
            player = new CachePlayer(url, context.getApplicationContext(), players);
            players.put(url, player);
        }
        // prepare is started again even when the player already existed, which resumes a URL that
        // was paused.
        player.preLoad();
    }

    @Override
    public void pausePreload(String url) {
        pausePlayer(url);
    }

    @Override
    public void stopPreload(String url) {
        // Only pauses the download; the entry stays in the map until it finishes or fails, so a
        // later preCache for the same URL reuses it.
        pausePlayer(url);
    }

    @Override
    public String getCacheUrl(Context context, String url) {
        // The URL is returned unchanged.
        return url;
    }

    @Override
    public boolean isCached(Context context, String url) {
        return false;
    }

    @Override
    public boolean isCachedWithName(Context context, String url, String name) {
        return false;
    }

    public static AvPlayerCache getInstance() {
        return AvPlayerCache.InstanceHolder.getInstance();
    }

    private void pausePlayer(String url) {
        CachePlayer player = players.get(url);
        // An unknown URL, or one whose entry was already removed, is silently ignored.
        if (player != null) {
            player.pauseDownload();
        }
    }

    public class CachePlayer {
        private String url;

        /**
         * 预加载使用的播放器
         ** 开启预加载任务 player.prepare()
         ** 暂停预加载任务 player.pauseDownload()
         */
        @NonNull
        private AVPlayer player;

        /**
         * Builds a player whose data source writes to the "HONOR_AVPLAYER" folder under the app
         * cache directory, and registers listeners that remove this URL from the given map once
         * preloading ends.
         */
        public CachePlayer(String url, Context context, Map<String, CachePlayer> players) {
            try {
                this.url = url;
                String cachePath =
                        context.getCacheDir().getCanonicalPath() + File.separator + "HONOR_AVPLAYER";
                File cacheFile = new File(cachePath);
                if (!cacheFile.exists()) {
                    // The result of mkdirs is only logged, and setup continues even if the folder
                    // could not be created.
                    Logger2.info(TAG, "create cache file:" + cacheFile.mkdirs());
                }
                Logger2.info(TAG, "cachePath:" + cachePath);
                player = new AVPlayer(context);
                // 成功完成预加载后回调
                player.setOnPlaybackStateChangedListener(newState -> {
                    // State 3 is named STATE_PREPARED in PlayerState; removing the entry then lets
                    // a later preCache build a new player.
                    if (newState == 3) {
                        Logger2.info(TAG, "onCacheFinish:" + url);
                        players.remove(url);
                    }
                });
                // 失败预加载后回调
                player.setOnErrorListener((code, problemMsg) -> {
                    Logger2.info(TAG, "cache error:" + code + "," + problemMsg);
                    players.remove(url);
                });
                // 设置需要提前预加载的mediaSource
                // cachePath指缓存文件具体路径
                player.setDataSource(
                        new AVLocalSource(context, url, cachePath, 0.25f),
                        context);
            } catch (IOException e) {
                // A failure to resolve the canonical cache path is rethrown unchecked and
                // propagates out of preCache.
                throw new RuntimeException(e);
            }
        }

        public String getUrl() {
            return url;
        }

        public void preLoad() {
            Logger2.info(TAG, "preLoad:" + url);
            player.prepare();
        }

        public void pauseDownload() {
            // 暂停预加载任务
            player.pauseDownload();
        }
    }
}
