package com.dorbebex.kidswatch.app.business.manage.appmanage.detail;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类说明：app信息
 */

public class AppInfoBean implements Serializable {
    /**
     * 包名
     */
    @JSONField(name = "package")
    public String appPackage;
    /**
     * 应用icon
     */
    public String icon;
    /**
     * 应用Id
     */
    public String id;
    /**
     * 应用名字
     */
    public String name;

    /**
     * 应用开关，只用做开关状态保存，默认打开
     */
    public transient boolean manualAddIsOpen = true;
}
