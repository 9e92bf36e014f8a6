package com.hihonor.magichome.appupdate;

/**
 * Title: AppUpdateInfoListener
 * <p>
 * Description: 检查APP更新接口类
 * <p>
 */

public interface AppUpdateInfoListener {
}
