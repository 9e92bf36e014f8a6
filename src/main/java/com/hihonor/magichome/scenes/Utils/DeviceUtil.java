/*
 * Loads device icons into ImageViews with Glide and resolves bundled fallback icons. Callers pass
 * a product id, an icon id and a mode that names an icon file such as Icon_L.png. loadDeviceIcon
 * chooses between a remote URL built from ScenesManager base URLs and a local drawable named by
 * the icon id. getDefaultIconResId supplies the fallback by mapping the device type and mode
 * through one of the per-type tables. Loads record what they requested in the view's
 * R.id.headset_icon_url tag, and asynchronous fallbacks check that tag so a view reused for
 * another device is not overwritten.
 */
package com.hihonor.magichome.scenes.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hihonor.magichome.scenes.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.scenes.R;
import com.hihonor.magichome.scenes.api.ScenesManager;
import com.hihonor.magichome.scenes.model.ProductInfo;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;
import java.util.Objects;

public class DeviceUtil {
    /**
     * Uppercased once at class load with the default locale in effect then, so the stored value
     * does not follow later locale changes.
     */
    public static final String WATCH_GS_NAME = "Acme Watch GS".toUpperCase(Locale.getDefault());
    public static final String WATCH_GS_NAME_LOCALIZED = "Acme GS".toUpperCase(Locale.getDefault());
    private static final String TAG = DeviceUtil.class.getSimpleName();

    public static boolean sEnabled = false;

    /**
     * Icon file names that arrive as the mode argument; the lookup tables below switch on them,
     * and the remote URLs end with them.
     */
    private static final String WATCH_ICON_XXL = "Icon_XXL.png";
    private static final String WATCH_ICON_XL = "Icon_XL.png";
    private static final String WATCH_ICON_L = "Icon_L.png";
    private static final String WATCH_ICON_L1 = "Icon_L1.png";
    private static final String WATCH_ICON_L2 = "Icon_L2.png";
    private static final String WATCH_ICON_M = "Icon_M.png";
    private static final String WATCH_ICON_S = "Icon_S.png";
    private static final String WATCH_ICON_XS = "Icon_XS.png";
    private static final String WATCH_ICON_XXL_SPECIFICATION_GREY = "Icon_XXL_grey.png";

    public static String getTag() {
        return TAG;
    }

    /**
     * 判断上下文是否可用
     *
     * @param context 入参
     * @return 结果
     */
    public static boolean isContextValid(Context context) {
        return isActivityAlive(context);
    }

    /**
     * loadImageWithPlaceholder
     *
     * @param context 上下文
     * @param url url
     * @param defaultRes 默认资源
     * @param imageView 控件
     */
    public static void loadImageWithPlaceholder(Context context, String url, int defaultRes, ImageView imageView) {
        loadImage(context, url, defaultRes, imageView);
    }

    /**
     * loadIconWithDefault
     *
     * @param context 上下文
     * @param url url
     * @param view 控件
     * @param defaultResId 默认图标
     */
    public static void loadIconWithDefault(Context context, String url,
                                           ImageView view, int defaultResId) {
        loadTaggedIcon(context, url, view, defaultResId);
    }

    /**
     * 根据后台传给我们的图标文件名,获取TV本地的图标资源
     *
     * @param iconName iconName
     * @return IconRes
     */
    public static int getTvIconRes(String iconName) {
        // Unknown names give 0, including the grey XXL name that the router table accepts;
        // getDefaultIconResId turns that 0 into device_load_failed. A null name throws
        // NullPointerException from the String switch; getLocalNoNetworkIconRes never passes one
        // because it returns early on an empty mode.
        int iconRes = 0;
        switch (iconName) {
            case WATCH_ICON_XXL:
                iconRes = R.mipmap.tv_icon_xxl;
                break;
            case WATCH_ICON_L:
            case WATCH_ICON_L1:
                iconRes = R.mipmap.tv_icon_l;
                break;
            case WATCH_ICON_L2:
                iconRes = R.mipmap.tv_icon_l2;
                break;
            case WATCH_ICON_XL:
                iconRes = R.mipmap.tv_icon_xl;
                break;
            case WATCH_ICON_XS:
                iconRes = R.mipmap.tv_icon_xs;
                break;
            case WATCH_ICON_M:
                iconRes = R.mipmap.tv_icon_m;
                break;
            case WATCH_ICON_S:
                iconRes = R.mipmap.tv_icon_s;
                break;
            default:
                iconRes = 0;
        }
        return iconRes;
    }

    /**
     * 根据后台传给我们的图标文件名,获取耳机本地的图标资源
     *
     * @param iconName iconName
     * @return IconRes
     */
    public static int getEarphoneIconRes(String iconName) {
        int iconRes = 0;
        // Same mapping as the TV table but with earphone icons; the grey XXL name is again
        // unmatched and gives 0.
        switch (iconName) {
            case WATCH_ICON_XXL:
                iconRes = R.mipmap.earphone_icon_xxl;
                break;
            case WATCH_ICON_L:
            case WATCH_ICON_L1:
                iconRes = R.mipmap.earphone_icon_l;
                break;
            case WATCH_ICON_L2:
                iconRes = R.mipmap.earphone_icon_l2;
                break;
            case WATCH_ICON_XL:
                iconRes = R.mipmap.earphone_icon_xl;
                break;
            case WATCH_ICON_XS:
                iconRes = R.mipmap.earphone_icon_xs;
                break;
            case WATCH_ICON_M:
                iconRes = R.mipmap.earphone_icon_m;
                break;
            case WATCH_ICON_S:
                iconRes = R.mipmap.earphone_icon_s;
                break;
            default:
                iconRes = 0;
        }
        return iconRes;
    }

    /**
     * 获取默认图标
     *
     * @param iconName 图标名称
     * @return 图标资源
     */
    public static int getDefaultDeviceIconRes(String iconName) {
        int res;
        // Unlike the other tables this never returns 0. Unmatched names, including Icon_L.png and
        // Icon_L1.png, log a warning and fall back to the XL default, so the BUG device type
        // always resolves to a bundled icon.
        switch (iconName) {
            case WATCH_ICON_S:
                res = R.mipmap.default_device_icon_s;
                break;
            case WATCH_ICON_L2:
            case WATCH_ICON_XXL:
            case WATCH_ICON_XXL_SPECIFICATION_GREY:
                res = R.mipmap.default_device_icon_xxl;
                break;
            case WATCH_ICON_XL:
                res = R.mipmap.default_device_icon_xl;
                break;
            case WATCH_ICON_M:
                res = R.mipmap.default_device_icon_m;
                break;
            case WATCH_ICON_XS:
                res = R.mipmap.default_device_icon_xs;
                break;
            default:
                LogUtil.logWarn(TAG, "getDefaultIcon, default xl, mode:" + iconName);
                res = R.mipmap.default_device_icon_xl;
                break;
        }
        LogUtil.logInfo(TAG, "getDefaultIcon, resId:" + res);
        return res;
    }

    public static int getDefaultIconResId(String prodId, String mode, String devType, Context context) {
        LogUtil.logInfo(TAG, "getDefaultIcon prodId =" + prodId + ",mode =" + mode + ", devType = " + devType);
        // Example: a null prodId, as passed by loadProductIcon, makes getLocalNoNetworkIconRes
        // return 0 at once, so device_load_failed is used. A TV device with mode Icon_XS.png gives
        // tv_icon_xs instead.
        int retIcon = getLocalNoNetworkIconRes(prodId, mode, devType, context);
        if (retIcon == 0) {
            retIcon = R.drawable.device_load_failed;
        }
        return retIcon;
    }

    /**
     * 根据后台传给我们的图标文件名,获取路由器本地的图标资源
     *
     * @param iconName
     * @return
     */
    public static int getRouterIconRes(String iconName) {
        int iconRes = 0;
        // Differs from the TV and earphone tables by accepting the grey XXL name and by mapping L
        // and L1 to router_icon_l1.
        switch (iconName) {
            case WATCH_ICON_XXL:
            case WATCH_ICON_XXL_SPECIFICATION_GREY:
                iconRes = R.mipmap.router_icon_xxl;
                break;
            case WATCH_ICON_L:
            case WATCH_ICON_L1:
                iconRes = R.mipmap.router_icon_l1;
                break;
            case WATCH_ICON_L2:
                iconRes = R.mipmap.router_icon_l2;
                break;
            case WATCH_ICON_XL:
                iconRes = R.mipmap.router_icon_xl;
                break;
            case WATCH_ICON_XS:
                iconRes = R.mipmap.router_icon_xs;
                break;
            case WATCH_ICON_M:
                iconRes = R.mipmap.router_icon_m;
                break;
            case WATCH_ICON_S:
                iconRes = R.mipmap.router_icon_s;
                break;
            default:
                iconRes = 0;
        }
        return iconRes;
    }

    /**
     * 根据名称获取 drawable 资源 ID
     */
    public static int getDrawableResId(String drawableName, Context context) {
        // Returns 0 when the name is null, or when getIdentifier finds no drawable of that name in
        // this package; loadDeviceIcon treats 0 as no local icon.
        if (drawableName == null) {
            return 0;
        }
        return context.getResources().getIdentifier(drawableName,"drawable", context.getPackageName());
    }

    /**
     * 从本地获取图标
     *
     * @param prodId
     * @param mode
     * @param deviceType
     * @return 结果
     */
    public static int getLocalNoNetworkIconRes(String prodId, String mode, String deviceType, Context mContext) {
        LogUtil.logInfo(TAG, "getNoNetWorkIconFromLoacl prodId =" + prodId + ",mode =" + mode);
        // Returns 0 when no table applies: an empty prodId or mode, a device type that cannot be
        // resolved, or a type other than the four DeviceType codes.
        int iconRes = 0;
        if (TextUtils.isEmpty(prodId) || TextUtils.isEmpty(mode)) {
            LogUtil.logWarn(TAG, "getNoNetWorkIconFromLoacl prodId or mode is null");
            return iconRes;
        }
        // 未传入deviceType时按prodId查询
        if (TextUtils.isEmpty(deviceType)) {
                // On the main thread the type comes from the product info object. On other threads
                // it comes from getDevTypeByProdId; this includes the Glide failure fallback in
                // loadSubDeviceIcon, which runs on the io scheduler.
                if (isMainThread()) {
                    ProductInfo productInfo = ScenesManager.getInstance().getProductInfoByPrdId(prodId);
                    if (productInfo != null) {
                        deviceType = productInfo.getDevType();
                    }
                } else {
                    deviceType = ScenesManager.getInstance().getDevTypeByProdId(prodId);
                }
            if (TextUtils.isEmpty(deviceType)) {
                LogUtil.logInfo(TAG, "getNoNetWorkIconFromLoacl deviceType is null");
                return iconRes;
            }
        }
        LogUtil.logInfo(TAG, "getNoNetWorkIconFromLocal, deviceType:" + deviceType);
        switch (deviceType) {
            case ConstantUtil.DeviceType.ROUTER: // 路由器
                iconRes = getRouterIconRes(mode);
                break;
            case ConstantUtil.DeviceType.TV: // 智慧屏
                iconRes = getTvIconRes(mode);
                break;
            case ConstantUtil.DeviceType.EAR_PHONE: // 耳机
                iconRes = getEarphoneIconRes(mode);
                break;
            case ConstantUtil.DeviceType.BUG: // bug
                iconRes = getDefaultDeviceIconRes(mode);
                break;
            default:
                break;
        }
        return iconRes;
    }

    public static boolean isActivityAlive(Context context) {
        // A null context counts as dead; a non-Activity context counts as alive because it has no
        // finishing state to check.
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        return !activity.isDestroyed() && !activity.isFinishing();
    }

    public static boolean isMainThread() {
        // Compares the calling thread with the main Looper's thread; getLocalNoNetworkIconRes uses
        // this to choose how it resolves the device type.
        return (Looper.getMainLooper() != null && Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    /**
     * loadIcon
     *
     * @param context 上下文
     * @param imageView 控件
     * @param info 产品信息
     * @param mode icon路径
     * @param subDevType 子设备类型
     * @param thrSubDevType 三方子类型
     */
    public static void loadProductIcon(Context context, ImageView imageView, ProductInfo info, String mode,
                                       String subDevType, String thrSubDevType) {
        if (context == null) {
            LogUtil.logWarn(TAG, "context is null");
            return;
        }
        if (imageView == null) {
            LogUtil.logWarn(TAG, "view is null");
            return;
        }
        // With no product info or icon id, the fallback is computed with a null prodId. That
        // always yields device_load_failed because getLocalNoNetworkIconRes stops on the empty
        // prodId.
        if (info == null || StringUtil.isEmpty(info.getIconId())) {
            LogUtil.logWarn(TAG, "icon id is null, use default icon");
            imageView.setImageResource(getDefaultIconResId(null, mode, null, context));
            return;
        }
        LogUtil.logInfo(TAG, "loadIcon, info.devType = " + info.getDevType() + ",subDevType = " + subDevType);
        loadDeviceIcon(context, imageView, info.getProdId(), info.getIconId(), mode,subDevType, info.getDevType(), thrSubDevType);
    }

    /**
     * loadIcon
     *
     * @param context 上下文
     * @param view 控件
     * @param prodId prodId
     * @param iconId iconId
     * @param mode icon路径
     * @param subDevTypeStr    子设备类型 数值型字符串
     * @param devType 设备类型
     * @param thrSubDevType 三方子类型
     */
    public static void loadDeviceIcon(Context context, ImageView view, String prodId, String iconId,
                                String mode, String subDevTypeStr, String devType, String thrSubDevType) {
        LogUtil.logInfo(TAG, "loadIcon proid==" + prodId + "  subDevTypeStr=" + subDevTypeStr + "   iconid=" + iconId +
            ", devType = " + devType);
        // Stays 0 when the string is null or not a number, because Integer.parseInt throws
        // NumberFormatException for both; 0 then selects the sub-device URL path below.
        int subDevType = 0;
        try {
            subDevType = Integer.parseInt(subDevTypeStr);
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "subDevTypeStr is not number " + subDevTypeStr);
        }
        if (view == null) {
            LogUtil.logWarn(TAG, "view is null");
            return;
        }
        // An empty icon id sets the bundled fallback synchronously, with no network load and no
        // tag update.
        if (StringUtil.isEmpty(iconId) || context == null) {
            view.setImageResource(getDefaultIconResId(prodId, mode, devType, context));
            LogUtil.logWarn(TAG, "icon id or context is null, use default icon");
            return;
        }
        // Returns without touching the view, so it keeps whatever image it already showed.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            LogUtil.logInfo(TAG, "context is finishing or destroyed");
            return;
        }
        // Product id "E501" takes a separate URL scheme keyed on thrSubDevType; every other
        // product follows the icon id rules in the else branch.
        if ("E501".equals(prodId)) {
            if ("scan_node".equals(thrSubDevType)) {
                // Example: prodId E501, iconId 12 and mode Icon_L.png give <content
                // base>/E501/012/Icon_L.png.
                loadTaggedIcon(context, ScenesManager.getInstance().getContentBaseUrl(prodId) + "/" +
                    prodId + "/0" + iconId + "/" + mode, view, R.drawable.device_load_failed);
            } else if (TextUtils.isEmpty(thrSubDevType)) {
                loadTaggedIcon(context, ScenesManager.getInstance().getContentBaseUrlDevPlat() + "/220/" +
                    prodId + "/icon/" + mode, view, R.drawable.device_load_failed);
            } else {
                String defaultDevPalT = ScenesManager.getInstance().getContentBaseUrlDevPlat() + "/220/" + prodId +
                    "/icon/" + mode;
                // The subtype is resolved asynchronously. defaultDevPalT, the 220 URL, is captured
                // so a failure still loads an icon. Both callbacks go through loadIconWithDefault,
                // which retags the view with the URL.
                ScenesManager.getInstance().getThrSubDevType(thrSubDevType, new DeviceCallbackBackToUIThread.Stub() {;

                    @Override
                    public void onSuccess(String thrSubDevType) throws RemoteException {
                        LogUtil.logInfo(getTag(), "loadThrIcon, getThrSubDevType, onSuccess, thrSubDevType = "
                            + thrSubDevType);
                        String subDevType = "220";
                        // Only a returned subtype starting with 222 switches the path segment. For
                        // example, "2221" gives <dev base>/222/E501/icon/<mode>, while an empty or
                        // other value keeps 220.
                        if (!TextUtils.isEmpty(thrSubDevType) && thrSubDevType.startsWith("222")) {
                            subDevType = "222";
                        }
                        String loadSubIconlUrl = ScenesManager.getInstance().getContentBaseUrlDevPlat()
                            + '/' + subDevType + "/" + prodId + "/icon/" + mode;
                        LogUtil.logDebug(getTag(), "loadThrIcon subDevType resource uri = " + loadSubIconlUrl);
                        loadIconWithDefault(context, loadSubIconlUrl, view, R.drawable.device_load_failed);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) throws RemoteException {
                        LogUtil.logInfo(getTag(), "loadThrIcon, onFail, errorInfo = " + errorInfo);
                        loadIconWithDefault(context, defaultDevPalT, view, R.drawable.device_load_failed);
                    }
                });
            }
        } else {
            if (iconId.startsWith("/")) {
                // Example: prodId P1, iconId /a/b and mode Icon_M.png give <content
                // base>/P1/a/b/Icon_M.png; a leading slash marks the icon id as a remote path.
                String uri = ScenesManager.getInstance().getContentBaseUrl(prodId)
                    + "/" + prodId + iconId + "/" + mode;
                LogUtil.logInfo(TAG, "loadIcon, uri:" + SecurityUtil.maskMiddle(uri));
                // Any subDevType of 0 or more, including the 0 from an unparsable string, tries
                // the sub-device URL first and keeps this uri as its fallback.
                if (subDevType >= 0) {
                    loadSubDeviceIcon(context, iconId, prodId, subDevType, mode, uri, view);
                } else {
                    LogUtil.logDebug(TAG, "resource uri = " + uri);
                    // Clearing the tag means any pending sub-device fallback for this view sees a
                    // different tag and skips, so it cannot replace the image started here.
                    view.setTag(R.id.headset_icon_url, "");
                    // 子设备类型为 -2 时直接使用加载失败图标
                    int failedResId;
                    if (subDevType == -2) {
                        failedResId = R.drawable.device_load_failed;
                    } else {
                        failedResId = getDefaultIconResId(prodId, mode, devType, context);
                    }
                    loadImageAndOverride(context, uri, failedResId, view);
                }
            } else {
                // Without a leading slash the icon id is treated as a local drawable name. If no
                // such drawable exists, -2 gives device_load_failed and other values give the
                // bundled per-type fallback.
                int gridIcon = getDrawableResId(iconId, context);
                if (gridIcon == 0) {
                    if (subDevType == -2) {
                        gridIcon = R.drawable.device_load_failed;
                        LogUtil.logInfo(TAG, "load to defaultIcon");
                    } else {
                        LogUtil.logWarn(TAG, "invalid iconId:" + iconId);
                        gridIcon = getDefaultIconResId(prodId, mode, devType, context);
                    }
                } else {
                    LogUtil.logInfo(TAG, "loadicon other dev icon proid" + prodId + " res=" + iconId);
                }
                // The tag holds the Integer resource id here rather than a URL. A later sub-device
                // load for this view therefore compares unequal and uses its default placeholder.
                view.setTag(R.id.headset_icon_url, gridIcon);
                try {
                    // The same resource serves as placeholder and image; any Throwable from Glide
                    // is logged and swallowed, leaving the view as it was.
                    Glide.with(context).load(gridIcon).placeholder(gridIcon).into(view);
                } catch (Throwable throwable) {
                    LogUtil.logErrorWithThrowable(TAG, "loadIcon", throwable);
                }
            }
        }
    }

    /**
     * 加载副设备icon路径
     */
    public static void loadSubDeviceIcon(Context context, String iconId, String prodId,
                                   int subDevType, String mode, String uri, ImageView view) {
        // Example: prodId P1, subDevType 3, iconId /a and mode Icon_S.png give <content
        // base>/P1/3/a/Icon_S.png.
        String loadSubIconlUrl = ScenesManager.getInstance().getContentBaseUrl(prodId) + "/" + prodId + "/"
            + subDevType + iconId + "/" + mode;
        LogUtil.logInfo(TAG, "resource uri with subDevType= " + subDevType + "  prodId=" + prodId);
        // The previous tag is read before being overwritten. A repeat request for the same URL can
        // then keep the current drawable as placeholder instead of showing the default.
        Object tag = view.getTag(R.id.headset_icon_url);
        view.setTag(R.id.headset_icon_url, loadSubIconlUrl);
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            LogUtil.logInfo(TAG, "context is finishing or destroyed");
            return;
        }
        //默认资源加载顺序,同ImageView已加载资源  >  对应话题设备加载默认图标资源 > 通用默认图标资源
        int defaultResId = getDefaultIconResId(prodId, mode, null, context);
        // The default is resolved on the calling thread, so getLocalNoNetworkIconRes picks its
        // device type source by whether that thread is the main thread.
        RequestManager requestManager = Glide.with(context);
        if (Objects.equals(loadSubIconlUrl, tag)) {
            requestManager.applyDefaultRequestOptions(new RequestOptions().placeholder(view.getDrawable()));
        } else {
            requestManager.applyDefaultRequestOptions(new RequestOptions().placeholder(defaultResId));
        }

        // SIZE_ORIGINAL loads the image at its source dimensions instead of the view size. No
        // error drawable is set because the listener handles failure.
        requestManager.load(loadSubIconlUrl)
            .override(Target.SIZE_ORIGINAL)
            .dontAnimate()
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(
                    @Nullable GlideException e,
                    Object model,
                    Target<Drawable> target,
                    boolean isFirstResource) {
                    LogUtil.logInfo(getTag(), "loadIconWithSubDevType default resource uri");
                    // The fallback resource id is computed on an io thread, where
                    // getLocalNoNetworkIconRes uses getDevTypeByProdId, and the result is
                    // delivered on the main thread.
                    Single.create(emitter -> emitDefaultIcon(prodId, mode, context, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> applyDefaultIcon(uri, loadSubIconlUrl, view, context, result));
                    // true marks the failure as handled, so Glide does not forward it to the
                    // target; the view keeps its placeholder until applyDefaultIcon runs.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                    // false lets Glide set the loaded drawable on the view as usual.
                    return false;
                }

                void emitDefaultIcon(String prodId, String mode, Context context,
                    SingleEmitter emitter) throws Throwable {
                    emitter.onSuccess(getDefaultIconResId(prodId, mode, null, context));
                }

                void applyDefaultIcon(String uri, String loadSubIconlUrl, ImageView view,
                    Context context, Object o) throws Throwable {
                    LogUtil.logDebug(getTag(), "default resource uri = " + uri);
                    Object tagNew = view.getTag(R.id.headset_icon_url);
                    // Applies only if the view's tag still equals this sub-device URL, meaning no
                    // other load has retagged it meanwhile. It then loads the plain uri with the
                    // computed default as placeholder and error image.
                    if (Objects.equals(loadSubIconlUrl, tagNew) && isContextValid(context)) {
                        loadImageWithPlaceholder(context, uri, (Integer) o, view);
                    }
                }
            })
            .into(view);
    }

    /**
     * loadImage
     *
     * @param context 上下文
     * @param url url
     * @param defaultRes 默认资源
     * @param imageView 控件
     */
    public static void loadImage(@NonNull Context context, String url, int defaultRes, @NonNull ImageView imageView) {
        try {
            // Uses defaultRes for both placeholder and error, so a failed load leaves the default
            // visible. Unlike loadTaggedIcon, it neither checks the context nor sets the view tag.
            Glide.with(context).load(url).placeholder(defaultRes).dontAnimate().error(defaultRes).into(imageView);
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(TAG, "loadImage", throwable);
        }
    }

    public static void loadImageAndOverride(Context context, String uri, int gridIcon, ImageView view) {
        try {
            // Same as loadImage but at the source image size via SIZE_ORIGINAL.
            Glide.with(context).load(uri).override(Target.SIZE_ORIGINAL).placeholder(gridIcon).dontAnimate().error(gridIcon).into(view);
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(TAG, "loadImageAndOverride: ", throwable);
        }
    }

    /**
     * thrLoadIcon
     *
     * @param context 上下文
     * @param url url
     * @param view 控件
     * @param defaultResId 默认图标
     */
    public static void loadTaggedIcon(Context context, String url,
                                       ImageView view, int defaultResId) {
        try {
            // A dead Activity context returns before the tag is set, so the view keeps its earlier
            // tag and image.
            if (!isActivityAlive(context)) {
                return;
            }
            // Tagging with the URL lets loadSubDeviceIcon compare later requests for this view.
            view.setTag(R.id.headset_icon_url, url);
            Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(defaultResId)
                .error(defaultResId)
                .into(view);
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(TAG, "loadThrIcon exception", throwable);
        }
    }
}
