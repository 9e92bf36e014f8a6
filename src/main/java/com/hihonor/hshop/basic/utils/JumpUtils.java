/*
 * Turns shop URLs and deep links into in-app navigation through ARouter routes. Tracking values
 * (cid, wi, nid, nwi) flow both ways: jumpToUrl stores them in HShopBasicConfig when the URL
 * carries them, or appends the stored values to a URL that lacks them, before it picks a target.
 * Deep links become a PushDeepLinkBean that jumpByDeepLink dispatches by numeric id, and id 5
 * feeds back into jumpToUrl. Several targets depend on the HShopBasicConfig flags isDcNine,
 * isDcTen, isDcTwelve and isEnable.
 */
package com.hihonor.hshop.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hihonor.hshop.basic.R;
import com.hihonor.hshop.basic.bean.Jump2HomeEvent;
import com.hihonor.hshop.basic.bean.PushDeepLinkBean;
import com.hihonor.hshop.basic.config.HShopBasicConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class JumpUtils {
    /**
     * Returns the model query value, or null when the parameter is absent. Returns an empty string
     * if parsing throws, for example on a null URL.
     */
    public static String parseModel(String str) {
        try {
            return Uri.parse(str).getQueryParameter("model");
        } catch (Exception e) {
            LogUtil.logError("pareModel failed");
            return "";
        }
    }

    /**
     * Stores a non-empty wi query value in HShopBasicConfig; an absent or empty value leaves the
     * stored one unchanged. parseNwi, parseNid and parseCid follow the same pattern for their own
     * keys.
     */
    public static void parseWi(String str) {
        try {
            String queryParameter = Uri.parse(str).getQueryParameter("wi");
            if (TextUtils.isEmpty(queryParameter)) {
                return;
            }
            LogUtil.logInfo("pareWi wi = " + queryParameter);
            HShopBasicConfig.Companion.withWi(queryParameter);
        } catch (Exception e) {
            LogUtil.logError("pareCid failed");
        }
    }

    public static void parseNwi(String str) {
        try {
            String queryParameter = Uri.parse(str).getQueryParameter("nwi");
            if (TextUtils.isEmpty(queryParameter)) {
                return;
            }
            LogUtil.logInfo("pareNWi nwi = " + queryParameter);
            HShopBasicConfig.Companion.withNwi(queryParameter);
        } catch (Exception e) {
            LogUtil.logError("pareNwi failed");
        }
    }

    public static void parseNid(String str) {
        try {
            String queryParameter = Uri.parse(str).getQueryParameter("nid");
            if (TextUtils.isEmpty(queryParameter)) {
                return;
            }
            LogUtil.logInfo("pareNid nid = " + queryParameter);
            HShopBasicConfig.Companion.withNid(queryParameter);
        } catch (Exception e) {
            LogUtil.logError("pareNid failed");
        }
    }

    public static void parseCid(String str) {
        try {
            String queryParameter = Uri.parse(str).getQueryParameter("cid");
            if (TextUtils.isEmpty(queryParameter)) {
                return;
            }
            LogUtil.logInfo("pareCid cid = " + queryParameter);
            HShopBasicConfig.Companion.withCid(queryParameter);
        } catch (Exception e) {
            LogUtil.logError("pareCid failed");
        }
    }

    /**
     * Checks three cases in order: id on a /product? URL, then id on a /productDetail? URL, then
     * prdId on a /product? URL. Anything else gives null. For a path /product?prdId=42, the first
     * two checks fail and the third returns 42. A null input throws inside the try and also
     * returns null.
     */
    public static String parseProductId(String str) {
        String queryParameter;
        try {
            Uri uri = Uri.parse(str);
            if (str.contains("/product?") && !TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                return uri.getQueryParameter("id");
            }
            if (str.contains("/productDetail?") && !TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                return uri.getQueryParameter("id");
            }
            if (!str.contains("/product?") || TextUtils.isEmpty(uri.getQueryParameter("prdId"))) {
                return null;
            }
            queryParameter = uri.getQueryParameter("prdId");
            return queryParameter;
        } catch (Exception e) {
            LogUtil.logError("parePrdId failed");
            return null;
        }
    }

    /**
     * Always returns a bean, even when parsing fails partway. The params list is attached before
     * the try, so entries added before an exception are kept. A non-numeric jumpId or jumpType
     * throws NumberFormatException, and every later parameter is then skipped. A URI without a
     * scheme fails on the first check and leaves the bean empty.
     */
    public static PushDeepLinkBean parseNewDeepLink(Uri uri) {
        PushDeepLinkBean pushDeepLinkBean = new PushDeepLinkBean();
        List<PushDeepLinkBean.PushDeepLinkParams> arrayList = new ArrayList<>();
        pushDeepLinkBean.setParams(arrayList);
        try {
            String scheme = uri.getScheme();
            String path = uri.getPath();
            // An https product-detail path sets the id to 2, the product case in jumpByDeepLink.
            // An explicit jumpId read below overrides it.
            if (scheme.startsWith("https") && path.startsWith("/pageProduct/productDetail")) {
                pushDeepLinkBean.setId(2);
            }
            String queryParameter = uri.getQueryParameter("jumpId");
            if (!TextUtils.isEmpty(queryParameter)) {
                pushDeepLinkBean.setId(Integer.parseInt(queryParameter));
            }
            String queryParameter2 = uri.getQueryParameter("jumpType");
            if (!TextUtils.isEmpty(queryParameter2)) {
                pushDeepLinkBean.setType(Integer.parseInt(queryParameter2));
            }
            String queryParameter3 = uri.getQueryParameter("cid");
            if (!TextUtils.isEmpty(queryParameter3)) {
                PushDeepLinkBean.PushDeepLinkParams pushDeepLinkParams = new PushDeepLinkBean.PushDeepLinkParams();
                pushDeepLinkParams.setKey("cid");
                pushDeepLinkParams.setValue(queryParameter3);
                arrayList.add(pushDeepLinkParams);
            }
            String queryParameter4 = uri.getQueryParameter("wi");
            if (!TextUtils.isEmpty(queryParameter4)) {
                PushDeepLinkBean.PushDeepLinkParams pushDeepLinkParams2 = new PushDeepLinkBean.PushDeepLinkParams();
                pushDeepLinkParams2.setKey("wi");
                pushDeepLinkParams2.setValue(queryParameter4);
                arrayList.add(pushDeepLinkParams2);
            }
            String queryParameter5 = uri.getQueryParameter("prdId");
            if (!TextUtils.isEmpty(queryParameter5)) {
                PushDeepLinkBean.PushDeepLinkParams pushDeepLinkParams3 = new PushDeepLinkBean.PushDeepLinkParams();
                pushDeepLinkParams3.setKey("prdId");
                pushDeepLinkParams3.setValue(queryParameter5);
                arrayList.add(pushDeepLinkParams3);
            }
            // id is stored under the prdId key, so a URL with both prdId and id yields two prdId
            // entries, with prdId first.
            String queryParameter6 = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(queryParameter6)) {
                PushDeepLinkBean.PushDeepLinkParams pushDeepLinkParams4 = new PushDeepLinkBean.PushDeepLinkParams();
                pushDeepLinkParams4.setKey("prdId");
                pushDeepLinkParams4.setValue(queryParameter6);
                arrayList.add(pushDeepLinkParams4);
            }
            String queryParameter7 = uri.getQueryParameter("csku");
            if (!TextUtils.isEmpty(queryParameter7)) {
                PushDeepLinkBean.PushDeepLinkParams pushDeepLinkParams5 = new PushDeepLinkBean.PushDeepLinkParams();
                pushDeepLinkParams5.setKey("csku");
                pushDeepLinkParams5.setValue(queryParameter7);
                arrayList.add(pushDeepLinkParams5);
            }
            // sbomCode is stored under the csku key and added after any entry from a csku
            // parameter.
            String queryParameter8 = uri.getQueryParameter("sbomCode");
            if (!TextUtils.isEmpty(queryParameter8)) {
                PushDeepLinkBean.PushDeepLinkParams pushDeepLinkParams6 = new PushDeepLinkBean.PushDeepLinkParams();
                pushDeepLinkParams6.setKey("csku");
                pushDeepLinkParams6.setValue(queryParameter8);
                arrayList.add(pushDeepLinkParams6);
            }
            String queryParameter9 = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(queryParameter9)) {
                pushDeepLinkBean.setUrl(queryParameter9);
            }
            String queryParameter10 = uri.getQueryParameter("isPreLogin");
            if (!TextUtils.isEmpty(queryParameter10)) {
                // Only the exact string true sets pre-login; any other non-empty value clears it.
                pushDeepLinkBean.setPreLogin("true".equals(queryParameter10));
            }
            String queryParameter11 = uri.getQueryParameter("searchOriginalMsg");
            if (!TextUtils.isEmpty(queryParameter11)) {
                // The search text is cut to its first 500 characters and stored under the key
                // searchWord.
                String str = queryParameter11.length() > 500 ? queryParameter11.substring(0, 500) : queryParameter11;
                PushDeepLinkBean.PushDeepLinkParams pushDeepLinkParams7 = new PushDeepLinkBean.PushDeepLinkParams();
                pushDeepLinkParams7.setKey("searchWord");
                pushDeepLinkParams7.setValue(str);
                arrayList.add(pushDeepLinkParams7);
            }
        } catch (Exception e) {
            LogUtil.logError("parseNewDeepLinkUrl failed");
        }
        return pushDeepLinkBean;
    }

    /**
     * A launchExtra parameter holds a URL-encoded JSON bean, which is decoded and deserialized
     * directly. Without it, the whole URI is parsed field by field. A syntax error thrown by Gson
     * is not caught here and reaches the caller.
     */
    public static PushDeepLinkBean parsePullDeepLink(String str) {
        String queryParameter;
        Uri uri = Uri.parse(str);
        try {
            queryParameter = uri.getQueryParameter("launchExtra");
        } catch (Exception e) {
            LogUtil.logError("parsePullUrl failed");
            queryParameter = null;
        }
        if (TextUtils.isEmpty(queryParameter)) {
            return parseNewDeepLink(Uri.parse(str));
        }
        return new Gson().fromJson(StringUtilEx.INSTANCE.urlDecode(queryParameter), PushDeepLinkBean.class);
    }

    /**
     * Only checks that the path can be routed and does not navigate. A registered
     * PretreatmentService can veto the path first. Then LogisticsCenter.completion resolves the
     * route and throws NoRouteFoundException when no route matches.
     */
    public static boolean navigateIfRouteExists(Context context, String str) {
        PretreatmentService pretreatmentService = ARouter.getInstance().navigation(PretreatmentService.class);
        if (pretreatmentService != null && !pretreatmentService.onPretreatment(context, ARouter.getInstance().build(str))) {
            return false;
        }
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(str));
            return true;
        } catch (NoRouteFoundException e) {
            return false;
        }
    }

    /**
     * Targets are tried in order: qx: deep links, then the recycle host, then product URLs, then
     * model=health. Every other URL opens in a web activity chosen by isDcNine. The tracking steps
     * run first, so the URL passed to each target already carries the stored values.
     */
    public static void jumpToUrl(Context context, String str) {
        LogUtil.logInfo("jump2Activity  url = " + str);
        if (TextUtils.isEmpty(str)) {
            CustomToastUtil.getInstance().showShortToast(context, "url is empty");
            return;
        }
        // If the URL names a cid, that value replaces the stored one; otherwise a stored non-empty
        // cid is appended to the URL. The wi, nid and nwi blocks below repeat this pattern.
        if (str.contains("cid=")) {
            parseCid(str);
        } else {
            HShopBasicConfig.Companion companion = HShopBasicConfig.Companion;
            if (!TextUtils.isEmpty(companion.getCidValue())) {
                HShopUtil hShopUtil = HShopUtil.INSTANCE;
                String cidValue = companion.getCidValue();
                Objects.requireNonNull(cidValue);
                str = hShopUtil.appendQueryParam(str, "cid", cidValue);
                LogUtil.logInfo("拼接cid到url，cid=" + companion.getCidValue());
            }
        }
        if (str.contains("wi=")) {
            parseWi(str);
        } else {
            HShopBasicConfig.Companion companion2 = HShopBasicConfig.Companion;
            if (!TextUtils.isEmpty(companion2.getWiValue())) {
                HShopUtil hShopUtil2 = HShopUtil.INSTANCE;
                String wiValue = companion2.getWiValue();
                Objects.requireNonNull(wiValue);
                str = hShopUtil2.appendQueryParam(str, "wi", wiValue);
                LogUtil.logInfo("拼接wi到url，wi=" + companion2.getWiValue());
            }
        }
        if (str.contains("nid=")) {
            parseNid(str);
        } else {
            HShopBasicConfig.Companion companion3 = HShopBasicConfig.Companion;
            if (!TextUtils.isEmpty(companion3.getNidValue())) {
                HShopUtil hShopUtil3 = HShopUtil.INSTANCE;
                String nidValue = companion3.getNidValue();
                Objects.requireNonNull(nidValue);
                str = hShopUtil3.appendQueryParam(str, "nid", nidValue);
                LogUtil.logInfo("拼接nid到url，nid=" + companion3.getNidValue());
            }
        }
        if (str.contains("nwi=")) {
            parseNwi(str);
        } else {
            HShopBasicConfig.Companion companion4 = HShopBasicConfig.Companion;
            if (!TextUtils.isEmpty(companion4.getNwiValue())) {
                HShopUtil hShopUtil4 = HShopUtil.INSTANCE;
                String nwiValue = companion4.getNwiValue();
                Objects.requireNonNull(nwiValue);
                str = hShopUtil4.appendQueryParam(str, "nwi", nwiValue);
                LogUtil.logInfo("拼接wi到url，nwi=" + companion4.getNwiValue());
            }
        }
        // A qx: link is dispatched with fromNegativeScreen false; a deep link with id 5 comes back
        // into this method with its url.
        if (str.startsWith("qx:")) {
            jumpByDeepLink(context, parsePullDeepLink(str), false);
            return;
        }
        if (str.contains("qinxuan-m.aihuishou.com")) {
            jumpToLoveRecycle(context, str);
            return;
        }
        String strParseProductId = parseProductId(str);
        if (!TextUtils.isEmpty(strParseProductId)) {
            jumpToGoodsDetails(context, strParseProductId);
            return;
        }
        if ("health".equals(parseModel(str))) {
            jumpToHealth(context, str);
        } else if (HShopBasicConfig.Companion.isDcNine()) {
            ARouter.getInstance().build("/choiceApp/web/quickWebActivity").withString("active_id", str).navigation();
        } else {
            ARouter.getInstance().build("/choice_basic_/QxActivityDetailsActivity").withString("active_id", str).navigation();
        }
    }

    /**
     * Passes an empty cid, so only wi is stored before the jump.
     */
    public static void jumpToUrlWithWi(Context context, String str, String str2) {
        jumpToUrlWithIds(context, str, "", str2);
    }

    /**
     * Storing cid and wi first lets jumpToUrl append them to a URL that lacks them. Empty
     * arguments leave the stored values unchanged.
     */
    public static void jumpToUrlWithIds(Context context, String str, String str2, String str3) {
        if (!TextUtils.isEmpty(str2)) {
            LogUtil.logInfo("jump2ActivityWithCid  cid = " + str2);
            HShopBasicConfig.Companion.withCid(str2);
        }
        if (!TextUtils.isEmpty(str3)) {
            LogUtil.logInfo("jump2ActivityWithWi  wi = " + str3);
            HShopBasicConfig.Companion.withWi(str3);
        }
        jumpToUrl(context, str);
    }

    public static void jumpToGoodsDetails(Context context, String str) {
        if (HShopBasicConfig.Companion.isDcNine()) {
            ARouter.getInstance().build("/goods/details").withString("active_id", str).navigation();
        } else {
            ARouter.getInstance().build("/choice_basic_/QxGoodsDetailsActivity").withString("active_id", str).navigation();
        }
    }

    /**
     * The SKU code is passed only on the isDcNine route; the other route gets just the product id.
     */
    public static void jumpToGoodsDetailsWithSku(String str, String str2) {
        if (HShopBasicConfig.Companion.isDcNine()) {
            ARouter.getInstance().build("/goods/details").withString("active_id", str).withString("extra_skuCode", str2).navigation();
        } else {
            ARouter.getInstance().build("/choice_basic_/QxGoodsDetailsActivity").withString("active_id", str).navigation();
        }
    }

    public static void jumpToGoodsDetailsWithIds(Context context, String str, String str2, String str3) {
        if (!TextUtils.isEmpty(str2)) {
            LogUtil.logInfo("jump2GoodsDetailsWithCid  cid = " + str2);
            HShopBasicConfig.Companion.withCid(str2);
        }
        if (!TextUtils.isEmpty(str3)) {
            LogUtil.logInfo("jump2GoodsDetailsWithCid  wi = " + str3);
            HShopBasicConfig.Companion.withWi(str3);
        }
        jumpToGoodsDetails(context, str);
    }

    public static void jumpToGoodsDetailsWithWi(Context context, String str, String str2) {
        jumpToGoodsDetailsWithIds(context, str, "", str2);
    }

    /**
     * With isEnable, the address list opens as a web order page; otherwise the native address
     * route is used.
     */
    public static void jumpToAddress() {
        if (HShopBasicConfig.Companion.isEnable()) {
            jumpToWapOrder(WapOrderUrlUtils.addressListUrl);
        } else {
            ARouter.getInstance().build("/choiceApp/address").navigation();
        }
    }

    /**
     * Shows a browser chooser when some activity can handle the VIEW intent. If none can, only a
     * toast is shown and nothing starts.
     */
    public static void openInBrowser(String str, Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            CustomToastUtil.getInstance().showLongToast(context, "您将离开本应用，前往浏览器查看相关内容");
            context.startActivity(Intent.createChooser(intent, UIUtils.getString(context, R.string.mall_basic_qx_select_a_browser)));
        } else {
            CustomToastUtil.getInstance().showLongToast(context, UIUtils.getString(context, R.string.mall_basic_qx_no_match_program));
        }
    }

    /**
     * A blank URL does nothing. A coupon-list URL with a batch code or code opens the native
     * coupon product list. Anything else falls back to jumpToUrl.
     */
    public static void jumpToCouponUrl(Context context, String str) {
        StringUtilEx stringUtilEx = StringUtilEx.INSTANCE;
        if (stringUtilEx.isNotBlank(str)) {
            String strParseCouponParam = parseCouponParam(str);
            if (stringUtilEx.isNotBlank(strParseCouponParam)) {
                ARouter.getInstance().build("/choiceApp/coupon/couponProductList").withString("extra_type", strParseCouponParam).navigation();
            } else {
                jumpToUrl(context, str);
            }
        }
    }

    /**
     * Joins batchCode and code with an underscore when at least one is non-blank. A missing one is
     * concatenated as the text null, so batchCode=A1 alone gives A1_null. URLs without the
     * coupon-list path give null.
     */
    public static String parseCouponParam(String str) {
        if (str.contains("/pageCoupon/couponProductList?")) {
            Uri uri = Uri.parse(str);
            String queryParameter = uri.getQueryParameter("batchCode");
            String queryParameter2 = uri.getQueryParameter("code");
            StringUtilEx stringUtilEx = StringUtilEx.INSTANCE;
            if (stringUtilEx.isNotBlank(queryParameter) || stringUtilEx.isNotBlank(queryParameter2)) {
                return queryParameter + "_" + queryParameter2;
            }
            return null;
        }
        return null;
    }

    /**
     * With isDcTen, home is tab 3 of the main route. Otherwise a Jump2HomeEvent is posted on the
     * default EventBus for any subscriber to handle.
     */
    public static void jumpToHome(Context context) {
        if (HShopBasicConfig.Companion.isDcTen()) {
            jumpToMyHonorProduct(context);
        } else {
            LogUtil.logInfo("发送跳转到首页通知");
            EventBus.getDefault().post(new Jump2HomeEvent());
        }
    }

    public static void jumpToMyOrders() {
        if (HShopBasicConfig.Companion.isDcTen()) {
            jumpToMyHonorOrders();
        } else {
            jumpToMyMallOrders();
        }
    }

    /**
     * Every web order page goes through the same toWap route with the page URL as extra_url.
     * jumpToWapOrderPage and jumpToWapServicePage only choose which WapOrderUrlUtils URL to pass.
     */
    public static void jumpToWapOrder(String str) {
        ARouter.getInstance().build("/choiceApp/order/toWap").withString("extra_url", str).navigation();
    }

    public static void jumpToWapOrderPage() {
        jumpToWapOrder(WapOrderUrlUtils.memberOrderUrl);
    }

    public static void jumpToWapServicePage() {
        jumpToWapOrder(WapOrderUrlUtils.aihuishouOrderListUrl);
    }

    /**
     * Shows a short toast (duration 0) before opening the recycle page with the full URL.
     */
    public static void jumpToLoveRecycle(Context context, String str) {
        LogUtil.logDebug("gotoLoveRecyclePage ...");
        Toast.makeText(context, context.getResources().getString(R.string.mall_basic_go_to_love_recycler), 0).show();
        ARouter.getInstance().build("/choiceApp/loveActivity").withString("url", str).navigation();
    }

    public static void jumpToMyHonorOrders() {
        LogUtil.logInfo("jump2MyHonorOrderCenter");
        ARouter.getInstance().build("/routerService/myOrder").navigation();
    }

    public static void jumpToMyMallOrders() {
        LogUtil.logInfo("jump2MyMallOrderCenter");
        ARouter.getInstance().build("/MineMallRouter/MyMallWeb").withString("extra_url", EnvConstants.orderUrl).navigation();
    }

    public static void jumpToMyHonorProduct(Context context) {
        LogUtil.logInfo("jump2MyHonorProduct");
        ARouter.getInstance().build("/routerService/main").withInt("tab_index", 3).navigation();
    }

    /**
     * Uses the native health screen when its route resolves, passing 1 for isDcNine and 0
     * otherwise. isDcTwelve overrides either choice with 2. If the route is missing, the URL opens
     * in the web activity instead.
     */
    public static void jumpToHealth(Context context, String str) {
        int i;
        if (navigateIfRouteExists(context, "/choiceHome/health")) {
            LogUtil.logInfo("jump2Health 运动健康首页存在，跳转到运动健康原生界面");
            if (HShopBasicConfig.Companion.isDcNine()) {
                i = 1;
            } else {
                i = 0;
            }
            if (HShopBasicConfig.Companion.isDcTwelve()) {
                i = 2;
            }
            ARouter.getInstance().build("/choiceHome/health").withInt("active_id", i).navigation();
            return;
        }
        LogUtil.logInfo("jump2Health 运动健康首页不存在，以网页的方式打开运动健康页面");
        ARouter.getInstance().build("/choice_basic_/QxActivityDetailsActivity").withString("active_id", str).navigation();
    }

    public static void jumpToCrowdFundingList() {
        LogUtil.logDebug("jump2CrowdFundingList");
        ARouter.getInstance().build("/funding/funding_list").withBoolean("isFromNegativeScreen", false).navigation();
    }

    /**
     * isFromNegativeScreen is always false here, unlike the id 6 and 7 branches of jumpByDeepLink,
     * which pass on the caller's flag.
     */
    public static void jumpToVirtualCategory(String str, String str2) {
        LogUtil.logDebug("jump2VirtualCategory title:" + str + ",virtualCategoryId:" + str2);
        ARouter.getInstance().build("/category/virtual_category_new").withString("key_VirtualCategory_id", str2).withString("key_VirtualCategory_NAME", str).withBoolean("isFromNegativeScreen", false).navigation();
    }

    /**
     * Dispatches on the bean's id, and fromNegativeScreen is passed on only for ids 6, 7 and 8.
     * Ids with no branch here, such as 1, 21 or 22, do nothing.
     */
    public static void jumpByDeepLink(Context context, PushDeepLinkBean pushDeepLinkBean, boolean fromNegativeScreen) {
        int id = pushDeepLinkBean.getId();
        LogUtil.logInfo("type=" + id);
        if (2 == id) {
            // Id 2 opens the product named by the prdId entry, which parseNewDeepLink also fills
            // from an id parameter.
            String value = pushDeepLinkBean.getValue("prdId");
            jumpToGoodsDetails(context, value);
            LogUtil.logWarn("prd_id============ " + value);
            return;
        }
        if (5 == id) {
            jumpToUrl(context, pushDeepLinkBean.getUrl());
            return;
        }
        if (6 == id) {
            String value2 = pushDeepLinkBean.getValue("categoryId");
            ARouter.getInstance().build("/category/virtual_category_new").withString("key_VirtualCategory_id", value2).withBoolean("isFromNegativeScreen", fromNegativeScreen).navigation();
            return;
        }
        if (7 == id) {
            ARouter.getInstance().build("/funding/funding_list").withBoolean("isFromNegativeScreen", fromNegativeScreen).navigation();
            return;
        }
        if (8 == id) {
            LogUtil.logWarn("jumpByDeeplink 优惠券");
            ARouter.getInstance().build("/choiceApp/coupon").withBoolean("isFromNegativeScreen", fromNegativeScreen).navigation();
            return;
        }
        if (9 == id) {
            jumpToHealth(context, pushDeepLinkBean.getUrl());
            return;
        }
        if (10 == id) {
            ARouter.getInstance().build("/choiceApp/preemption").navigation();
            return;
        }
        if (11 == id) {
            ARouter.getInstance().build("/choiceApp/MyAssemble").navigation();
            return;
        }
        if (12 == id) {
            ARouter.getInstance().build("/choiceApp/MyAppointment").navigation();
            return;
        }
        if (13 == id) {
            ARouter.getInstance().build("/choiceApp/businessCooperation").navigation();
            return;
        }
        if (14 == id) {
            jumpToWapServicePage();
            return;
        }
        if (15 == id) {
            ARouter.getInstance().build("/choiceApp/help").navigation();
            return;
        }
        if (16 == id) {
            jumpToAddress();
            return;
        }
        if (26 == id) {
            jumpToWapOrderPage();
            return;
        }
        // These six ids all share one transfer route, which receives the id itself as extra_type.
        if (17 == id || 18 == id || 19 == id || 20 == id || 23 == id || 24 == id) {
            ARouter.getInstance().build("/choiceApp/routeTransfer").withInt("extra_type", id).navigation();
        } else if (25 == id) {
            jumpToWapOrder(pushDeepLinkBean.getUrl());
        }
    }
}
