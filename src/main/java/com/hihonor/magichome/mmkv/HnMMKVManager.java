/*
 * Sets up MMKV once per process and hands out MMKV instances by file. init must run first. It
 * initializes MMKV with the application context, then checks a flag in the default MMKV. Unless
 * that flag records an earlier successful migration, it imports the legacy SharedPreferences files
 * through HnMMKVFactory and stores the outcome.
 */
package com.hihonor.magichome.mmkv;

import android.content.Context;

import com.hihonor.magichome.utils.LogUtil;
import com.tencent.mmkv.MMKV;

/**
 * HnMMKV管理类。<br>
 * 通过静态内部类实现单例(未加入反序列化获取新实例的拦截，也并非强单例) <br>
 *
 */
public class HnMMKVManager {

    public HnMMKVManager() {
    }

    public static HnMMKVManager getInstance() {
        return HnMMKVManager.Holder.getInstance();
    }

    public static final class Holder {
        public static final HnMMKVManager instance = new HnMMKVManager();

        public static HnMMKVManager getInstance() {
            return HnMMKVManager.Holder.instance;
        }
    }

    public boolean importLegacyData(Context context) {
        return HnMMKVFactory.getInstance().importAllPreferences(context);
    }

    public String getRootDir() {
        return MMKV.getRootDir();
    }

    public void init(Context context) {
        // Falls back to the given context when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MMKV.initialize(appContext);
        // The flag is written with the import result, so a failed migration stays false and is
        // retried on the next init, while success skips the import on later launches.
        if (!getDefaultMMKV().getBoolean("dataMigrationEnable", false)) {
            boolean migrateResult = importLegacyData(appContext);
            getDefaultMMKV().encode("dataMigrationEnable", migrateResult);
        }
        LogUtil.logInfo("HnMMKVManager_Log", "HnMMKVManager init success");
    }

    public MMKV getDefaultMMKV() {
        return MMKV.defaultMMKV();
    }

    public MMKV getMMKV(HnMMKVConfig.MMKVFile mmkvFile) {
        return openMMKV(mmkvFile.fileName, mmkvFile.mode);
    }

    @Deprecated
    public MMKV getMMKVFromSpFile(HnMMKVConfig.SpFile spFile) {
        // Converts the SharedPreferences mode so this reaches the same MMKV file that
        // HnMMKVFactory imported into.
        return openMMKV(spFile.fileName, spFile.getMMKVMode());
    }

    public MMKV openMMKV(String fileName, int mode) {
        return MMKV.mmkvWithID(fileName, mode);
    }

    public interface Const {
    }
}
