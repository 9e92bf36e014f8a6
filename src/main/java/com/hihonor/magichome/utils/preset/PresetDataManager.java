/*
 * Loads the bundled local cache JSON on first request and shares the parsed LocalCacheData through
 * a static AtomicReference. getLocalCacheData reads the asset with readAssetFile, parses it with
 * Gson and stores the result. The section getters call it and return one section, or null when
 * nothing could be loaded. A failed read or parse leaves the reference null, so later calls read
 * and parse the asset again until one succeeds.
 */
package com.hihonor.magichome.utils.preset;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.magichome.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 本地预置数据管理类
 */
public class PresetDataManager {
    private static final String TAG = "PresetDataManager";
    // 本地缓存的预置数据
    public static final AtomicReference<LocalCacheData> localCacheRef = new AtomicReference<>();

    /**
     * 获取本地的 URL 信息
     *
     * @param context 上下文
     * @return LocalCacheData 本地的 URL 信息
     */
    public static LocalCacheData getLocalCacheData(Context context) {
        // Double-checked locking: the outer check skips the lock once data is loaded, and the
        // inner check stops a thread that waited on the lock from parsing a second time.
        if (localCacheRef.get() == null) {
            synchronized (PresetDataManager.class) {
                if (localCacheRef.get() == null) {
                    String localJson = readAssetFile(context, PresetData.LOCAL_CACHE.assetsFilePath);
                    // An empty read is only logged; parsing still runs, and its result is stored
                    // even if that result is null.
                    if (TextUtils.isEmpty(localJson)) {
                        String msg = "getLocalCacheData->Local cache JSON is empty or null";
                        LogUtil.logWarn(TAG, msg);
                    }
                    try {
                        // A parse exception skips the set, so the reference stays null rather than
                        // holding a partial object.
                        localCacheRef.set(new Gson().fromJson(localJson, LocalCacheData.class));
                    } catch (Exception e) {
                        String msg = "getLocalCacheData->Failed to parse local cache JSON:" + e.getMessage();
                        LogUtil.logWarn(TAG, msg);
                    }
                }
            }
        }
        return localCacheRef.get();
    }

    /**
     * 获取本地的快捷方式URL缓存信息
     *
     * @param context 上下文
     * @return LocalCacheData.ShortcutUrlData 本地的快捷方式URL缓存信息
     */
    public static LocalCacheData.ShortcutUrlData getShortcutUrlData(Context context) {
        // Null here means either that the cache could not be loaded or that the JSON has no
        // shortcut_url section.
        LocalCacheData localCacheData = getLocalCacheData(context);
        if (localCacheData != null) {
            return localCacheData.shortcutUrl;
        }

        return null;
    }

    /**
     * 获取本地的登录云服务URL缓存信息
     *
     * @param context 上下文
     * @return LocalCacheData.LoginCloudData 本地的登录云服务URL缓存信息
     */
    public static LocalCacheData.LoginCloudData getLoginCloudData(Context context) {
        LocalCacheData localCacheData = getLocalCacheData(context);
        if (localCacheData != null) {
            return localCacheData.loginCloudUrl;
        }

        return null;
    }

    /**
     * 获取本地的卡券URL缓存信息
     *
     * @param context 上下文
     * @return LocalCacheData.MineCouponData 本地的卡券URL缓存信息
     */
    public static LocalCacheData.MineCouponData getMineCouponData(Context context) {
        // Same rule as the other section getters: null when loading failed or when the
        // mine_coupon_url key is absent.
        LocalCacheData localCacheData = getLocalCacheData(context);
        if (localCacheData != null) {
            return localCacheData.mineCouponUrl;
        }

        return null;
    }

    /**
     * 返回NPS的配置参数
     *
     * @param context 上下文
     * @return NPSData 返回NPS的配置参数
     */
    public static LocalCacheData.NPSData getNpsData(Context context) {
        LocalCacheData localCacheData = getLocalCacheData(context);
        if (localCacheData != null) {
            return localCacheData.nps;
        }
        return null;
    }

    /**
     * 读取Assets目录下的文件内容
     *
     * @param context   上下文
     * @param assetPath assets目录下的相对路径
     * @return 文件内容字符串
     */
    public static String readAssetFile(Context context, String assetPath) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        // Opens the asset by its path relative to the assets directory; try-with-resources closes
        // the stream however the block ends.
        try (InputStream inputStream = context.getResources().getAssets().open(assetPath)) {
            inputReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufReader = new BufferedReader(inputReader);
            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are appended without their line breaks, so a file with the two lines { and }
            // becomes {}, which JSON parsing accepts.
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            String msg = String.format("读取Assets文件失败: %s", assetPath);
            LogUtil.logErrorWithThrowable(TAG, msg, e);
            return "";
        } finally {
            // 关闭读取流
            if (inputReader != null) {
                // Each reader is closed in its own try, so a failed close is only logged and does
                // not replace the value already being returned.
                try {
                    inputReader.close();
                } catch (IOException e) {
                    LogUtil.logError("TAG", "inputReader.close error " + e.getMessage());
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    LogUtil.logError("TAG", "bufReader.close error " + e.getMessage());
                }
            }
        }
    }
}
