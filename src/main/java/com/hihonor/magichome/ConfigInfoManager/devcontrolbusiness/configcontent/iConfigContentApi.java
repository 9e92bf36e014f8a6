package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.api.bean.base.BaseVersionControlBean;

/**
 * Comma-separated lists read through this API are split without trimming, so product ids must
 * match entries exactly. Name rules are regular expressions that may match anywhere in the device
 * name. When a key has no content, the boolean checks answer false, but isVersionInRange answers
 * true for a null range.
 */
public interface iConfigContentApi {
    /**
     * 根据配置文件中的key读取对应的value值
     *
     * @param key 读取
     * 配置文件中KEY
     * @return value值
     */
    String getContentByKey(String key);

    /**
     * 判断是否在切型号产品转换的范围内
     * @param modeId modeId
     * @return boolean true/false
     */
    boolean isChangeProductConfigsByModelId(String modeId);

    /**
     * 根据key读取配置内容，本地无数据时可等待同步完成后再回调结果
     *
     * @param key key
     * @param callback callback
     */
    void getContentByKeyNew(String key, ConfigInfoCallback<String> callback);

    /**
     * 获取最新配置文件
     *
     * @param contentKey 信息流key
     * @param callback callback
     */
    void getConfigContentSync(String contentKey, Callback callback);

    /**
     * 判断设备名称是否在白名单匹配规则内
     *
     * @param deviceName 设备名称
     * @return boolean true/false
     */
    boolean isWhitelistDevicesByDeviceName(String deviceName);

    /**
     * 查询是否隐藏指定产品的未绑定卡片
     *
     * @param prdId
     *        设备的产品ID
     * @return 如果被隐藏则返回true，否则返回false。
     */
    boolean shouldHideUnboundCard(String prdId);

    /**
     * 判断是否为定制化通用绑定设备
     *
     * @param devProdId 设备产品id
     * @return boolean true/false
     */
    boolean isCustomizedUniversalBindingDevice(String devProdId);

    /**
     * 判断设备名称是否在苹果配网设备匹配规则内
     *
     * @param deviceName 设备名称
     * @return boolean true/false
     */
    boolean isAppleDeviceByDeviceName(String deviceName);

    /**
     * 判断当前应用版本是否在配置的版本范围内，配置为空时视为在范围内
     *
     * @param customInfoBean 版本范围配置
     * @return boolean true/false
     */
    boolean isVersionInRange(BaseVersionControlBean customInfoBean);

    /**
     * 判断是否从平台读取分类页隐藏设备的配置
     *
     * @param prdId 产品id
     * @return true: 需要隐藏分类页入口  false:不需要隐藏
     */
    boolean hideManualAddDevicesFromLocal(String prdId);
}
