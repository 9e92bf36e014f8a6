package com.dorbebex.kidswatch.app.core.permission;

/**
 * 权限功能使用监听器<br>
 *
 */
public interface PermissionListener {
    /**
     * 授权成功<br>
     *
     * @param permissions 权限数组
     */
    void onPermissionGranted(final String[] permissions);
}
