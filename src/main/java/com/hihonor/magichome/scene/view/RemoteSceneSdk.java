/*
 * Static entry points that create scene list views for an embedding caller; the last view from
 * getSceneList, with its type and params, is kept so onRefreshList can reload it.
 */
package com.hihonor.magichome.scene.view;

import android.content.Context;
import android.view.View;

import com.hihonor.magichome.utils.LogUtil;

public class RemoteSceneSdk {
    private static SdkSceneRecyclerView mView;
    private static String mType;
    private static String mParams;

    /**
     * 创建场景列表视图
     */
    public static View getSceneList(Context mContext, String type, String params) {
        mType = type;
        mParams = params;
        LogUtil.logInfo("SdkSceneRecyclerView", "RemoteSceneSdk：type：" + type);
        mView = new SdkSceneRecyclerView(mContext);
        mView.loadSdkScenes(false, type, params);
        return mView;
    }

    /**
     * 刷新列表数据
     */
    public static void onRefreshList() {
        // Refreshes only the view from the latest getSceneList call, and only once that view
        // reports its list as loaded.
        if (mView != null && mView.isSceneListLoaded()) {
            // 重新加载场景数据
            mView.loadSdkScenes(false, mType, mParams);
        }
    }

    /**
     * 创建更多场景视图
     */
    public View getMoreScene(Context mContext, String type, String params) {
        // This instance method does not store its view, so onRefreshList never reaches it.
        SdkSceneRecyclerView mView = new SdkSceneRecyclerView(mContext);
        mView.loadSdkScenes(true, type, params);
        return mView;

    }

}
