package com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.profile.QuickMenuInfo;

import java.util.List;

/**
 * 显示配置接口
 */
public interface IDisplayConfigApi {
    /**
     * 获取显示配置字段
     *
     * @param prdId    prdId
     * @param key      具体的显示字段
     * @param path     请求path
     * @param callback 回调
     */
    void getValueAsync(String prdId, DisplayConfigKey key, String path, ConfigInfoCallback<String> callback);

    /**
     * 获取显示配置字段
     *
     * @param prdId    prdId
     * @param keys     具体的显示字段
     * @param path     请求path
     * @param callback 回调
     */
    void getValuesAsync(String prdId, DisplayConfigKey[] keys, String path, ConfigInfoCallback<String[]> callback);

    /**
     * 获取显示字段的本地缓存
     *
     * @param prdId prdId
     * @param keys  具体的显示字段
     * @return 显示字段的本地缓存
     */
    String[] getValuesFromLocal(String prdId, DisplayConfigKey[] keys);

    /**
     * 容错指定显示字段字段
     *
     * @param prdId       prdId
     * @param key         具体的显示字段
     * @param path        请求path
     * @param needDefault 是否需要容错
     * @param callback    回调
     */
    void getValueAsyncWithDefault(String prdId, DisplayConfigKey key, String path, boolean needDefault ,ConfigInfoCallback<String> callback);

    /**
     * 获取快捷菜单
     *
     * @param prdId    prdId
     * @param path     请求path
     * @param callback 回调
     */
    void getQuickMenuAsync(String prdId, String path, ConfigInfoCallback<List<QuickMenuInfo>> callback);

    /**
     * 获取指定key值的显示字段
     *
     * @param prdId prdId
     * @param key   具体的显示字段
     * @return 显示字段
     */
    String getValueFromLocal(String prdId, DisplayConfigKey key);

    /**
     * 批量同步数据
     *
     * @param prdIdList 需要同步数据的prdId列表
     * @param path      请求path
     * @param callback  回调
     */
    void batchSyncDisplayConfig(List<String> prdIdList, String path, ConfigInfoCallback<Boolean> callback);
}
