/*
 * Offers one shared instance through a lazily loaded holder class, along with a yyyyMMdd date
 * formatter in China locale and a thread-safe map from string keys to files.
 */
package com.hihonor.magichome.widget.appwidget;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片引擎类
 */
public class WidgetImageEngine {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    public ConcurrentHashMap<String, File> fileCache = new ConcurrentHashMap<>();

    public static class Holder {
        public static final WidgetImageEngine INSTANCE = new WidgetImageEngine();
    }
}
