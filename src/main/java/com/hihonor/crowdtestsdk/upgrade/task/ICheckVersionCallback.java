package com.hihonor.crowdtestsdk.upgrade.task;

import com.hihonor.crowdtestsdk.upgrade.base.UpdateInfo;

import java.util.List;

/**
 * 检查版本更新回调
 *
 */
public interface ICheckVersionCallback {
    /**
     * 检查完成回调
     *
     * @param result 检查返回结果
     */
    void checkComplete(List<UpdateInfo> result);

    /**
     * 展示进度条
     */
    void showProgressDialog();

    /**
     * 隐藏进度条
     */
    void dismissProgressDialog();
}
