/*
 * Maps native route paths to functions that copy URI query parameters into an ARouter Postcard. It
 * then navigates to the path and, when the result is a CommonPageService, lets that service run
 * its interceptors. The map is static and filled by the constructor, so it stays empty until an
 * instance exists.
 */
package com.hihonor.magichome.route.extend;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.route.provider.CommonPageService;
import com.hihonor.magichome.utils.UriUtil;

import io.reactivex.rxjava3.core.Flowable;

import java.util.HashMap;
import java.util.Map;

public class NativeUriExtendNavigation {
    /**
     * A key mapped to null still counts for hasConverter but adds no parameters in applyConverter,
     * so containsKey and get differ for those paths.
     */
    public static final Map<String, RouteParamsConverter> converters = new HashMap<>();

    /**
     * Every instance puts the same entries into the shared map again.
     */
    public NativeUriExtendNavigation() {
        converters.put("/my/account_center", null);
        converters.put("/my/tripartite_platforms", null);
        converters.put("/my/mall", null);
        converters.put("/my/help", null);
        converters.put("/faq/feed_back", null);
        converters.put("/device/configure_network", NativeUriExtendNavigation::applyDeviceConfigParams);
        converters.put("/coin/earn_coin_task", NativeUriExtendNavigation::applyCoinTaskParams);
        converters.put("/coin/home", NativeUriExtendNavigation::applyCoinHomeParams);
        converters.put("/compat/mixedMode", NativeUriExtendNavigation::applyMixedModeParams);
    }

    /**
     * Copies each query parameter under the same key name; the other apply methods follow the same
     * pattern.
     */
    public static void applyDeviceConfigParams(Postcard postcard, Uri uri, String path) {
        postcard.withString("prod_id", UriUtil.getQueryParameter(uri, "prod_id"));
        postcard.withString("device_type", UriUtil.getQueryParameter(uri, "device_type"));
        postcard.withString("device_name", UriUtil.getQueryParameter(uri, "device_name"));
        postcard.withString("connect_type", UriUtil.getQueryParameter(uri, "connect_type"));
        postcard.withString("device_address", UriUtil.getQueryParameter(uri, "device_address"));
    }

    public static void applyCoinTaskParams(Postcard postcard, Uri uri, String path) {
        postcard.withString("coin_data", UriUtil.getQueryParameter(uri, "coin_data"));
    }

    public static void applyCoinHomeParams(Postcard postcard, Uri uri, String path) {
        postcard.withString("url", UriUtil.getQueryParameter(uri, "url"));
    }

    public static void applyMixedModeParams(Postcard postcard, Uri uri, String path) {
        postcard.withString("url", UriUtil.getQueryParameter(uri, "url"));
    }

    public final void applyConverter(Postcard postcard, Uri uri, String path) {
        RouteParamsConverter routeParamsConverter = converters.get(path);
        if (routeParamsConverter != null) {
            routeParamsConverter.convert(postcard, uri, path);
        }
    }

    /**
     * Also true for null-mapped paths such as /my/mall.
     */
    public boolean hasConverter(String path) {
        return converters.containsKey(path);
    }


    /**
     * Parameters are applied before navigation so they reach the target; the returned flow's value
     * comes from the service's navigateWithInterceptors.
     */
    public Flowable<Boolean> navigateWithConverter(Context context, Uri uri, String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        applyConverter(postcard, uri, path);
        // Only a CommonPageService result goes on to interceptor-based navigation; any other
        // return value, null included, yields false.
        Object service = postcard.navigation(context);
        if (service instanceof CommonPageService) {
            return ((CommonPageService) service).navigateWithInterceptors(postcard, context);
        }
        return Flowable.just(false);
    }

    public interface RouteParamsConverter {
        void convert(Postcard postcard, Uri uri, String path);
    }
}
