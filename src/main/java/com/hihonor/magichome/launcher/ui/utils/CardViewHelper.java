/*
 * Collects static helpers used when building and handling home-screen widget cards: it maps card
 * types to AppWidget ids and numeric codes, packs device state into Bundles, and loads avatar and
 * icon Bitmaps through Glide backed by the file cache in WidgetLocalImageManager. It also routes
 * edit clicks and device refresh requests to services obtained from Server or ServiceImplManager.
 * The image loaders block on Glide futures and save fresh downloads in the background, so the next
 * call can read the local file. Shared state is limited to the per-widget click timestamps and the
 * widget-id subject, both static and process-wide.
 */
package com.hihonor.magichome.launcher.ui.utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.device.IDeviceService;
import com.hihonor.magichome.app_api.widget.IWidgetService;
import com.hihonor.magichome.launcher.model.DeviceViewComponent;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.DeviceCommonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.appwidget.AppWidgetMultipleProvider;
import com.hihonor.magichome.widget.appwidget.ChildWatchWidgetProvider;
import com.hihonor.magichome.widget.appwidget.TempWidgetProvider;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_api.bean.IconComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CardViewHelper {
    private static final String TAG = "CardViewHelper";

    /**
     * Last accepted edit-click time per widget id, in elapsedRealtime milliseconds.
     * handleSpecialAction reads and writes it to drop repeat clicks within 2000 ms, and a
     * ConcurrentHashMap keeps concurrent calls from corrupting it.
     */
    public static final Map<Integer, Long> lastClickTimes = new ConcurrentHashMap<>();

    /**
     * Stream of widget ids fed by emitWidgetId; being a PublishSubject, a subscriber only receives
     * ids emitted after it subscribes, with no replay of earlier ones.
     */
    public static final PublishSubject<Integer> widgetIdSubject = PublishSubject.create();

    /**
     * Logging-only Glide listener shared by the image loaders. Both callbacks return false, so
     * Glide still delivers the result or the failure to the target; for submit() this means get()
     * returns the bitmap or throws.
     */
    public static final RequestListener<Bitmap> bitmapRequestListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                    boolean isFirstResource) {
            LogUtil.logErrorWithThrowable(TAG, "onLoadFailed GlideException:", e);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                       boolean isFirstResource) {
            LogUtil.logInfo(TAG, "onResourceReady dataSource:" + dataSource);
            return false;
        }
    };

    /**
     * 通过卡片服务切换主题
     *
     * @param context Context
     * @return boolean
     */
    public static boolean changeTheme(Context context) {
        // Looks the service up by its registered key on every call; a missing registration yields
        // false rather than an exception.
        ILauncherCardOutService inst = (ILauncherCardOutService) ServiceImplManager.inst()
                .getService("Widget_ILauncherCardOutService");
        return inst != null && inst.changeTheme(context);
    }

    /**
     * drawableToBitmap
     *
     * @param drawable Drawable
     * @return drawableToBitmap
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // Intrinsic size is used as-is, so the drawable must report a positive width and height;
        // Bitmap.createBitmap throws for zero or negative values, such as the -1 a plain color
        // drawable reports.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, h);
        // Translucent or transparent drawables need an alpha channel (ARGB_8888); fully opaque
        // ones use RGB_565, which halves memory at 2 bytes per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * getWidgetIds
     *
     * @param viewType 卡片类型
     * @return 该类型卡片的 widget id 数组
     */
    public static int[] getWidgetIds(LCardType viewType) {
        Context context = Server.appInfo.get().getContext();
        AppWidgetManager appWidgetMgr = AppWidgetManager.getInstance(context);
        // Starts empty, so a card type without a case returns a zero-length array instead of null.
        int[] appWidgetIds = new int[0];
        switch (viewType) {
            case SINGLE:
                // This provider is named by a class-name string rather than a class literal; if
                // the string does not match a registered provider, AppWidgetManager returns no ids
                // for it.
                appWidgetIds = appWidgetMgr.getAppWidgetIds(new ComponentName(context,
                        "com.hihonor.magichome.widget.appwidget.AppWidgetSingleProvider"));
                break;
            case MULTI:
                appWidgetIds = appWidgetMgr
                        .getAppWidgetIds(new ComponentName(context, AppWidgetMultipleProvider.class));
                break;
            case TEMP:
                appWidgetIds = appWidgetMgr.getAppWidgetIds(
                        new ComponentName(context, TempWidgetProvider.class));
                break;
            case CHILD_WATCH:
                appWidgetIds = appWidgetMgr.getAppWidgetIds(new ComponentName(context, ChildWatchWidgetProvider.class));
                break;
            default:
        }
        return appWidgetIds;
    }

    /**
     * 设置卡片设备的状态
     *
     * @param device 设备bean
     * @param id     卡片id
     * @return 卡片设备的状态--bundle
     */
    public static Bundle buildDeviceBundle(LiteDevice device, int id) {
        // widget_id is written in both branches, so a receiver can tell which card the state
        // belongs to even in the no_login case.
        Bundle bundle = new Bundle();
        bundle.putInt("widget_id", id);
        // A null device, or one with an empty id, is reported as no_login with no other device
        // keys; for example, buildDeviceBundle(null, 7) gives {widget_id=7,
        // device_status=no_login}.
        if (device == null || TextUtils.isEmpty(device.getId())) {
            bundle.putString("device_status", "no_login");
        } else {
            bundle.putString("device_status", "normal");
            bundle.putString("device_id", device.getId());
            bundle.putString("node_id", device.getNodeId());
            bundle.putString("device_type", device.getDevType());
            // device_open is fixed to false here whatever the device's real state is.
            bundle.putBoolean("device_open", false);
            bundle.putString("prodId", device.getProdId());
        }
        return bundle;
    }

    /**
     * 获取卡片type
     *
     * @param cardType 卡片种类
     * @return 卡片type
     */
    public static int getCardTypeCode(LCardType cardType) {
        // Fixed codes are SINGLE=1, MULTI=2, TEMP=3 and CHILD_WATCH=6. Any other LCardType throws
        // IllegalArgumentException, so callers must pass one of these four.
        switch (cardType) {
            case SINGLE:
                return 1;
            case MULTI:
                return 2;
            case TEMP:
                return 3;
            case CHILD_WATCH:
                return 6;
            default:
                throw new IllegalArgumentException("no this cardType");
        }
    }

    /**
     * 获取用户头像对应的 图片
     *
     * @param url 用户头像
     * @return 头像对应的图片
     */
    public static Bitmap getHeadBitmap(String url) {
        // Blocking loader: each Glide call here ends in submit().get(), so it must run off the
        // main thread. Sources are tried in order: cached file, then the url, then the bundled
        // head_filled_w drawable. Exceptions are logged and swallowed, so the result is null only
        // when the default also fails.
        WidgetLocalImageManager imageUtil = WidgetLocalImageManager.getInstance();
        Context context = Server.appInfo.get().getContext();
        Bitmap headBit = null;
        try {
            // The cache key is the last path segment up to the query, so '.../avatars/abc.jpg?x=1'
            // gives 'abc.jpg'. A url with no '?', or a null url, throws here, and control jumps
            // straight to the default drawable.
            String fileName = url.substring(url.lastIndexOf("/") + 1, url.indexOf("?"));
            String localUri = imageUtil.getLocalUri(context, fileName);
            if (!TextUtils.isEmpty(localUri)) {
                LogUtil.logInfo(TAG, "getHeadBitmap: local uri");
                LogUtil.logDebug(TAG, "getHeadBitmap: local uri " + localUri);
                // A cache hit returns immediately without loading the url; the file is already
                // local, so Glide's disk cache is skipped.
                return Glide.with(context).asBitmap().load(localUri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .listener(bitmapRequestListener)
                        .submit().get();
            }
            if (!TextUtils.isEmpty(url)) {
                LogUtil.logInfo(TAG, "getHeadBitmap: uri");
                headBit = Glide.with(context).asBitmap().load(url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .listener(bitmapRequestListener)
                        .submit().get();
                // Stores the cropped result under fileName asynchronously, so only a later call
                // benefits from it; this call already holds headBit.
                imageUtil.saveBitmapInBackground(context, fileName, headBit);
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getHeadBitmap getResourceId Exception: ", e);
        }
        if (headBit != null) {
            return headBit;
        }
        // Reached when there was no url or the load failed or threw; the bundled drawable is
        // loaded without disk-cache or crop options.
        try {
            LogUtil.logInfo(TAG, "getHeadBitmap: default uri");
            headBit = Glide.with(context).asBitmap().load(R.drawable.head_filled_w)
                    .listener(bitmapRequestListener).submit().get();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getHeadBitmap getLocalResourceId Exception: ", e);
        }
        return headBit;
    }

    /**
     * 获取icon对应的bitmap
     *
     * @param component 图标组件
     * @return icon对应的bitmap
     */
    public static Bitmap getIconBitmap(IconComponent component) {
        // Wraps loadIconBitmap so that a failure to get the context is logged and turned into
        // null; callers must handle a null Bitmap.
        Bitmap iconBit = null;
        try {
            Context context = Server.appInfo.get().getContext();
            iconBit = loadIconBitmap(context, component);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getIconBitmap Exception: ", e);
        }
        return iconBit;
    }

    /**
     * Tries the icon sources in a fixed priority and returns the first that loads: local file
     * path, sub uri, main uri, resource id, resource name, error id. A failing source is logged
     * and the next one is tried. Glide futures block here, so call this off the main thread.
     */
    public static Bitmap loadIconBitmap(Context context, IconComponent component) {
        WidgetLocalImageManager imageUtil = WidgetLocalImageManager.getInstance();

        LogUtil.logInfo(TAG, "getIconBitmapOrThrowable: start tag " + component.getTag());
        Bitmap bitmap = null;
        try {
            // A non-empty local path is decoded directly and returned; only an exception from
            // decoding falls through to the next source.
            if (!TextUtils.isEmpty(component.getLocalUri())) {
                LogUtil.logInfo(TAG, "getIconBitmap: getLocalUri");
                return BitmapUtils.decodeFile(component.getLocalUri());
            }
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "getIconBitmap getLocalUri Exception: ", e);
        }

        if (!TextUtils.isEmpty(component.getSubUri())) {
            try {
                // The cache key is the tag plus the uri path with slashes and dots removed: tag
                // 'lamp' with path '/icons/on.png' gives 'lamp-sub-iconsonpng'. The -sub- and
                // -main- markers keep the two icons of one tag in separate files.
                String subUrl = Uri.parse(component.getSubUri()).getPath()
                        .replace("/", "").replace(".", "");
                String stringBuilder = component.getTag() + "-sub-" + subUrl;
                String localUri = imageUtil.getLocalUri(context, stringBuilder);
                if (!TextUtils.isEmpty(localUri)) {
                    LogUtil.logInfo(TAG, "getIconBitmap: local sub uri");
                    return Glide.with(context).asBitmap().load(localUri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(bitmapRequestListener).submit().get();
                }
                LogUtil.logInfo(TAG, "getIconBitmap: sub uri");
                // A fresh download is returned at once and saved in the background for the next
                // lookup.
                bitmap = Glide.with(context).asBitmap().load(component.getSubUri())
                        .listener(bitmapRequestListener).submit().get();
                imageUtil.saveBitmapInBackground(context, stringBuilder, bitmap);
                return bitmap;
            } catch (Throwable e) {
                LogUtil.logErrorWithThrowable(TAG, "getIconBitmap getSubUri Exception: ", e);
            }
        }

        if (!TextUtils.isEmpty(component.getUri())) {
            try {
                // Uses the same key scheme as the sub uri but with '-main-', so the same tag and
                // path give 'lamp-main-iconsonpng'.
                String stringUrl = Uri.parse(component.getUri()).getPath()
                        .replace("/", "").replace(".", "");
                String stringBuilder = component.getTag() + "-main-" + stringUrl;
                String localUri = imageUtil.getLocalUri(context, stringBuilder);
                if (!TextUtils.isEmpty(localUri)) {
                    LogUtil.logInfo(TAG, "getIconBitmap: local uri");
                    return Glide.with(context).asBitmap().load(localUri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(bitmapRequestListener).submit().get();
                }
                LogUtil.logInfo(TAG, "getIconBitmap: uri");
                bitmap = Glide.with(context).asBitmap().load(component.getUri())
                        .listener(bitmapRequestListener).submit().get();
                imageUtil.saveBitmapInBackground(context, stringBuilder, bitmap);
                return bitmap;
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "getIconBitmap getUri Exception: ", e);
            }
        }

        if (component.getResourceId() != 0) {
            try {
                LogUtil.logInfo(TAG, "getIconBitmap: resource id");
                return Glide.with(context).asBitmap().load(component.getResourceId()).submit().get();
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "getIconBitmap getResourceId Exception: ", e);
            }
        }

        if (!TextUtils.isEmpty(component.getResourceName())) {
            try {
                LogUtil.logInfo(TAG, "getIconBitmap: resource name");
                // getIdentifier returns 0 when no drawable with that name exists in this app's
                // package.
                int resourceId = context.getResources()
                        .getIdentifier(component.getResourceName(), "drawable", context.getPackageName());
                return Glide.with(context).asBitmap().load(resourceId).submit().get();
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "getIconBitmap getResourceName Exception: ", e);
            }
        }

        // errorId is the last resort; if it is 0 or its load fails too, the method returns null.
        if (component.getErrorId() != 0) {
            try {
                LogUtil.logInfo(TAG, "getIconBitmap: error id");
                return Glide.with(context).asBitmap().load(component.getErrorId()).submit().get();
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "getIconBitmap getErrorId Exception: ", e);
            }
        }
        return null;
    }

    /**
     * getLevelColor
     *
     * @param value     value
     * @param lowthd    lowthd
     * @param highthd   highthd
     * @return getLevelColor
     */
    public static int getLevelColor(float value, float lowthd, float highthd) {
        // Picks a color resource from two thresholds. With lowthd=10 and highthd=20: 5 gives
        // itemColor2; 10, 15 and 20 give colorConnected; 25 keeps the colorError default. The last
        // check forces colorConnected whenever value equals lowthd, even if lowthd is above
        // highthd. Float.compare ranks NaN above every number, so a NaN value ends as colorError
        // when both thresholds are ordinary numbers.
        int ret = R.color.colorError;
        if (Float.compare(value, lowthd) < 0) {
            ret = R.color.itemColor2;
        } else if (Float.compare(value, highthd) < 0) {
            ret = R.color.colorConnected;
        } else if (Float.compare(value, highthd) == 0) {
            ret = R.color.colorConnected;
        }
        if (Float.compare(value, lowthd) == 0) {
            ret = R.color.colorConnected;
        }
        return ret;
    }

    /**
     * 获取小组件 id 的 Observable
     *
     * @return Observable<Integer>
     */
    public static Observable<Integer> getWidgetIdSubject() {
        // Returned typed as Observable, so callers through this method can subscribe but not push
        // ids; emitWidgetId is the emitting side.
        return widgetIdSubject;
    }

    /**
     * 处理特殊的Action。
     *
     * @param context Context
     * @param intent  Intent
     * @return true means triggered by special actions, else not.
     */
    public static boolean handleSpecialAction(Context context, Intent intent) {
        // Handles only the btn.startedit action. It returns true when the intent carries that
        // action, even if the click is debounced or has no bundle. It returns false for other
        // actions, null arguments or an exception caught by the outer handler.
        LogUtil.logInfo(TAG, "handleSpecialAction start.");
        if (context == null || intent == null) {
            LogUtil.logInfo(TAG, "handleSpecialAction return,context or intent is null");
            return false;
        }
        LogUtil.logInfo(TAG, "handleSpecialAction intent action: " + intent.getAction());
        try {
            if ("btn.startedit".equals(intent.getAction())) {
                LogUtil.logInfo(TAG, "WidgetUtil.START_EDIT_ACTION");
                Bundle bundle = IntentHelper.getBundleSafe(intent, "bundle_data");
                if (bundle == null) {
                    LogUtil.logWarn(TAG, "WidgetUtil.START_EDIT_ACTION bundle is null");
                    return true;
                }
                // Missing keys default to widget id 0 and card type -1, and these defaults are
                // passed on unchanged to the provider and the edit screen.
                int id = bundle.getInt("widget_id", 0);
                int cardType = bundle.getInt("widget_mode", -1);
                long newTime = SystemClock.elapsedRealtime();
                // 同一卡片 2 秒内的重复点击忽略
                if (newTime - lastClickTimes.getOrDefault(id, 0L) < 2000L) {
                    return true;
                }
                lastClickTimes.put(id, newTime);
                try {
                    ContentResolver resolver = context.getContentResolver();
                    Uri uri = Uri.parse("content://com.hihonor.servicecenter.CardClickProvider");
                    // Passes the whole bundle to a content provider. Only
                    // IllegalArgumentException, which ContentResolver.call throws for an unknown
                    // provider, is handled here; other exceptions reach the outer catch after the
                    // finally block has run.
                    resolver.call(uri, "", "", bundle);
                } catch (IllegalArgumentException e) {
                    LogUtil.logError(TAG, "WidgetUtil.START_EDIT_ACTION exception", e.getMessage());
                } finally {
                    LogUtil.logInfo(TAG, "WidgetUtil.START_EDIT_ACTION startEditActivity");
                    // The edit screen is scheduled in finally, so it opens whether or not the
                    // provider call succeeded; scheduleDirect posts the work to the main thread
                    // instead of running it inline.
                    AndroidSchedulers.mainThread()
                            .scheduleDirect(() -> startEditActivity2(context, id, cardType));
                }
                return true;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "handleWidgetIntent exception: " + e.getMessage());
        }
        LogUtil.logInfo(TAG, "handleSpecialAction end.");
        return false;
    }

    public static boolean isBluetoothAddress(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // Matches six colon-separated hex pairs of either case. 'A1:b2:C3:D4:E5:F6' matches, while
        // 'A1-B2-C3-D4-E5-F6' or a five-pair value does not, because String.matches requires the
        // whole string to match.
        String regex = "[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}";
        return deviceId.matches(regex);
    }

    /**
     * 判断nodeId是否是特殊协议设备
     *
     * @param nodeId nodeId
     * @return boolean
     */
    public static boolean isSpecialNodeId(String nodeId) {
        return StringUtil.isSameString("082", nodeId)
                || StringUtil.isSameString("00A", nodeId);
    }

    public static boolean isGj3tProdId(String prodId) {
        return TextUtils.equals("GJ3T", prodId);
    }

    /**
     * 判断是否是索尼设备
     *
     * @param prodId prodId
     * @return 是否是索尼设备
     */
    public static boolean isSonyDevice(String prodId) {
        return DeviceCommonUtil.isSpecialDeviceModel(prodId);
    }

    public static void startEditActivity2(Context context, int id, int cardType) {
        ILauncherCardOutService.inst().startEditActivity(context, id, cardType);
    }

    /**
     * emitWidgetId
     *
     * @param appWidgetId appWidgetId
     */
    public static void emitWidgetId(int appWidgetId) {
        // Calls each current subscriber on the caller's thread before returning; with no
        // subscribers, the id is dropped.
        widgetIdSubject.onNext(appWidgetId);
    }

    /**
     * setBackgroundResourceForNotHonorDevices
     *
     * @param remoteViews        remoteViews
     * @param viewId             widgetRootLayout
     * @param mShouldUseWideMode isWideMode
     */
    public static void setBgForNotHonorDevices(@NonNull RemoteViews remoteViews, int viewId, boolean mShouldUseWideMode) {
        // No change is made when both SysUtil checks pass; every other device gets a drawable
        // background on the given view.
        if (SysUtil.isHonorDevice() && SysUtil.isMagic60OrAbove()) {
            return;
        }
        try {
            // Wide mode selects the _18 drawable variant. RemoteViews only records the
            // setBackgroundResource call here and applies it by reflection when the view is
            // inflated.
            remoteViews.setInt(viewId, "setBackgroundResource", mShouldUseWideMode
                    ? R.drawable.widget_bg_not_honor_devices_18
                    : R.drawable.widget_bg_not_honor_devices);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "setBgForNotHonorDevices: ", e);
        }
    }

    /**
     * 尝试 获取耳机的电量、耳机状态
     *
     * @param component DeviceViewComponent
     */
    public static void tryRefreshEarphoneInfo(DeviceViewComponent component) {
        // A refresh happens only if the device passes two gates: dataSource must be 1, and nodeId
        // must be a Bluetooth-style address. The isSonyDevice check alone satisfies both gates.
        // Devices passing that check skip the battery refresh and only get the status refresh.
        LogUtil.logInfo(TAG, "tryRefreshEarphoneInfo: start");

        if (component == null || component.device == null) {
            LogUtil.logDebug(TAG, "tryRefreshEarphoneInfo: component liteDevice is null");
            return;
        }
        LiteDevice liteDevice = component.device;
        boolean isSonyPrdDev = isSonyDevice(liteDevice.getProdId());
        if (liteDevice.getDataSource() != 1 && !isSonyPrdDev) {
            LogUtil.logInfo(TAG, "tryRefreshEarphoneInfo: return");
            return;
        }
        String nodeId = liteDevice.getNodeId();
        LogUtil.logInfo(TAG, "tryRefreshEarphoneInfo: "
                + "dataSource:" + liteDevice.getDataSource()
                + ",prodId:" + liteDevice.getProdId()
                + ",nodeId:" + SecurityUtil.maskEdges(liteDevice.getNodeId())
                + ",id:" + SecurityUtil.maskEdges(liteDevice.getId())
                + ",isBlueToothDevice:" + isBluetoothAddress(nodeId));
        if (!isBluetoothAddress(nodeId) && !isSonyPrdDev) {
            LogUtil.logInfo(TAG, "tryRefreshEarphoneInfo: isBlueTooth return");
            return;
        }
        // Without a widget service nothing is refreshed, and the method returns without logging.
        IWidgetService service = Server.widgetService.get();
        if (service == null) {
            return;
        }
        LogUtil.logInfo(TAG, "tryRefreshEarphoneInfo: real start isSonyPrdDev:" + isSonyPrdDev);
        if (!isSonyPrdDev) {
            service.startRefreshBattery(nodeId);
        }
        service.refreshEarphoneStatus(nodeId);
    }

    /**
     * 尝试 刷新中端设备的状态
     *
     * @param component DeviceViewComponent
     */
    public static void tryRefreshMidDeviceStatus(DeviceViewComponent component) {
        LogUtil.logInfo(TAG, "tryRefreshMidDeviceStatus: start");
        if (component == null || component.device == null) {
            LogUtil.logDebug(TAG, "tryRefreshMidDeviceStatus: component liteDevice is null");
            return;
        }
        LiteDevice liteDevice = component.device;
        LogUtil.logInfo(TAG, "tryRefreshMidDeviceStatus: dataSource:" + liteDevice.getDataSource() + ","
                + "prodId:" + liteDevice.getProdId() + ","
                + "nodeId:" + SecurityUtil.maskEdges(liteDevice.getNodeId()) + ","
                + "id:" + SecurityUtil.maskEdges(liteDevice.getId()));
        // Only dataSource 2 devices are refreshed; the closing log line is still written when no
        // device service is available.
        if (liteDevice.getDataSource() != 2) {
            LogUtil.logInfo(TAG, "tryRefreshMidDeviceStatus datasource return");
            return;
        }
        String nodeId = liteDevice.getNodeId();
        IDeviceService service = Server.deviceService.get();
        if (service != null) {
            service.refreshDevice(nodeId);
        }
        LogUtil.logInfo(TAG, "tryRefreshMidDeviceStatus refresh device end");
    }

    /**
     * 获取所有的Widget id, 然后拼接成一个字符串。
     *
     * @param widgetIds int[]
     * @return string, look like: "123;344;455;"
     */
    public static String joinWidgetIds(int[] widgetIds) {
        // Every id is followed by ';', including the last: [123, 344] gives '123;344;'. Null or
        // empty input gives an empty string, never null.
        StringBuilder result = new StringBuilder();
        // widgetIds may be null
        if (widgetIds == null || widgetIds.length == 0) {
            return result.toString();
        }

        for (int widgetId : widgetIds) {
            result.append(widgetId).append(";");
        }
        return result.toString();
    }
}
