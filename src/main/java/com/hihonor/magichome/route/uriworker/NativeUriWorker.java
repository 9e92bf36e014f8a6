/*
 * Routes native-page URIs. navigate reads the route_path query parameter, converts it with
 * RemoteRoutePathConverter and checks page type, empty path and whitelist. It then hands the path
 * to NativeUriExtendNavigation when that has a converter for it, and otherwise to ARouter. On the
 * ARouter branch, putRouteParams copies path-specific query parameters into the Postcard, and
 * jumpByPage reads them back to open five shop pages directly through JumpUtils. Every other path
 * is navigated by ARouter, with InnerNavigationCallback turning the outcome into a NavigateResult,
 * so putRouteParams must run before jumpByPage.
 */
package com.hihonor.magichome.route.uriworker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.magichome.R;
import com.hihonor.magichome.rn.kidswatch.RedirectThrowable;
import com.hihonor.magichome.route.extend.NativeUriExtendNavigation;
import com.hihonor.magichome.route.util.RouteUtil;
import com.hihonor.magichome.route.zx.ARouteExtractUtil;
import com.hihonor.magichome.route.zx.NavigateResult;
import com.hihonor.magichome.route.zx.RemoteRoutePathConverter;
import com.hihonor.magichome.route.zx.UriPageType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.servicecore.utils.NumberUtils;
import com.dorbebex.kidswatch.app.core.route.NoneThrowable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import java.nio.charset.StandardCharsets;

/**
 * 原生页面导航Worker
 */
public class NativeUriWorker implements UriWorker {

    private static final String TAG = "NativeUriWorker";

    /**
     * Holds the extra converters, and hasConverter is queried before navigateWithConverter is used
     * for a path.
     */
    public final NativeUriExtendNavigation extendNavigation = new NativeUriExtendNavigation();

    @Override
    public UriPageType getPageType() {
        return UriPageType.NATIVE;
    }

    @Override
    public Flowable<NavigateResult> navigate(String originalUri, Context activityContext) {
        LogUtil.logInfo(TAG, "navigate");

        Uri uri = Uri.parse(originalUri);
        String routePath = UriUtil.getQueryParameterSafe(uri, "route_path");
        LogUtil.logInfo(TAG, "navigate routePath:" + routePath);

        //转换routePath
        String convertPath = RemoteRoutePathConverter.convertPath(routePath);

        // Checks run in a fixed order, each answered by a single-item Flowable with no navigation:
        // a page-type mismatch gives STOP, an empty converted path gives PROCEED and a failed
        // whitelist check gives PROCEED_AND_FINISH.
        if (!isPageTypeMatch(uri)) {
            return Flowable.just(NavigateResult.STOP);
        }
        if (TextUtils.isEmpty(convertPath)) {
            return Flowable.just(NavigateResult.PROCEED);
        }
        if (!RouteUtil.checkUrlsInWhiteList(uri)) {
            LogUtil.logInfo(TAG, "whitelist check not passed.");
            return Flowable.just(NavigateResult.PROCEED_AND_FINISH);
        }

        //存在可扩展的路由
        if (extendNavigation.hasConverter(convertPath)) {
            LogUtil.logInfo(TAG, "navigate: handle by extend navigation");
            // The boolean from the extend navigation is mapped through toNavigateResult, and this
            // branch is subscribed on the main thread.
            return extendNavigation.navigateWithConverter(activityContext, uri, convertPath)
                    .map(NativeUriWorker::toNavigateResult)
                    .subscribeOn(AndroidSchedulers.mainThread());
        } else {
            LogUtil.logInfo(TAG, "navigate: handle by common navigation");
            // The postcard is built from the whole URI and then gets the converted path and its
            // group. The target therefore comes from route_path while the URI stays attached to
            // the postcard.
            Postcard postcard = ARouter.getInstance().build(uri);
            postcard.setPath(convertPath);
            postcard.setGroup(ARouteExtractUtil.extractGroup(convertPath));

            if (SourceUtil.isWdrySource()) {
                postcard.withTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
            // This runs after the fade transition, so when both source checks match, the zero
            // enter and exit animations are what remain on the postcard.
            if (SourceUtil.isScreenConnectFromIConnect(uri)) {
                postcard.withTransition(0, 0);
            }

            //设置参数
            putRouteParams(postcard, uri, convertPath);

            // hshop 处理
            if (jumpByPage(activityContext, postcard, convertPath)) {
                return Flowable.just(NavigateResult.CONSUMED_PROCEED);
            }

            // Only the home page gets FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
            // home instance are cleared instead of another home being stacked.
            if (TextUtils.equals(convertPath, "/HomePage/main")) {
                postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Unlike the extend branch, this Flowable sets no subscribeOn, so navigation starts on
            // the subscribing thread and the callback emits the result when ARouter reports.
            return Flowable.<NavigateResult>create(emitter -> navigateWithCallback(postcard, activityContext, emitter),
                    BackpressureStrategy.LATEST);
        }
    }

    /**
     * true maps to CONSUMED_PROCEED and false to PROCEED.
     */
    public static NavigateResult toNavigateResult(Boolean result) throws Throwable {
        return result ? NavigateResult.CONSUMED_PROCEED : NavigateResult.PROCEED;
    }

    /**
     * Starts ARouter navigation; the emitter receives an item only when InnerNavigationCallback is
     * told the outcome.
     */
    public static void navigateWithCallback(Postcard pc, Context context, FlowableEmitter<NavigateResult> emitter) throws Throwable {
        pc.navigation(context, new InnerNavigationCallback(emitter));
    }

    /**
     * 将路由参数放到Postcard中
     */
    public final void putRouteParams(Postcard targetPostcard, Uri targetUri, String routePath) {
        // Each case copies the query parameters its target page reads, mostly under the same key
        // names. The "wi" key is put only when non-empty, while other keys are put with whatever
        // getQueryParameterSafe returns.
        switch (routePath) {
            case "/choice_basic_/QxActivityDetailsActivity":
            case "/choice_basic_/QxGoodsDetailsActivity":
            // The two shop detail paths fall through to share this parameter set, and jumpByPage
            // later reads active_id back for them.
            case "/goods/details": //商品详情
                LogUtil.logInfo(TAG, "goodDetail==" + targetUri.toString());
                targetPostcard.withString("active_id", UriUtil.getQueryParameterSafe(targetUri, "active_id"));
                if (!StringUtil.isNullOrEmpty(UriUtil.getQueryParameterSafe(targetUri, "wi"))) {
                    targetPostcard.withString("wi", UriUtil.getQueryParameterSafe(targetUri, "wi"));
                }
                break;
            case "/category/virtual_category_new": //商品分类
                LogUtil.logInfo(TAG, "virtual_category_new==" + targetUri.toString());
                if (!StringUtil.isNullOrEmpty(UriUtil.getQueryParameterSafe(targetUri, "wi"))) {
                    targetPostcard.withString("wi", UriUtil.getQueryParameterSafe(targetUri, "wi"));
                }
                targetPostcard.withString("title", UriUtil.getQueryParameterSafe(targetUri, "title"));
                targetPostcard.withString("category_id", UriUtil.getQueryParameterSafe(targetUri, "category_id"));
                break;
            case "/funding/funding_list": //众筹活动列表页
                LogUtil.logInfo(TAG, "funding_list==" + targetUri.toString());
                if (!StringUtil.isNullOrEmpty(UriUtil.getQueryParameterSafe(targetUri, "wi"))) {
                    targetPostcard.withString("wi", UriUtil.getQueryParameterSafe(targetUri, "wi"));
                }
                break;
            case "/choice_basic_/QxWebView": //H5页面
                LogUtil.logInfo(TAG, "QxWebView==" + targetUri.toString());
                if (!StringUtil.isNullOrEmpty(UriUtil.getQueryParameterSafe(targetUri, "wi"))) {
                    targetPostcard.withString("wi", UriUtil.getQueryParameterSafe(targetUri, "wi"));
                }
                targetPostcard.withString("url", UriUtil.getQueryParameterSafe(targetUri, "url"));
                break;
            case "/kidswatch/WatchAlbumMainActivityV2":
                targetPostcard.withString("load_type", UriUtil.getQueryParameterSafe(targetUri, "load_type"));
                if (!StringUtil.isNullOrEmpty(UriUtil.getQueryParameterSafe(targetUri, "wi"))) {
                    targetPostcard.withString("wi", UriUtil.getQueryParameterSafe(targetUri, "wi"));
                }

                break;
            case "/kidswatch/WatchHomeActivity":  //儿童手表首页
                targetPostcard.withString("deviceId", UriUtil.getQueryParameterSafe(targetUri, "deviceId"));
                targetPostcard.withString("productId", UriUtil.getQueryParameterSafe(targetUri, "productId"));
                targetPostcard.withString("channel_source", UriUtil.getQueryParameterSafe(targetUri, "channel_source"));
                break;
            case "/kidswatch/WatchVideoCallActivity": //儿童手表视频通话界面
                targetPostcard.withString("deviceId", UriUtil.getQueryParameterSafe(targetUri, "deviceId"));
                targetPostcard.withString("productId", UriUtil.getQueryParameterSafe(targetUri, "productId"));
                break;
            case "/kidswatch/MessageCenterActivity"://消息中心
                targetPostcard.withString("deviceId", UriUtil.getQueryParameterSafe(targetUri, "deviceId"));
                targetPostcard.withString("productId", UriUtil.getQueryParameterSafe(targetUri, "productId"));
                targetPostcard.withString("msgType", UriUtil.getQueryParameterSafe(targetUri, "msgType"));
                break;
            case "/template/floor_more": //更多页面
                targetPostcard.withString("floor_id", UriUtil.getQueryParameterSafe(targetUri, "floor_id"));
                targetPostcard.withString("operation_id", UriUtil.getQueryParameterSafe(targetUri, "operation_id"));
                targetPostcard.withString("floor_template_more_title", UriUtil.getQueryParameterSafe(targetUri, "floor_template_more_title"));
                targetPostcard.withString("floor_template_type", UriUtil.getQueryParameterSafe(targetUri, "floor_template_type"));
                targetPostcard.withString("code", UriUtil.getQueryParameterSafe(targetUri, "code"));
                // The value arrives as text and is stored as an int extra.
                String showParam = UriUtil.getQueryParameterSafe(targetUri, "more_page_cards_view_show");

                try {
                    int show = NumberUtils.INSTANCE.toIntSafely(showParam);
                    targetPostcard.withInt("more_page_cards_view_show", show);
                } catch (Throwable e) {
                    LogUtil.logError(TAG, "parse MORE_PAGE_CARDS_VIEW_SHOW failed");
                }

                break;
            case "/device/out_qr_connect": //外部配网
                targetPostcard.withString("qrCode", UriUtil.getQueryParameterSafe(targetUri, "qrCode"));
                break;
            // watch_connect falls through to the migration case, so both paths receive the same
            // parameters.
            case "/device/watch_connect":

            case "/device/watch_migration"://儿童手表换机
                targetPostcard.withString("prdId", UriUtil.getQueryParameterSafe(targetUri, "prdId"));
                targetPostcard.withString("token", UriUtil.getQueryParameterSafe(targetUri, "token"));
                // The query parameter sn is stored under the extra name connectDeviceSn.
                targetPostcard.withString("connectDeviceSn", UriUtil.getQueryParameterSafe(targetUri, "sn"));
                targetPostcard.withString("devType", UriUtil.getQueryParameterSafe(targetUri, "devType"));
                targetPostcard.withString("subDevType", UriUtil.getQueryParameterSafe(targetUri, "subDevType"));
                // familyId, oldDevId and oldDevName are optional and are put only when present and
                // non-empty.
                if (!StringUtil.isNullOrEmpty(UriUtil.getQueryParameterSafe(targetUri, "familyId"))) {
                    targetPostcard.withString("familyId", UriUtil.getQueryParameterSafe(targetUri, "familyId"));
                }
                if (!StringUtil.isNullOrEmpty(UriUtil.getQueryParameterSafe(targetUri, "oldDevId"))) {
                    targetPostcard.withString("oldDevId", UriUtil.getQueryParameterSafe(targetUri, "oldDevId"));
                }
                if (!StringUtil.isNullOrEmpty(UriUtil.getQueryParameterSafe(targetUri, "oldDevName"))) {
                    targetPostcard.withString("oldDevName", UriUtil.getQueryParameterSafe(targetUri, "oldDevName"));
                }
                break;
            default:
                // Any path not listed still receives wi when it is non-empty.
                if (!StringUtil.isNullOrEmpty(UriUtil.getQueryParameterSafe(targetUri, "wi"))) {
                    targetPostcard.withString("wi", UriUtil.getQueryParameterSafe(targetUri, "wi"));
                }
                break;
        }
    }

    /**
     * Opens shop pages through JumpUtils using extras that putRouteParams has already placed.
     * Returns false for every other path so that navigate falls back to ARouter.
     */
    public final boolean jumpByPage(Context context, Postcard postcard, String convertPath) {
        //wi 编码后如果超过100，取wi第一个“）”之后的内容，如果还是超过100，丢弃
        String wi = postcard.getExtras().getString("wi");
        // An empty encodeWi means no wi is passed on.
        String encodeWi = "";
        if (!StringUtil.isNullOrEmpty(wi)) {
            // wi is Base64-encoded from its UTF-8 bytes on one line with '=' padding removed. Up
            // to 74 bytes pass the limit of 100: 74 bytes give 100 characters with one '=' that is
            // stripped, leaving 99. 75 bytes give exactly 100 and trigger the fallback.
            encodeWi = Base64.encodeToString(wi.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).replaceAll("=", "");
            if (encodeWi.length() >= 100) {
                // Keeps the text after the first ')'. With no ')' indexOf is -1, so the whole
                // string is kept, re-encodes to the same length and is dropped by the second
                // check.
                String substring = wi.substring(wi.indexOf(")") + 1);
                if (!TextUtils.isEmpty(substring)) {
                    encodeWi = Base64.encodeToString(substring.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).replaceAll("=", "");
                    if (encodeWi.length() >= 100) {
                        encodeWi = "";
                    }
                } else {
                    // A wi that ends in ')' leaves nothing after it, so no wi is sent.
                    encodeWi = "";
                }
            }
        }

        LogUtil.logInfo(TAG, "encodeWi is empty:" + TextUtils.isEmpty(encodeWi));
        switch (convertPath) {
            case "/choice_basic_/QxActivityDetailsActivity":
                // For the two detail pages, the encoded wi is passed as an argument even when
                // empty.
                JumpUtils.jumpToUrlWithWi(context, postcard.getExtras().getString("active_id"), encodeWi);
                break;
            case "/choice_basic_/QxGoodsDetailsActivity":
                JumpUtils.jumpToGoodsDetailsWithWi(context, postcard.getExtras().getString("active_id"), encodeWi);
                break;
            case "/choice_basic_/QxWebView":
                if (!TextUtils.isEmpty(encodeWi)) {
                    // For the other three pages, a non-empty wi is stored in HShopBasicConfig
                    // before the jump, and an empty one leaves the stored value unchanged.
                    HShopBasicConfig.Companion.setWi(encodeWi);
                }
                JumpUtils.jumpToUrl(context, postcard.getExtras().getString("url"));
                break;
            case "/category/virtual_category_new":
                if (!TextUtils.isEmpty(encodeWi)) {
                    HShopBasicConfig.Companion.setWi(encodeWi);
                }
                JumpUtils.jumpToVirtualCategory(postcard.getExtras().getString("title"), postcard.getExtras().getString("category_id"));
                break;
            case "/funding/funding_list":
                if (!TextUtils.isEmpty(encodeWi)) {
                    HShopBasicConfig.Companion.setWi(encodeWi);
                }
                JumpUtils.jumpToCrowdFundingList();
                break;
            default:
                return false;
        }
        // Only the five handled paths reach this return.
        return true;
    }

    /**
     * Bridges ARouter's callbacks to the Flowable emitter, so a navigation ends with either one
     * result and completion or one error.
     */
    public static class InnerNavigationCallback implements NavigationCallback {

        public Emitter<NavigateResult> emitter;

        public InnerNavigationCallback(Emitter<NavigateResult> emitter) {
            this.emitter = emitter;
        }

        /**
         * Nothing is emitted when the route is found; the outcome comes from onArrival, onLost or
         * onInterrupt.
         */
        @Override
        public void onFound(Postcard postcard) {

        }

        @Override
        public void onLost(Postcard postcard) {
            // A route that cannot be found gives PROCEED, leaving the URI to later handling.
            if (emitter != null) {
                emitter.onNext(NavigateResult.PROCEED);
                emitter.onComplete();
            }
        }

        @Override
        public void onArrival(Postcard postcard) {
            if (emitter != null) {
                emitter.onNext(NavigateResult.CONSUMED_PROCEED);
                emitter.onComplete();
            }
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            if (emitter != null) {
                // The reason for the interrupt is read from the postcard tag. RedirectThrowable
                // counts as handled, NoneThrowable is sent downstream as an error with no item,
                // and any other tag, including none, gives PROCEED.
                if (postcard.getTag() instanceof RedirectThrowable) {
                    emitter.onNext(NavigateResult.CONSUMED_PROCEED);
                    emitter.onComplete();
                } else if (postcard.getTag() instanceof NoneThrowable) {
                    emitter.onError((NoneThrowable) postcard.getTag());
                } else {
                    emitter.onNext(NavigateResult.PROCEED);
                    emitter.onComplete();
                }
            }
        }
    }
}
