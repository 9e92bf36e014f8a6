/*
 * FloatWindow's build reports here whether the overlay permission allowed creation.
 */
package com.hihonor.beta.common.widget.floatwindow;

/**
 * 悬浮窗权限结果
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
