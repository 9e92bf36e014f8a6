/*
 * Two-callback listener: onPermissions delivers the list of DynamicPermission objects, and onError
 * delivers an integer result.
 */
package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.datastructure.DynamicPermission;

import java.util.List;

public interface DynamicPermissionListener {
    /**
     * 收到获取动态权限结果回调，返回获取权限列表
     */
    void onPermissions(List<DynamicPermission> dynamicPermissions);

    /**
     * 功能描述: 服务器错误回调
     */
    void onError(int result);
}
