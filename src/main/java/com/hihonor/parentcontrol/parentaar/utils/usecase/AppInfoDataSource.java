package com.hihonor.parentcontrol.parentaar.utils.usecase;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;

import java.util.List;

/**
 * get app info
 *
 */
public interface AppInfoDataSource {
    /**
     * get app by type
     *
     * @param typeList 类型列表
     * @param context 上下文
     * @param callback 回调
     */
    void getAppInfoByTypeList(List<Integer> typeList, Context context, AppInfoCallback callback);

    /**
     * 回调
     *
     */
    public interface AppInfoCallback {
        /**
         * on success
         *
         * @param value app info list
         */
        void onSuccess(List<AppInfo2> value);

        /**
         * on error
         */
        void onError();
    }
}
