/*
 * Handles third-app URIs. navigate reads the route_path query parameter and converts it to a local
 * route path, then checks that the page_type parameter matches THIRD_APP. If both succeed, it
 * builds a router postcard and addRouteParams copies onto it the query parameters that this path
 * expects. The object the router returns for that path is then asked to navigate through its
 * interceptors. toNavigateResult maps the resulting Boolean stream to a NavigateResult, and every
 * exit path returns a Flowable, whether the work was stopped, skipped or attempted.
 */
package com.hihonor.magichome.route.uriworker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.route.provider.CommonPageService;
import com.hihonor.magichome.route.zx.NavigateResult;
import com.hihonor.magichome.route.zx.RemoteRoutePathConverter;
import com.hihonor.magichome.route.zx.UriPageType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UriUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

/**
 * 第三方URI路由分发器，根据路径分发到对应的跳转页面
 */
public class ThirdAppUriWorker implements UriWorker {
    private static final String TAG = "ThirdAppUriWorker";

    /**
     * isPageTypeMatch compares this value with the page_type query parameter of each URI handed to
     * navigate.
     */
    @Override
    public UriPageType getPageType() {
        return UriPageType.THIRD_APP;
    }

    @Override
    public Flowable<NavigateResult> navigate(String uriStr, Context context) {
        LogUtil.info(TAG, "navigate");
        Uri uri = Uri.parse(uriStr);

        String routePath = UriUtil.getQueryParameter(uri, "route_path");
        LogUtil.info(TAG, "navigate routePath:" + routePath);

        // The conversion runs even for URIs that the page_type check then stops; its result is
        // used only after that check passes.
        String targetPath = RemoteRoutePathConverter.convertPath(routePath);
        // A missing or different page_type yields STOP, while an unconvertible path below yields
        // PROCEED, so the two outcomes stay distinct.
        if (!isPageTypeMatch(uri)) {
            return Flowable.just(NavigateResult.STOP);
        }

        // An empty converted path means route_path has no local route, so PROCEED is returned
        // without building a postcard; this also keeps the switch in addRouteParams from ever
        // receiving a null string.
        if (TextUtils.isEmpty(targetPath)) {
            return Flowable.just(NavigateResult.PROCEED);
        }

        Postcard postcard = ARouter.getInstance().build(targetPath);
        // Parameters are added before navigation(context), so the postcard later passed to
        // navigateWithInterceptors already carries them.
        addRouteParams(postcard, uri, targetPath);

        // navigation(context) resolves the object registered at targetPath; only a
        // CommonPageService result continues, and any other value, null included, yields PROCEED.
        Object targetServiceObj = postcard.navigation(context);
        if (!(targetServiceObj instanceof CommonPageService)) {
            // 目标不是 CommonPageService 时不处理跳转
            return Flowable.just(NavigateResult.PROCEED);
        }
        // The service runs its interceptors for the same postcard, each emitted Boolean becomes a
        // NavigateResult, and subscribeOn puts the subscription on the Android main thread.
        return ((CommonPageService) targetServiceObj).navigateWithInterceptors(postcard, context)
                .map(ThirdAppUriWorker::toNavigateResult)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 给postcard添加路由参数
     */
    private void addRouteParams(Postcard postcard, Uri uri, String targetPath) {
        // Parameters are chosen by exact target path, and each listed query parameter is copied
        // under the same key; for /third_app/app_route the postcard gets deeplink, app_name,
        // package_name, type and action. Unlisted paths reach default and receive nothing extra.
        switch (targetPath) {
            case "/third_app/plugin_device_detail":
                postcard.withString("prod_id", UriUtil.getQueryParameter(uri, "prod_id"));
                postcard.withString("back_up_url", UriUtil.getQueryParameter(uri, "back_up_url"));
                postcard.withString("functionType", UriUtil.getQueryParameter(uri, "functionType"));
                postcard.withString("wi", UriUtil.getQueryParameter(uri, "wi"));
                postcard.withString("devId", UriUtil.getQueryParameter(uri, "devId"));
                postcard.withString("nodeId", UriUtil.getQueryParameter(uri, "nodeId"));
                postcard.withString("sn", UriUtil.getQueryParameter(uri, "sn"));
                postcard.withString("mac", UriUtil.getQueryParameter(uri, "mac"));
                postcard.withString("detailPageExtraData", UriUtil.getQueryParameter(uri, "detailPageExtraData"));
                postcard.withString("channel_source", UriUtil.getQueryParameter(uri, "channel_source"));
                postcard.withString("pluginNeedRoute", UriUtil.getQueryParameter(uri, "pluginNeedRoute"));
                postcard.withString("pluginVersion", UriUtil.getQueryParameter(uri, "pluginVersion"));
                postcard.withString("linkType", UriUtil.getQueryParameter(uri, "linkType"));
                postcard.withString("prdId", UriUtil.getQueryParameter(uri, "prdId"));
                postcard.withString("deeplink", UriUtil.getQueryParameter(uri, "deeplink"));
                break;
            case "/thirdplatforms/account_login":
                postcard.withString("partner_id", UriUtil.getQueryParameter(uri, "partner_id"));
                postcard.withString("page_source", UriUtil.getQueryParameter(uri, "page_source"));
                postcard.withString("channel_source", UriUtil.getQueryParameter(uri, "channel_source"));
                break;
            case "/family_app/location_detail":
                postcard.withString("deviceId", UriUtil.getQueryParameter(uri, "deviceId"));
                postcard.withString("deviceType", UriUtil.getQueryParameter(uri, "deviceType"));
                break;
            case "/family_app/eud_study_task":
                postcard.withString("bindUserId", UriUtil.getQueryParameter(uri, "bindUserId"));
                postcard.withString("taskId", UriUtil.getQueryParameter(uri, "taskId"));
                break;
            case "/family_app/app_usage_detail":
                String deviceId = UriUtil.getQueryParameter(uri, "deviceId");
                postcard.withString("deviceId", deviceId);
                break;
            case "/family_app/eud_study_task_detail":
                String deeplinkData = UriUtil.getQueryParameter(uri, "deeplink_data");
                postcard.withString("deeplink_data", deeplinkData);
                break;
            case "/third_app/app_route":
                String deeplink = UriUtil.getQueryParameter(uri, "deeplink");
                postcard.withString("deeplink", deeplink);

                String appName = UriUtil.getQueryParameter(uri, "app_name");
                postcard.withString("app_name", appName);

                String packageName = UriUtil.getQueryParameter(uri, "package_name");
                postcard.withString("package_name", packageName);

                String type = UriUtil.getQueryParameter(uri, "type");
                postcard.withString("type", type);

                String action = UriUtil.getQueryParameter(uri, "action");
                postcard.withString("action", action);

                break;
            default:
                break;
        }
    }

    /**
     * true maps to CONSUMED_PROCEED and false to PROCEED, so only a successful interceptor
     * navigation is reported as consumed.
     */
    private static NavigateResult toNavigateResult(Boolean isSuccess) throws Throwable {
        LogUtil.debug(TAG, "navigate: isSuccess: " + isSuccess);
        return isSuccess ? NavigateResult.CONSUMED_PROCEED : NavigateResult.PROCEED;
    }
}
