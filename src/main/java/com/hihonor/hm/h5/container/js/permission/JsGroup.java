/*
 * Holds a JS method group: a name plus the JsMethod entries it contains, both public fields that
 * the getters return as they are, without copying or checks.
 */
package com.hihonor.hm.h5.container.js.permission;

import java.util.List;

/**
 * JS方法组
 *
 */
public class JsGroup {
    /**
     * JS方法组的名称
     */
    public String groupName;

    /**
     * JS方法组内包含的具体JS方法
     */
    public List<JsMethod> methods;

    /**
     * 获取方法组名称
     *
     * @return 组名
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * 获取方法组内包含的方法
     *
     * @return 方法列表
     */
    public List<JsMethod> getMethods() {
        return methods;
    }
}
