/*
 * Singleton that holds the application context and offers one operation. That operation marks the
 * scene list kept by SceneListManager as invalid, so the list is fetched again.
 */
package com.hihonor.magichome.scene.sceneList.scenestate;

import android.content.Context;

import com.hihonor.magichome.scene.sceneList.SceneListManager;

/**
 * 场景变更
 */
public class SceneChangeManager {

    private static volatile SceneChangeManager instance;

    private final Context mContext;

    public SceneChangeManager(Context context) {
        mContext = context;
    }


    /**
     * Double-checked locking. Only the first caller's context is kept, as its application context.
     */
    public static SceneChangeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneChangeManager.class) {
                if (instance == null) {
                    instance = new SceneChangeManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    //设置场景列表数据无效，需重新拉取
    public void setSceneCacheInvalidate() {
        // With a null context the call does nothing.
        if (null != mContext) {
            SceneListManager.getInstance(mContext).setInvalidate(true);
        }
    }
}
