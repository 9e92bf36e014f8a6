package com.hihonor.magichome.familyspace.device;

/**
 * 设备产品类别：设备栏按它分组、排序，并取它的图标
 */
public interface IProduct {
    /**
     * 分组排序值，小的在前
     *
     * @return sort key
     */
    int getType();

    /**
     * 图标资源
     *
     * @return drawable id
     */
    int getIcon();

    /**
     * 产品标识
     *
     * @return id
     */
    String getId();
}
