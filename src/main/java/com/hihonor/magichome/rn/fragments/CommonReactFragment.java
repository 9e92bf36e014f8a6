/*
 * Concrete React Native fragment reachable by router path; it listens for React Native markers for
 * as long as it exists. When the content-appeared marker fires, it reports a page exposure with
 * the launch arguments. It then reads the pageParams JSON, and if the nested detailPageExtraData
 * JSON names scene_mainScreen as rn_page, posts a scene update on the event bus. The listener is
 * added in onCreate and removed in onDestroy.
 */
package com.hihonor.magichome.rn.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.scene.simpleEventBus.SceneUpdateEvent;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * No layout resource and empty init hooks; the view comes from the React delegate in the base
 * onCreateView.
 */
@Route(path = "/rn/common_fragment", name = "通用RN Fragment界面") //RN页面路由
public class CommonReactFragment extends BaseReactFragment {

    private static final String TAG = "CommonReactFragment";

    @Override
    public int getResId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ReactMarker listeners are registered statically, so the same listener object is removed
        // in onDestroy to stop callbacks after teardown.
        ReactMarker.addListener(markerListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReactMarker.removeListener(markerListener);
    }

    /**
     * Receives markers from every React instance; instanceKey is only logged, so a
     * CONTENT_APPEARED from any instance runs this fragment's exposure report and refresh.
     */
    public final ReactMarker.MarkerListener markerListener = new ReactMarker.MarkerListener() {
        @Override
        public void logMarker(ReactMarkerConstants name, @Nullable String tag, int instanceKey) {
            LogUtil.d(TAG, name + ", " + tag + ", " + instanceKey);
            switch (name) {
                case CONTENT_APPEARED:
                    HAUtil.reportRnPageExpose(getBundle());
                    refreshFragment(CommonReactFragment.this);
                    break;
                default:
                    break;
            }
        }
    };

    public static void refreshFragment(CommonReactFragment fragment) {
        fragment.notifySyncAllScene();
    }

    /**
     * detailPageExtraData holds JSON as a string and is parsed a second time. For example,
     * pageParams whose detailPageExtraData string decodes to rn_page = scene_mainScreen posts one
     * SceneUpdateEvent. Any empty or missing step logs a warning and returns without posting.
     */
    public final void notifySyncAllScene() {
        Bundle bundle = getBundle();
        if (bundle == null) {
            LogUtil.w(TAG, "bundle is null");
            return;
        }

        String value = bundle.getString("pageParams", null);
        if (TextUtils.isEmpty(value)) {
            LogUtil.w(TAG, "pageParams is null");
            return;
        }
        JSONObject jsonObject = JSON.parseObject(value);
        if (jsonObject == null) {
            LogUtil.w(TAG, "jsonObject is null");
            return;
        }
        String detailParams = jsonObject.getString("detailPageExtraData");
        if (TextUtils.isEmpty(detailParams)) {
            LogUtil.w(TAG, "detailParams is null");
            return;
        }
        JSONObject pageObject = JSON.parseObject(detailParams);
        if (pageObject == null) {
            LogUtil.w(TAG, "pageObject is null");
            return;
        }
        if (TextUtils.equals(pageObject.getString("rn_page"), "scene_mainScreen")) {
            LogUtil.i(TAG, "notifySyncAllScene");
            SimpleEventBus.notifyObservers(new SceneUpdateEvent());
        }

    }

}
