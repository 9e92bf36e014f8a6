/*
 * Loads the watch and phone settings once from the app's bundled asset watch_config.json and keeps
 * the parsed result in a lazily created, process-wide instance.
 */
package com.dorbebex.kidswatch.app.core.device;

import com.dorbebex.kidswatch.app.common.util.FileUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.device.bean.WatchConfig;

/**
 * 手表和手机配置管理类<br>
 *
 */
public class WatchConfigManager {

    /**
     * 手表和手机配置文件
     */
    public static final String WATCH_CONFIG_NA = "watch_config.json";

    private static WatchConfigManager configManager;

    private WatchConfig watchConfig;

    /**
     * Creates the single instance on first call using a check, lock, re-check sequence, so the
     * asset is read and parsed only once.
     */
    public static WatchConfigManager get() {
        if (configManager == null) {
            synchronized (WatchConfigManager.class) {
                if (configManager == null) {
                    configManager = new WatchConfigManager();
                }
            }
        }
        return configManager;
    }

    private WatchConfigManager() {
        // The asset is read with the application context, so this constructor must not run before
        // that context is available.
        String content = FileUtils.readAssertResource(SystemServiceManager.getAppContext(), WATCH_CONFIG_NA);
        watchConfig = WatchConfig.fromJson(content);
    }

    public WatchConfig getConfig() {
        return watchConfig;
    }
}
