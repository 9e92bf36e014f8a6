/*
 * Serves ViewPager2 pages from a list of fragment classes, building each page once and caching it
 * in an array indexed by position. On construction it gives the ViewModel to fragments the
 * activity's fragment manager already holds, and puts each one into the slot of the first class it
 * is an instance of, so restored fragments are reused instead of rebuilt. Pages for the two React
 * Native fragment classes are started through the plugin manager with parameters from
 * getStartPluginParam, and other classes are built through their no-argument constructor. Building
 * scenario parameters consumes the one-shot flags and scene id held by SceneUtil.
 */
package com.hihonor.magichome.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.rn.fragments.DiscoverReactFragment;
import com.hihonor.magichome.rn.fragments.ScenarioReactFragment;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2适配器
 */
public class HiFragmentPagerAdapter extends FragmentStateAdapter {

    private static final String TAG = "HiFragmentPagerAdapter";
    /**
     * Copy of classList, where index i gives the fragment type for page i.
     */
    public List<Class<?>> classes;

    /**
     * Cache of built pages; a null slot means that page has not been built yet.
     */
    public Fragment[] fragments;

    /**
     * Page count. It stays 0 when classList is null or empty, which gives an empty pager.
     */
    public int count = 0;

    public final ViewModel viewModel;

    public HiFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Class<?>> classList,
                                  ViewModel viewModel) {

        super(fragmentActivity);
        this.viewModel = viewModel;
        if (classList != null && classList.size() > 0) {
            count = classList.size();
            fragments = new Fragment[count];
            // viewpager每页对应的Fragment的类型集合，作为每页加载Fragment的依据
            classes = new ArrayList<>();
            classes.addAll(classList);
        }
        // The array is reallocated at the same size, then filled from fragments already attached
        // to the activity. A fragment that matches none of the classes only receives the
        // ViewModel.
        List<Fragment> fragmentList = fragmentActivity.getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            fragments = new Fragment[count];
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setViewModel(viewModel);
                }
                // The first match wins. If B extends A and the classes are [A, B], a B fragment
                // goes into slot 0.
                for (int i = 0; i < classes.size(); i++) {
                    if (classes.get(i).isInstance(fragment)) {
                        fragments[i] = fragment;
                        break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // Positions outside the array return null without touching classes.
        if (position < 0 || position >= fragments.length) {
            return null;
        }
        if (fragments[position] == null) {
            Class<?> clazz = classes.get(position);
            try {
                // Classes are compared by identity, so subclasses of these two classes go through
                // newInstance instead.
                if (clazz == ScenarioReactFragment.class || clazz == DiscoverReactFragment.class) {
                    StartPluginParam params = HiFragmentPagerAdapter.getStartPluginParam(clazz);
                    fragment = PluginApiManager.getInstance().getRnPluginManager().startPlugin(params,
                            new PluginStartStatusCallBack() {
                                @Override
                                public void onStartStatus(boolean isStartsuccess, String errMsg) {
                                    // The callback only logs the start result. The fragment
                                    // returned by startPlugin is cached whatever the status.
                                    LogUtil.info(TAG,
                                            "onStart suc =  " + isStartsuccess + ", pageParams =" + params.pageParams);
                                }
                            });
                } else {
                    // Needs an accessible no-argument constructor. The two caught exceptions are
                    // logged and leave the slot null, so the next call tries again and this call
                    // returns null.
                    fragment = (Fragment) clazz.newInstance();
                }
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setViewModel(viewModel);
                }
                fragments[position] = fragment;
            } catch (IllegalAccessException | InstantiationException e) {
                LogUtil.error(TAG, "createFragment:", e.getMessage());
            }
        }
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * 获取 rn Fragment 启动参数
     *
     * @param clazz Rn类
     * @return 组装后的参数json 字符串
     */
    public static String getRNFragmentParams(Class clazz) {
        LogUtil.info(TAG, "getRNFragmentParams, clazz: " + clazz.getSimpleName() + "---------migrateAllScenes:"
                + SceneUtil.isSceneEnabled() + "----queryAllScenesPermission:" + SceneUtil.isRefreshFlag());
        // Builds {"detailPageExtraData": {...}}. For ScenarioReactFragment the inner object looks
        // like
        // {"rn_page":"scene_mainScreen","data":{"migrate_all_scenes":true,"query_all_scenes_permission":false,"scene_id":...}}.
        JSONObject pageParamJson = new JSONObject();
        JSONObject detailPageExtraDataJson = new JSONObject();
        if (clazz == ScenarioReactFragment.class) {
            detailPageExtraDataJson.put("rn_page", "scene_mainScreen");
            JSONObject dataJson = new JSONObject();
            dataJson.put("migrate_all_scenes", SceneUtil.isSceneEnabled());
            // Each flag is read and then cleared, so a true value reaches at most one parameter
            // set. A second call sends false until SceneUtil sets the flag again.
            SceneUtil.setSceneEnabled(false);

            dataJson.put("query_all_scenes_permission", SceneUtil.isRefreshFlag());
            SceneUtil.setRefreshFlag(false);
            // The scene id is also consumed once. An empty or null id is left out of data.
            if (!TextUtils.isEmpty(SceneUtil.getCurrentSceneId())) {
                dataJson.put("scene_id", SceneUtil.getCurrentSceneId());
                SceneUtil.setCurrentSceneId(null);
            } else {
                LogUtil.info(TAG, "getRNFragmentParams, sceneId is empty");
            }
            detailPageExtraDataJson.put("data", dataJson);
        } else if (clazz == DiscoverReactFragment.class) {
            detailPageExtraDataJson.put("rn_page", "discovery_mainScreen");
        } else {
            LogUtil.error(TAG, "getRNFragmentParams, invalid param: " + clazz.getSimpleName());
        }
        pageParamJson.put("detailPageExtraData", detailPageExtraDataJson);
        return pageParamJson.toJSONString();
    }

    /**
     * Plugin name, page path and UI type are fixed, and only the page params vary by class.
     * Calling this method has the SceneUtil side effects of getRNFragmentParams.
     */
    public static StartPluginParam getStartPluginParam(Class clazz) {
        LogUtil.info(TAG, "getStartPluginParam, clazz: " + clazz.getSimpleName());
        return StartPluginParam.newBuilder()
                .setPluginName("MAGIC-BUSINESS")
                .setPagePath("/rn/common_fragment")
                .setPageParams(getRNFragmentParams(clazz))
                .setPluginUiType("RN")
                .setCanUsedPluginVersionChecked(true).build();
    }
}
