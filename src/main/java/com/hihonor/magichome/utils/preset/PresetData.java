/*
 * Lists the preset JSON files bundled in the app assets. Each constant carries its path relative
 * to the assets directory, which PresetDataManager opens.
 */
package com.hihonor.magichome.utils.preset;

/**
 * 本地预置数据文件
 */
public enum PresetData {
    /**
     * 获取本地缓存的数据
     */
    LOCAL_CACHE("preset/local_cache_data.json"),
    ;

    /**
     * 本地数据文件地址
     */
    public String assetsFilePath;

    PresetData(String assetsFilePath) {
        this.assetsFilePath = assetsFilePath;
    }
}
