/*
 * Decides whether a device-detail H5 link may open in the full-screen page, and opens it if so.
 * queueFullScreenCheck hands the work to ThreadPoolManager. fetchFullScreenConfig extracts the URL
 * host and requests the remote config under key enableFullScreenHostList. handleFullScreenConfig
 * parses that config into a bean list, looks up the device's partnerId by nodeId, and keeps the
 * first bean accepted by isFullScreenHostSupported. Only a match leads to
 * openFullScreenDetailPage, which routes on the UI thread and reports true. Every earlier exit
 * reports false through notifyResult.
 */
package com.hihonor.magichome.activity.home.operator;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.api.bean.EnableFullScreenHostBean;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.UriUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * 是否打开全屏详情页H5
 */
public class JumpFullScreenPageOperator {
    private static final String TAG = "JumpFullScreenPageOperator";

    /**
     * 打开设备详情H5全屏页面的逻辑
     * 1、判断链接是否合法
     * 2、获取设备业务信息终端合作商prod_id和合作商partner_id
     * 3、拿满屏的白名单进行判断，若配置中prod_id或者partner_id能匹配，并且host能在白名单中找到，则可成功跳转h5全屏页面
     *
     * @param url      跳转全屏页面的url
     * @param prodId   原始的prodId
     * @param nodeId   原始的deviceId
     * @param devId    原始的deviceId
     * @param callback 结果回调
     */
    public void queueFullScreenCheck(String url, String prodId, String nodeId, String devId,
        Consumer<Boolean> callback) {
        // The submitted task calls fetchFullScreenConfig, whose parameter order differs from this
        // method's (callback second, nodeId before prodId), so keep the arguments aligned by name
        // when editing either signature.
        ThreadPoolManager.getInstance().execute(() -> fetchFullScreenConfig(url, callback, nodeId, prodId, devId));
    }

    /**
     * 检查是否是全屏跳转链接，如果是则拉起全屏页面
     *
     * @param url      全屏链接
     * @param callback 结果回调
     * @param nodeId   整机的nodeId
     * @param prodId   整机的prodId
     * @param devId    原始的deviceId
     */
    private void fetchFullScreenConfig(String url, Consumer<Boolean> callback, String nodeId, String prodId,
        String devId) {
        // The whitelist is matched by host, so a null or empty host ends the check with false
        // before any config request is made.
        String host = UriUtil.getUrlHostSafe(url);
        if (TextUtils.isEmpty(host)) {
            LogUtil.error(TAG, "host is null");
            notifyResult(callback, false);
            return;
        }
        // The lambda receives the fetch status and the raw JSON, and forwards them together with
        // the already extracted host to handleFullScreenConfig.
        ConfigInfoApiManager.getInstance()
            .getConfigContentApi()
            .getConfigContentSync("enableFullScreenHostList",
                (success, config) -> handleFullScreenConfig(callback, nodeId, prodId, host, url, devId, success,
                    config));
    }

    private void handleFullScreenConfig(Consumer<Boolean> callback, String nodeId, String prodId, String host,
        String url, String devId, boolean success, String config) {
        // A failed fetch and an empty payload are treated the same way: the page is not opened and
        // the callback gets false.
        if (!success || TextUtils.isEmpty(config)) {
            LogUtil.error(TAG, "get config fail");
            notifyResult(callback, false);
            return;
        }

        // The empty anonymous subclass lets getType() keep the generic argument, so Gson builds
        // EnableFullScreenHostBean elements rather than untyped maps.
        Type type = new GsonUtil.MyTypeToken<ArrayList<EnableFullScreenHostBean>>() {
        }.getType();
        ArrayList<EnableFullScreenHostBean> enableFullScreenHostBeanList = GsonUtil.fromJson(config, type);
        // A null or empty parse result ends the check with false, because no bean can match.
        if (ListUtil.isEmpty(enableFullScreenHostBeanList)) {
            LogUtil.error(TAG, "enableFullScreenHostBeanList is null");
            notifyResult(callback, false);
            return;
        }

        // The partnerId is looked up once per check, outside the stream, so every bean is tested
        // against the same value; findFirst takes the first match in config order, though only
        // whether a match exists affects the outcome.
        String partnerId = getPartnerIdOfDevice(nodeId);
        EnableFullScreenHostBean matchedConfig = enableFullScreenHostBeanList.stream()
            .filter(item -> isFullScreenHostSupported(prodId, partnerId, host, item))
            .findFirst()
            .orElse(null);
        if (matchedConfig == null) {
            LogUtil.error(TAG, "this host not support");
            notifyResult(callback, false);
            return;
        }
        LogUtil.info(TAG, "check pass, start full page");
        // Navigation is posted to the UI thread, and the true result is delivered from there;
        // every false result above is delivered on whichever thread runs this handler.
        UiUtil.runOnUiThread(() -> openFullScreenDetailPage(url, prodId, nodeId, devId, callback));
    }

    /**
     * Returns the partnerId of the device registered under nodeId, or an empty string when the
     * lookup throws DeviceException, so the whitelist check still runs and can match on prodId
     * alone.
     */
    private String getPartnerIdOfDevice(String nodeId) {
        try {
            return DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getDeviceById(nodeId).getPartnerId();
        } catch (DeviceException e) {
            LogUtil.errorWithThrowable(TAG, "get device fail, ", e);
            return "";
        }
    }

    /**
     * 打开全屏页面
     *
     * @param remoteUrl 跳转的全屏页面地址
     * @param prodId    整机的prodId
     * @param nodeId    整机的nodeId
     */
    private void openFullScreenDetailPage(String remoteUrl, String prodId, String nodeId, String devId,
        Consumer<Boolean> callback) {
        // The target page receives the original URL and the three identifiers as string extras
        // under keys remoteUrl, prod_id, nodeId and devId; true is reported only after
        // navigation() has been called.
        ARouter.getInstance()
            .build("/device/h5_device_detail_full_screen")
            .withString("remoteUrl", remoteUrl)
            .withString("prod_id", prodId)
            .withString("nodeId", nodeId)
            .withString("devId", devId)
            .navigation();
        notifyResult(callback, true);
    }

    /**
     * 检查当前设备的合作商和host的某条配置是否匹配
     * 1、首先拿配置中的prodIdList中是否有整机prodId相同
     * 2、然后拿配置中的partnerList中是否有终端partnerId相同
     * 两者满足其一即可，同时需要能在配置的hostList中找到host
     *
     * @param prodId   整机的prodId
     * @param nodeId   整机的partnerId
     * @param host     需要判断的host
     * @param bean     配置的实体
     * @return 是否支持打开全屏页面
     */
    public static boolean isFullScreenHostSupported(String prodId, String nodeId, String host,
        EnableFullScreenHostBean bean) {
        // A null bean, which Gson yields for a null array element, never matches.
        if (bean == null) {
            return false;
        }
        // An empty or null list simply fails its own check. The nodeId parameter receives the
        // device's partnerId from handleFullScreenConfig.
        boolean prodIdChecked = ListUtil.isNotEmpty(bean.getProdIdList()) && bean.getProdIdList().contains(prodId);
        boolean nodeIdChecked = ListUtil.isNotEmpty(bean.getPartnerIdList())
            && bean.getPartnerIdList().contains(nodeId);
        boolean hostChecked = ListUtil.isNotEmpty(bean.getHostList()) && bean.getHostList().contains(host);
        // Example: prodId P1 is in prodIdList, the partnerId is not listed, and host H1 is in
        // hostList, giving (true || false) && true = true; the same bean with host H2 gives false,
        // because the host must be listed in every case.
        return (prodIdChecked || nodeIdChecked) && hostChecked;
    }

    /**
     * A null callback is allowed and simply skips reporting.
     */
    private void notifyResult(Consumer<Boolean> callback, boolean success) {
        if (callback == null) {
            return;
        }
        callback.accept(success);
    }
}
