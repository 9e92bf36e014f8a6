/*
 * Serves devices that are controlled through a partner's own app, in two ways.
 * checkCanUsedPluginVersion looks up the product off the main thread and passes a
 * PluginVersionBean of the third-app type, wrapping the product's isSupportMagicHome flag, to a
 * Consumer. startPlugin resolves the partner's app record from the device's partner id, fills in
 * the app name and the device's third-party id, and hands off to AppJumpUtil to open that app. The
 * class keeps no state beyond one shared instance made by the nested holder class.
 */
package com.hihonor.magichome.pluginmanager.thirdapppluginmanager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.bean.ThirdAppBean;
import com.hihonor.magichome.pluginmanager.bean.ThirdAppPluginVersionBean;
import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.utils.AppJumpUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 第三方APP插件管理类
 *
 */
public class ThirdAppPluginManager implements IThirdAppPluginManager {
    private static final String TAG = ThirdAppPluginManager.class.getSimpleName() + "--";

    public static String getTag() {
        return TAG;
    }

    /**
     * The JVM initializes this nested class, and so creates INSTANCE, only on first access, which
     * gives lazy creation without explicit locking; both getInstance methods return this same
     * object.
     */
    public static final class SingleTonHolder {
        public static final ThirdAppPluginManager INSTANCE = new ThirdAppPluginManager();

        public static ThirdAppPluginManager getInstance() {
            return INSTANCE;
        }
    }

    public static ThirdAppPluginManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * The result comes only through callBack, never as a return value, and null means the product
     * was missing or the lookup failed. A call made on the main thread re-submits itself to the
     * thread pool and returns at once; the repeated call then runs on a worker thread, passes this
     * check and does the lookup.
     */
    public void checkCanUsedPluginVersion(String prodId, Consumer<PluginVersionBean> callBack) {
        LogUtil.logInfo(TAG, "checkCanUsedPluginVersion, prodId = " + prodId);
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> checkCanUsedPluginVersion(prodId, callBack));
            return;
        }
        ProductManager.getInstance().getProduct(prodId, new DeviceCallback<ProductSimpleEntity>() {
            @Override
            public void onSuccess(ProductSimpleEntity data) {
                LogUtil.logInfo(TAG, "checkCanUsedPluginVersion:, getProduct, onSuccess, data = " + data);
                // A missing product is reported exactly like a failed lookup, with null passed to
                // callBack, so callers see a single "no answer" case.
                if (data == null) {
                    if (callBack != null) {
                        callBack.accept(null);
                    }
                    return;
                }
                PluginVersionBean pluginVersionBean = new PluginVersionBean();
                pluginVersionBean.setPluginType(Plugins.THIRD_APP.type());
                ThirdAppPluginVersionBean thirdAppPluginVersionBean = new ThirdAppPluginVersionBean();
                // Support comes straight from the product's flag; no version number is compared
                // here.
                thirdAppPluginVersionBean.setVersionSupport(data.isSupportMagicHome());
                pluginVersionBean.setThirdAppPluginVersionBean(thirdAppPluginVersionBean);
                if (callBack != null) {
                    callBack.accept(pluginVersionBean);
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, "checkCanUsedPluginVersion:, getProduct, onFail, errorCode = "
                        + errorCode + ", errorInfo =" + errorInfo);
                if (callBack != null) {
                    callBack.accept(null);
                }
            }
        });
    }

    /**
     * Two checks run before any jump: the partner must map to a third-app record, and the device
     * must have a non-empty third-party id. A failed check reports false with a short reason
     * through callBack and returns, so AppJumpUtil.startThirdApp is reached only when both pass.
     */
    @Override
    public void startPlugin(@NonNull Context context, DeviceInfo deviceInfo,
                            @NonNull StartPluginParam startPluginParam,
                            @NonNull PluginStartStatusCallBack callBack) {
        ThirdAppBean thirdAppBean = AppJumpUtil.findThirdAppByPartnerId(deviceInfo.getPartnerId());
        if (thirdAppBean == null) {
            LogUtil.logWarn(TAG, "deviceLog_app jump fail, null third app info");
            if (callBack != null) {
                callBack.onStartStatus(false, "null third app info");
            }
            return;
        }
        String thirdDevId = deviceInfo.getThirdDevId();
        if (TextUtils.isEmpty(thirdDevId)) {
            LogUtil.logWarn(TAG, "deviceLog_app jump fail, null third dev id");
            if (callBack != null) {
                callBack.onStartStatus(false, "null third dev id");
            }
            return;
        }
        // The app name is looked up by the same partner id and written into the bean before the
        // hand-off, so startThirdApp receives it along with the deeplink.
        String appName = AppProxyUtil.getProxy().getAppNameByPartnerId(context, deviceInfo.getPartnerId());
        thirdAppBean.setAppName(appName);
        // When the detail deeplink contains the literal devId111, every occurrence is replaced
        // with the device's third-party id. For example, abc/devId111 with id A7 becomes abc/A7. A
        // deeplink without that text is passed on unchanged.
        if (!TextUtils.isEmpty(thirdAppBean.getDevDetailDeeplink())
                && thirdAppBean.getDevDetailDeeplink().contains("devId111")) {
            String jumpUrl = thirdAppBean.getDevDetailDeeplink().replace("devId111", deviceInfo.getThirdDevId());
            thirdAppBean.setDevDetailDeeplink(jumpUrl);
        }
        AppJumpUtil.startThirdApp(context, thirdAppBean, callBack);
    }
}
