/*
 * Fills the log upload screen from shared state. The problem description and tips are prefilled
 * from CoreManager when set, and the device block shows only when a device callback has been
 * stored. The upload progress view starts hidden.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hihonor.android.support.R;
import com.hihonor.android.support.callback.DeviceCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.uikit.hwedittext.widget.HwEditText;

/**
 * 日志上传页面：问题描述和提示来自CoreManager.
 */
public class LogUploadActivity extends Activity {
    private static final String TAG = "LogUploadActivity";

    /**
     * Static, so one callback set through setDeviceInfo serves every later page until it is
     * replaced. It must be set before the page opens for the device block to show.
     */
    private static DeviceCallback deviceInfo;

    /**
     * 设置设备数据获取的回调接口.
     *
     * @param info 设置接口.
     */
    public static void setDeviceInfo(DeviceCallback info) {
        deviceInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_upload);
        // A null value leaves the layout's own text in place.
        if (CoreManager.preProDes != null) {
            ((HwEditText) findViewById(R.id.ev_question_des)).setText(CoreManager.preProDes);
        }
        if (CoreManager.logTips != null) {
            ((android.widget.TextView) findViewById(R.id.tv_tips)).setText(CoreManager.logTips);
        }
        findViewById(R.id.cl_device_info).setVisibility(deviceInfo == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_uploading_progress).setVisibility(View.GONE);
    }
}
