/*
 * Controls the public-test floating button and the end-of-test operation page, each gated by the
 * public test flag from the build configuration. showFloatView, dismissFloatView and
 * closeFloatView call FloatViewManger only when that flag is on. showFloatView also skips the
 * activities named in excludedActivities. gotoEndBetaOperationPage queries operation code 32000;
 * on success, showCardTemplate takes the first card of the first floor and loads it on a worker
 * thread through loadOperationHtml.
 */
package com.hihonor.magichome.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.operation.magichome.service.OperationHtml;
import com.hihonor.magichome.operation.network.request.OperationRequestBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.publictest.FloatViewManger;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.route.util.RouteUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.template.model.CardTemplateInfoBean;

import java.util.HashSet;

public class PublicTestUtils {
    private final static String TAG = "PrdTestUtils";
    /**
     * Canonical class names of activities that never get the floating button; the static block
     * below fills the set once.
     */
    public static final HashSet<String> excludedActivities = new HashSet<>();
    static {
        excludedActivities.add("com.hihonor.cloudservice.common.apkimpl.DummyActivity");
        excludedActivities.add("com.hihonor.magichome.scene.createScene.ui.activity.AudioPermissionActivity");
    }
    /**
     * 显示悬浮按钮
     */
    public static void showFloatView(@NonNull Activity activity) {
        if (!BuildConfigUtil.getInstance().isPublicTestFlag()) {
            return;
        }
        if (isFloatViewAllowed(activity)) {
            FloatViewManger.getInstance().addFloatViews(activity);
        }
    }
    /**
     * 跳转公测结束运营页面
     */
    @SuppressLint({})
    public static void gotoEndBetaOperationPage() {
        // Without a network the user sees a toast and no request is made.
        if (!NetworkUtil.isNetworkAvailable(LibContext.getInstance().getAppInfo().getContext())) {
            LogUtil.warn(TAG, "gotoEndBetaOperationPage: No network");
            ToastUtil.show(R.string.msg_no_network_connection);
        } else {
            OperationRequestBean requestBean = new OperationRequestBean();
            requestBean.setCode("32000");
            // A successful response goes to showCardTemplate and an error goes to logRequestError.
            OperationRepository.getInstance().queryOperation(requestBean)
                    .subscribe(PublicTestUtils::showCardTemplate,
                            PublicTestUtils::logRequestError);
        }
    }

    public static boolean isFloatViewAllowed(Activity activity) {
        // An activity whose canonical name is null, such as an anonymous class, is not in the set
        // and is allowed.
        return !excludedActivities.contains(activity.getClass().getCanonicalName());
    }

    /**
     * @param mode 100 表示支持，-1 表示不支持，其余按公测开关判断
     */
    public static boolean isSupportedMode(int mode) {
        // Variant packages return false before the mode is looked at.
        if (PackageUtils.isPackageVariant()) {
            LogUtil.warn(TAG, "not support oversea package.");
            return false;
        }
        // 100 gives true and -1 gives false. 0 falls back to the public test flag, and any other
        // value, such as 5, logs a warning and then uses the same flag.
        if (mode == 100
                || mode == -1) {
            return mode == 100;
        }
        if (mode != 0) {
            LogUtil.warn(TAG, "isSupport: invalid mode: " + mode);
        }
        return BuildConfigUtil.getInstance().isPublicTestFlag();
    }

    /**
     * 打开运营页面
     */
    public static void loadOperationHtml(Bundle data) {
        OperationHtml.reportBundle(data);
    }


    public static void showCardTemplate(ResponseEntity listResponseEntity) throws Throwable {
        try {
            // Takes the first card of the first floor. A missing index, a null or a wrong type
            // throws into the catch below, so no page opens.
            CardTemplateInfoBean cardTemplateData = (CardTemplateInfoBean) ((FloorInfoLItemData) ((OperationInfoLItemData) listResponseEntity.getData())
                    .getFloorList()
                    .get(0))
                    .getBean()
                    .getCardTemplateInfoBeanList()
                    .get(0);
            // The host white list is updated from the same response before the page loads.
            RouteUtil.updateOperationHostWhiteList((OperationInfoLItemData) listResponseEntity.getData());
            Bundle data = new Bundle();
            data.putString("content_Id", cardTemplateData.getContentId());
            data.putString("title", cardTemplateData.getTitle());
            data.putString("wi", cardTemplateData.getWi());
            data.putInt("type", 2);
            // The page is loaded on the thread pool, not on the thread that delivered the
            // response.
            ThreadPoolManager.getInstance().execute(() -> loadOperationHtml(data));
        } catch (Exception e) {
            LogUtil.error(TAG, "initView: request card info failed.");
        }
    }

    public static void logRequestError(Throwable throwable) throws Throwable {
        // Only the throwable's message is logged; the error is not rethrown.
        LogUtil.error(TAG, "accept: " + throwable.getMessage());
    }

    /**
     * 隐藏悬浮按钮
     */
    public static void dismissFloatView(@NonNull Activity activity) {
        if (BuildConfigUtil.getInstance().isPublicTestFlag()) {
            FloatViewManger.getInstance().removeFloatViews(activity);
        }
    }

    /**
     * 关闭悬浮按钮
     */
    public static void closeFloatView() {
        if (BuildConfigUtil.getInstance().isPublicTestFlag()) {
            // With the flag on, refreshes the quick report views instead of removing them for a
            // single activity.
            FloatViewManger.getInstance().refreshQuickReportViews();
        }
    }
}
