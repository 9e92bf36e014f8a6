package com.hihonor.magichome.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * 分享对话框单例
 *
 */
public class ShareDialogIns {
    public static ShareDialog instance = null;

    /**
     * 创建ShareDialog单例
     *
     * @param context 上下文
     * @param jsonObject 分享数据
     * @return 返回ShareDialog单例
     */
    public static ShareDialog createInstance(Activity context, JSONObject jsonObject) {
        // Each call replaces the held dialog. The previous one is not dismissed here, and the
        // field is not synchronized.
        instance = new ShareDialog(context, jsonObject);
        return instance;
    }
}
