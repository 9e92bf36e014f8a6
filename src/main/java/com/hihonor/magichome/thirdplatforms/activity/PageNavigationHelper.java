/*
 * Starts the two screens of the partner binding flow. navigateToAuthCode opens SecondaryActivity
 * and names AuthCodeFragment in its extras; navigateToPartnerBind goes through ARouter to the
 * account-bind path. Both pass the partner, device, NFC info, plugin-check flag, MAC and page
 * source under shared keys such as partner_info, Device, nfcInfo and page_source, and the target
 * screens must read those same keys. The auth-code launch also sets KEY_GO_BIND, and the bind
 * route adds the partner id, the auth code and the plugin id. The class holds no state apart from
 * its log tag.
 */
package com.hihonor.magichome.thirdplatforms.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.fragment.AuthCodeFragment;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;

/**
 * 页面导航帮助类
 *
 */
public class PageNavigationHelper {
    /**
     * The fixed prefix is joined to the simple class name at class load, so every log line from
     * this helper carries the same tag.
     */
    private static final String TAG = "CloudConTag_"
        + PageNavigationHelper.class.getSimpleName();

    /**
     * 跳转至授权码页面
     *
     * @param activity 来源Activity
     * @param partnerInfo 三方列表数据 {@link com.hihonor.magichome.thirdplatforms.entity.PartnerInfo}
     * @param deviceInfo 待授权设备信息 {@link com.hihonor.hwddmp.discover.DeviceInfo}
     * @param ignorePluginCheck 是否忽略插件检查
     * @param nfcInfo NFC信息 {@link com.hihonor.magichome.nfc.bean.NfcInfoBean}
     * @param mac MAC地址
     * @param pageSource 页面来源标识
     * @return 成功返回true
     */
    public static boolean navigateToAuthCode(@NonNull Activity activity,
        @NonNull PartnerInfo partnerInfo,
        @NonNull DeviceInfo deviceInfo,
        boolean ignorePluginCheck,
        NfcInfoBean nfcInfo,
        String mac,
        String pageSource) {

        LogUtil.logInfo(TAG, "toAuthCode...");

        // @NonNull only annotates the parameters; nothing enforces it at runtime. These checks
        // turn a null argument into a logged false return instead of an exception while the extras
        // are built.
        if (activity == null) {
            LogUtil.logWarn(TAG, "toAuthCode activity is null");
            return false;
        }

        if (partnerInfo == null) {
            LogUtil.logWarn(TAG, "toAuthCode partnerInfo is null");
            return false;
        }

        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "toAuthCode deviceInfo is null");
            return false;
        }

        // The fragment class name and the brand name go into extras for SecondaryActivity. The
        // brand name comes from getBrandName, which is null unless it was set, unparcelled or
        // filled by PartnerInfo.transformParams.
        Intent intent = new Intent();
        intent.setClass(activity, SecondaryActivity.class);
        intent.putExtra("fragment_name", AuthCodeFragment.class.getName());
        intent.putExtra("activity_title_name", partnerInfo.getBrandName());
        intent.putExtra("partner_info", partnerInfo);
        intent.putExtra("Device", deviceInfo);
        intent.putExtra("nfcInfo", nfcInfo);
        intent.putExtra("ignorePluginCheck", ignorePluginCheck);
        intent.putExtra("mac", mac);
        intent.putExtra("page_source", pageSource);
        intent.putExtra("KEY_GO_BIND", true);

        // The method returns true as soon as the launch is requested. It does not check whether
        // the activity actually started.
        IntentHelper.startActivitySafe(activity, intent, AuthCodeFragment.class.getName());
        return true;
    }

    /**
     * 跳转至帐户绑定页面
     *
     * @param activity 来源Activity
     * @param partnerInfo 三方列表数据 {@link com.hihonor.magichome.thirdplatforms.entity.PartnerInfo}
     * @param code 授权码
     * @param deviceInfo 设备信息
     * @param ignorePluginCheck 是否忽略插件检查
     * @param nfcInfo NFC信息
     * @param mac MAC地址
     * @param pageSource 页面来源标识
     * @param pluginId 插件ID
     */
    public static void navigateToPartnerBind(@NonNull Activity activity,
        @NonNull PartnerInfo partnerInfo,
        @NonNull String code,
        DeviceInfo deviceInfo,
        boolean ignorePluginCheck,
        NfcInfoBean nfcInfo,
        String mac,
        String pageSource,
        String pluginId) {

        LogUtil.logInfo(TAG, "goPartnerBindActivity...");

        if (activity == null) {
            LogUtil.logInfo(TAG, "goPartnerBindActivity activity null");
            return;
        }

        // The code is checked before partnerInfo. A missing auth code or partner shows the
        // auth-failed toast, whereas a null activity returns silently because no context is
        // available for a toast.
        if (StringUtil.isNullOrEmpty(code)) {
            LogUtil.logInfo(TAG, "goPartnerBindActivity code null");
            ToastUtil.showToast(activity, R.string.toast_auth_failed);
            return;
        }

        if (partnerInfo == null) {
            LogUtil.logInfo(TAG, "goPartnerBindActivity partnerInfo null");
            ToastUtil.showToast(activity, R.string.toast_auth_failed);
            return;
        }

        // A null deviceInfo blocks navigation only when the page source is "6"; every other source
        // may continue without a device.
        if ("6".equals(pageSource) && deviceInfo == null) {
            LogUtil.logInfo(TAG, "goPartnerBindActivity deviceInfo null");
            return;
        }

        // nfcInfo is passed as a Serializable while partnerInfo and deviceInfo go as Parcelables.
        // The target must read each extra with the matching getter under the same key.
        ARouter.getInstance().build("/thirdplatforms/account_bind")
            .withString("partner_id", partnerInfo.getPartnerId())
            .withString("partner_auth_code", code)
            .withParcelable("partner_info", partnerInfo)
            .withParcelable("Device", deviceInfo)
            .withSerializable("nfcInfo", nfcInfo)
            .withBoolean("ignorePluginCheck", ignorePluginCheck)
            .withString("mac", mac)
            .withString("page_source", pageSource)
            .withString("pluginId", pluginId)
            .navigation(activity);
    }
}
