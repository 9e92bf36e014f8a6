package com.hihonor.magichome.familyspace.guide;

/**
 * 添加设备的类别描述接口
 */
public interface IGuideCategory {
    /**
     * 所属设备类别的get接口
     *
     * @return id
     */
    String getId();

    /**
     * 所属设备类别名的get接口
     *
     * @return name
     */
    String getName();

    /**
     * 所属设备类别图标的get接口
     *
     * @return icon
     */
    int getIcon();

    /**
     * 所属设备类别埋点code的get接口
     *
     * @return code
     */
    String getCode();
}
