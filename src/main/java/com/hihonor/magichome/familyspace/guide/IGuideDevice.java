package com.hihonor.magichome.familyspace.guide;

import android.content.Context;

/**
 * description: 类别下设备详细信息描述接口
 */
public interface IGuideDevice {

    /**
     * 所属设备ID的get接口
     *
     * @return ID
     */
    String getId();

    /**
     * 所属设备名的get接口
     *
     * @return 设备名称
     */
    String getName();

    /**
     * 所属设备图片的get接口
     * @return 设备图片的本地R下的资源
     */
    int getIcon();

    /**
     * Null unless a device overrides it. Card rows copy this value as iconProdId.
     */
    default String getProdId() { return null; }

    /**
     * 拉起添加设备页
     * @param context 上下文
     */
    void launch(Context context, String sceneId);
}
