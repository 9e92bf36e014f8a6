package com.dorbebex.kidswatch.app.core.permission;

/**
 * 权限授权回调接口
 *
 */
public interface PermissionCallback {
    /**
     * 授权成功
     *
     * @param permissions 已获取授权的权限
     */
    void onGranted(String[] permissions);

    /**
     * 授权失败
     *
     * @param permissions               未获取的权限
     * @param denyIsRationale           是否需要弹出二次授权说明框，是
     * @param denyFeedbackPromptEnabled 是否弹出拒绝提示框，是
     */
    void onDenied(String[] permissions, boolean denyIsRationale, boolean denyFeedbackPromptEnabled);

    /**
     * 授权失败<br>
     *
     * @param permissions 未获取的权限
     */
    void onAlwaysDenied(String[] permissions);

    /**
     * 显示权限说明<br>
     *
     * @param permissions 未获取的权限
     */
    void showRationale(String[] permissions);
}
