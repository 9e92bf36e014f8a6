/*
 * Fills the task's content with the device list held by HomeActivity, with no network call and no
 * lock. isSameHash always returns false, so the result is never treated as matching a cached hash,
 * and updateHash stores nothing.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.ui.HomeActivity;

import java.util.List;

/**
 * 查找商品信息的异步任务
 *
 */
public class FindDevicesInfoTask extends AbstractRequestTask<Device> {
    /**
     * 构造方法 FindDevicesInfoTask
     *
     * @param activity Activity
     * @param deviceList DeviceContent
     */
    public FindDevicesInfoTask(Activity activity, @NonNull List<Device> deviceList) {
        super(activity, null, deviceList);
    }

    @Override
    public Boolean isSameHash(Integer respParamHash) {
        return false;
    }

    @Override
    public void request() {
        // Content is cleared first, so each call replaces the list instead of appending to it.
        clearContent();
        addItemsIntoContent(HomeActivity.getDevices());
    }

    @Override
    public void updateHash(Integer respParamHash) {
    }
}
