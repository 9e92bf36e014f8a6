/*
 * Builds grid category cards from a GuideDeviceInfoComponent and handles taps on them. setParams
 * must be called first, because every method reads the activity, view model, scene id, report
 * source, jump type and span count from params. A tap first checks migration; if it is unfinished,
 * the user is sent to a migration page chosen by jumpType and the current activity finishes.
 * Otherwise the tapped category is looked up by id. A single device is reported and launched
 * directly; several devices are stored in the shared view model, and AddFamilyDeviceBottomFragment
 * is shown to list them.
 */
package com.hihonor.magichome.familyspace.guide;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.bean.FGuideDeviceInfo;
import com.hihonor.magichome.familyspace.domain.bean.GuideDeviceInfoComponent;
import com.hihonor.magichome.familyspace.ui.element.GuideDeviceCategoryGroup;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.familyspace.ui.vh.GuideDeviceCategoryCardVH;
import com.hihonor.magichome.familyspace.vm.AddFamilyDeviceBottomFragmentVM;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 需要引导添加设备类别的UI 处理类
 */
public class GuideDeviceViewProcessor {
    private static final String TAG = "GuideDeviceViewProcessor";

    /**
     * 功能描述:构建方法参数
     */
    public static class Params {
        /**
         * Immutable holder of the caller's context; the static getters take the instance as an
         * argument.
         */
        public final Activity activity;
        public final FragmentManager fragmentManager;
        public final AddFamilyDeviceBottomFragmentVM viewModel;
        public final String sceneId;
        public final String reportSource;
        public final int jumpType;
        public final int spanCount;

        public Params(Activity activity, int spanCount, int jumpType, String sceneId, String reportSource,
            FragmentManager fragmentManager, AddFamilyDeviceBottomFragmentVM viewModel) {
            this.activity = activity;
            this.spanCount = spanCount;
            this.jumpType = jumpType;
            this.sceneId = sceneId;
            this.reportSource = reportSource;
            this.fragmentManager = fragmentManager;
            this.viewModel = viewModel;
        }

        public static Activity getActivity(Params params) {
            return params.activity;
        }

        public static AddFamilyDeviceBottomFragmentVM getViewModel(Params params) {
            return params.viewModel;
        }

        public static String getSceneId(Params params) {
            return params.sceneId;
        }

        public static FragmentManager getFragmentManager(Params params) {
            return params.fragmentManager;
        }

        public static int getJumpType(Params params) {
            return params.jumpType;
        }

        public static int getSpanCount(Params params) {
            return params.spanCount;
        }

        public static String getReportSource(Params params) {
            return params.reportSource;
        }
    }

    /**
     * Null until setParams is called, and dereferenced by buildCategoryGroup, clickDeviceCategory
     * and gotoMigratePage.
     */
    public Params params;

    public static boolean isCategoryMatch(String categoryId, FGuideDeviceInfo deviceInfo) {
        // TextUtils.equals treats two nulls as equal, so a null id matches a category with a null
        // id.
        return TextUtils.equals(deviceInfo.category.getId(), categoryId);
    }

    public final void onCategoryClick(GuideDeviceInfoComponent component, String categoryId) {
        clickDeviceCategory(categoryId, component);
    }

    public final void clickDeviceCategory(String categoryId, GuideDeviceInfoComponent component) {
        // A null component ignores the tap.
        if (component == null) {
            return;
        }
        // The migration check comes before category lookup, so no device is launched or listed
        // until migration is finished.
        if (!component.isFinishMigrate) {
            LogUtil.logInfo(TAG, "clickDeviceCategory: is not finish migrate");
            gotoMigratePage();
            return;
        }
        // If several entries share the id, findAny may return any one of them; no match yields
        // null.
        FGuideDeviceInfo device = component.guideDevices.stream()
                .filter(deviceInfo -> isCategoryMatch(categoryId, deviceInfo)).findAny().orElse(null);


        // A missing category or one without devices does nothing.
        if (device != null && device.devices != null && !device.devices.isEmpty()) {
            //只有一个 设备的时候直接拉起添加设备
            if (device.devices.size() == 1) {
                // Reports with the report source and launches with the scene id; the dialog path
                // reproduces this pairing through the subtitle and tip text.
                HAReportProcessor.reportGuideDeviceClick(device.category.getCode(),
                        Params.getReportSource(params));
                device.devices.get(0).launch(Params.getActivity(params),Params.getSceneId(params));
            } else {
                // These are set before show so the dialog's onViewCreated finds them in the
                // activity-scoped view model.
                Params.getViewModel(params).setDeviceInfo(device);
                Params.getViewModel(params).setTipText(Params.getSceneId(params));
                Params.getViewModel(params).setSubtitle(Params.getReportSource(params));
                new AddFamilyDeviceBottomFragment().show(Params.getFragmentManager(params), "dialog");
            }
        }
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * 功能描述:
     * 1. 构造卡片数据生成类目卡片。
     * @param component 蹭组件的数据
     */
    public GuideDeviceCategoryGroup buildCategoryGroup(GuideDeviceInfoComponent component) {
        // Produces one card per category entry, in list order; a null guideDevices gives an empty
        // group.
        List<GuideDeviceCategoryCardVH.ItemViewData> itemViewDateList = new ArrayList<>();
        // 构造卡片数据生成类目卡片。
        int dp12 = Params.getActivity(params).getResources().getDimensionPixelSize(R.dimen.dp_12);
        List<FGuideDeviceInfo> guideDeviceInfos = component.guideDevices == null
                ? null : component.guideDevices;
        if (guideDeviceInfos == null) {
            return new GuideDeviceCategoryGroup(itemViewDateList);
        }
        int size = guideDeviceInfos.size();
        for (int i = 0; i < size; i++) {
            FGuideDeviceInfo deviceInfo = component.guideDevices.get(i);
            GuideDeviceCategoryCardVH.ItemViewData item = new GuideDeviceCategoryCardVH.ItemViewData();
            item.categoryName = deviceInfo.category.getName();
            item.id = deviceInfo.category.getId();
            int icon = deviceInfo.category.getIcon();
            // A category icon of 0 falls back to the first device's icon; the product id always
            // comes from the first device, so each entry needs at least one device.
            item.icon = icon != 0 ? icon : deviceInfo.devices.get(0).getIcon();
            item.iconProdId = deviceInfo.devices.get(0).getProdId();
            item.spanSize = 1;
            // Insets depend on the card's index i, the total count and the configured span count,
            // so each card's spacing follows its grid position.
            item.outRect = ViewUtils.getGridItemOutRect(
                    dp12,
                    dp12,
                    0,
                    dp12,
                    dp12,
                    dp12,
                    size,
                    Params.getSpanCount(params),
                    i);
            // The card supplies the category id on click, and it is resolved against this
            // component when the tap happens.
            item.onClick = categoryId -> onCategoryClick(component, categoryId);
            itemViewDateList.add(item);
        }


        return new GuideDeviceCategoryGroup(itemViewDateList);
    }


    /**
     * jumpType 0 opens the main page with CLEAR_TOP and execute_migrate set to true; 1 opens the
     * member summary with the same flag; any other value navigates nowhere.
     */
    public void gotoMigratePage() {
        // 0: 从首页进入，1: 从成员页进入
        if (Params.getJumpType(params) == 0) {
            LogUtil.logInfo(TAG,
                    "gotoMigratePage MAIN_PAGE_JUMP_TYPE set PARENT_HELPER_EXECUTE_MIGRATE true");
            ARouter.getInstance().build("/HomePage/main")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .withBoolean("execute_migrate", true)
                    .navigation(Params.getActivity(params));
        } else if (Params.getJumpType(params) == 1) {
            LogUtil.logInfo(TAG, "gotoMigratePage "
                    + "MEMBER_PAGE_JUMP_TYPE set PARENT_HELPER_EXECUTE_MIGRATE true");
            ARouter.getInstance().build("/family_lib/member_summary")
                    .withBoolean("execute_migrate", true)
                    .navigation(Params.getActivity(params));
        }
        // Finishes the activity for every jumpType, including values that triggered no navigation.
        Params.getActivity(params).finish();
    }

}
