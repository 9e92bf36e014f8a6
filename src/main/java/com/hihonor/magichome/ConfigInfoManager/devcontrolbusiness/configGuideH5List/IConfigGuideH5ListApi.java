package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configGuideH5List;

import java.util.function.Consumer;

/**
 * The callback receives true when the product should use the H5 guide flow.
 */
public interface IConfigGuideH5ListApi {
    /**
     * 检测是否需要使用H5控件配网
     *
     * @param productId 产品id
     * @param callback  回调
     */
    void checkConfigGuide(String productId, Consumer<Boolean> callback);
}
