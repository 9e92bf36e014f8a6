/*
 * Drives the router setup-guide home screen. It gathers the router's capabilities and current
 * settings, shows them through the GuideHomeContract.View, and writes the user's choices back.
 * Capability flags come either from a device-info model or from a wizard-optimize info reply, and
 * they choose one of two paths for both reading and saving. When wizard optimize is supported, one
 * combined request reads and one combined request saves. Otherwise separate reads are joined by
 * two completion flags, and saves run as a callback chain where each step starts the next. Retry
 * counters and the login guard are fields shared across these asynchronous callbacks.
 */
package com.hihonor.routerplugin.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.db.RouterCfgDataBaseManager;
import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.ui.utils.DeviceInfoFactory;
import com.hihonor.comp.link.entity.base.OnWebReqCallback;
import com.hihonor.comp.link.entity.base.ReqResult;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.HilinkNetworkApi;
import com.hihonor.comp.link.entity.entity.api.json.JsonPrivacyApi;
import com.hihonor.comp.link.entity.entity.api.json.UserApi;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GuideWifiTestStatusModel;
import com.hihonor.comp.link.entity.entity.model.HiLinkAutoUpgradeIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.PrivacyPolicyEntityModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgBssidModel;
import com.hihonor.comp.link.entity.entity.model.SntpEntityModel;
import com.hihonor.comp.link.entity.entity.model.TimeZoneEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserBehaviorIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserProtocolModel;
import com.hihonor.comp.link.entity.entity.model.WizardConfigInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WizardOptimizeDevInfoModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.manager.LoginManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.restful.LocalHomeHelper;
import com.hihonor.comp.link.entity.utils.CommonPwdOperateUtils;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.HomeDeviceUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.util.GuideUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the diagnose guide home page.
 */
public class DiagnoseGuideHomePresenter implements GuideHomeContract.Presenter {

    private static final String TAG = "DiagnoseGuideHomePresenter";

    /**
     * Value of errorCode that marks a successful router reply; any other code counts as a failure.
     */
    private static final int REQUEST_OK = 0;

    /**
     * Sent as the licence value in both the wizard config payload and the privacy policy save.
     */
    private static final int AGREE_USER_POLICY = 0;

    /**
     * Sent as the approve value in both the wizard config payload and the privacy policy save.
     */
    private static final int USER_AGREE_PRIVACY = 2;

    /**
     * Retry bound for requestPrivacyPolicy. With the <= check and a counter starting at 0, a
     * failing read is retried at counts 0, 1 and 2, so there are at most four attempts.
     */
    private static final int REQUEST_PRIVACY_POLICY_MAX_TRY_COUNT = 2;

    /**
     * Same bound for requestOptimizeOtherInfo through handleGetWizardInfoFailed: three retries
     * after the first failure, four attempts in all.
     */
    private static final int REQUEST_OPTIMIZE_OTHER_INFO_MAX_TRY_COUNT = 2;

    /**
     * 向路由器请求重试次数上限
     */
    private static final int MAX_TRY_COUNT = 3;

    private static final int DEFAULT_VALUE = -1;

    /**
     * Initial capacity of the list of matching backup configs handed to the view.
     */
    private static final int INIT_SIZE = 10;

    /**
     * Joined after GMT_TIME_ZONE to give "GMT00:00" when the local zone name has neither sign.
     */
    private static final String DEFAULT_TIME_ZONE = "00:00";

    private static final String GMT_TIME_ZONE = "GMT";

    /**
     * The two sign characters swap roles in the local zone name before it is sent. Every "-"
     * becomes "+", or, if there is no "-", every "+" becomes "-".
     */
    private static final String REPLACE_FORMAT = "-";

    private static final String REPLACE_FORMAT_OTHER = "+";

    private static final String EMPTY_STR = "";

    /**
     * A privacy or EULA path containing this suffix is rewritten by adaptJapanUrl to use
     * SPECIAL_SUFFIX_FOR_JA instead.
     */
    private static final String INVALID_SUFFIX = "-.html";

    private static final String SPECIAL_SUFFIX_FOR_JA = "-ja_ja.html";

    @NonNull
    private final GuideHomeContract.View mUiView;

    /**
     * Shared entity instance from Entity.getIentity(), used for most router reads and writes here.
     */
    private final Entity mEntity;

    /**
     * Set only by initCapFromDeviceModel when the model has a home capability; checked first when
     * picking the welcome text.
     */
    private DeviceInfoEntityModel mDeviceInfoModel;

    /**
     * Set by initCapFromOptimizeDevInfo. While it is non-null, the capability getters read from it
     * instead of the global fallbacks.
     */
    private WizardOptimizeDevInfoModel mOptimizeDevInfo;

    /**
     * The five capability flags below are written together by initCapFromDeviceModel or
     * initCapFromOptimizeDevInfo, and whichever runs last decides their values.
     */
    private boolean mIsSupportPrivacyStrategy = false;

    private boolean mIsSupportFreeLogin = false;

    private boolean mIsSupportWizardOptimize = false;

    /**
     * Together with mIsEffectiveZone, gates the SNTP read, the SNTP save and the TimeInfo block in
     * the wizard payload.
     */
    private boolean mIsSupportSetZone;

    private boolean mIsSupportBackupCfg;

    /**
     * Base URL plus the privacy path from the last successful requestPrivacyPolicy. A non-empty
     * value makes saveAutoUpgrade continue to setAppPrivacyPolicy.
     */
    private String mPrivacyPolicyUrl;

    /**
     * Counts consecutive failed privacy reads; only a successful read resets it to 0.
     */
    private int mRequestPrivacyPolicyFailTryCount;

    private int mRequestOptimizeOtherInfoFailTryCount;

    /**
     * Join flags for the two parallel reads in the non-optimize path; checkNotifyRequestCallback
     * acts only when both are true.
     */
    private boolean mIsAutoUpgradeResult;

    private boolean mIsPrivacyPolicyResult;

    /**
     * Account id read once in the constructor. It is stamped on lookup keys and used to filter
     * saved backup configs.
     */
    private String mHwAccountId;

    /**
     * True while time zone data is usable. It starts as whether mTimeZoneList has entries and is
     * set true by a successful wizard info read. Every SNTP reply first sets it false, and only a
     * successful reply sets it back to true.
     */
    private boolean mIsEffectiveZone;

    /**
     * Parsed from the time zone string resource; only the first entry's index is ever sent to the
     * router.
     */
    private List<TimeZoneEntityModel> mTimeZoneList;

    /**
     * Filled by a successful SNTP read and then adjusted by updateSntpEntityModel; saveSntpInfo
     * sends this object back.
     */
    private SntpEntityModel mSntpEntityModel;

    /**
     * Shared by saveOptimizeGuideConfigInfo and saveUserProtocol; each resets it to 0 when it
     * succeeds or gives up.
     */
    private int mFailTryCount;

    /**
     * Guard that stops a second auto login while one is in flight; both login callbacks clear it.
     */
    private boolean mIsLoginOn;

    /**
     * Consecutive failures of requestAllDeviceInfo; a successful reply resets it to 0.
     */
    private int mDeviceInfoFailRetryCount = 0;

    /**
     * Reads the account id and the time zone list once. mIsEffectiveZone starts true only if the
     * resource yields at least one zone, so an empty list keeps SNTP and TimeInfo off until a
     * wizard info read succeeds.
     */
    public DiagnoseGuideHomePresenter(@NonNull GuideHomeContract.View uiView) {
        mUiView = uiView;
        mEntity = Entity.getIentity();
        mHwAccountId = DataBaseApi.getHonorId();
        mTimeZoneList = GuideUtil.getTimeZoneList(
                mUiView.getContext().getResources().getStringArray(R.array.dst_time_zone_array));
        mIsEffectiveZone = !mTimeZoneList.isEmpty();
    }

    /**
     * Rewrites every occurrence of INVALID_SUFFIX; for example "policy-.html" becomes
     * "policy-ja_ja.html". Null, empty or non-matching URLs are returned unchanged.
     */
    private String adaptJapanUrl(String url) {
        String validPrivacyUrl = url;
        if (!TextUtils.isEmpty(url) && url.contains(INVALID_SUFFIX)) {
            validPrivacyUrl = url.replace(INVALID_SUFFIX, SPECIAL_SUFFIX_FOR_JA);
        }
        return validPrivacyUrl;
    }

    /**
     * Applies a combined wizard info reply. Both read flags are marked done, and the auto-upgrade
     * checkbox is set false when any level of the model is null. Privacy and EULA paths are passed
     * to the view with the local base URL in front. A null model passes null URLs to the view,
     * while a model without privacy info leaves the view's URLs untouched.
     */
    private void checkAutoUpgradeAndPrivacyPolicy(WizardConfigInfoEntityModel model) {
        mIsAutoUpgradeResult = true;
        mIsPrivacyPolicyResult = true;

        boolean isAutoUpgradeCheck = model != null && model.getUserUpgradeConfig() != null
                && model.getUserUpgradeConfig().isAutoUpgradeEnable();
        mUiView.setAutoUpgradeChecked(isAutoUpgradeCheck);

        if (model != null) {
            WizardConfigInfoEntityModel.UserPrivacyInfo privacyInfo = model.getUserPrivacyInfo();
            if (privacyInfo != null) {
                String privacyPolicyUrl = LocalHomeHelper.getBaseUrl()
                        + adaptJapanUrl(privacyInfo.getPrivacyPolicyUrl());
                String eulaUrl = LocalHomeHelper.getBaseUrl() + adaptJapanUrl(privacyInfo.getEulaUrl());
                mUiView.updatePrivacyPolicy(privacyPolicyUrl, eulaUrl);
            }
        } else {
            mUiView.updatePrivacyPolicy(null, null);
        }
    }

    /**
     * Acts once both reads have reported. Outside the optimize path it also starts the follow-up
     * reads in requestOtherInfo. In the optimize path, requestOptimizeOtherInfo handles that data
     * itself from its reply.
     */
    private void checkNotifyRequestCallback() {
        if (mIsAutoUpgradeResult && mIsPrivacyPolicyResult) {
            LogUtil.debug(TAG, "checkNotifyRequestCallback");
            mUiView.notifyRequestResultCallback();

            if (!isSupportWizardOptimize()) {
                requestOtherInfo();
            }
        }
    }

    /**
     * Decides which page type to show and which backup configs to offer. A config found by device
     * lookup is used alone and skips the database scan; if its cfg text is empty, the list is
     * empty and the type stays "activity_guide". With no such config, every saved config is
     * loaded, reordered by sortBackupTable, and kept only when GuideUtil.isMatchHwId accepts it
     * for the current account.
     */
    private void checkTypeUpdateBackupInfo(RouterCfgTable cfgInfo) {
        ArrayList<RouterCfgTable> backCfgList = new ArrayList<>(INIT_SIZE);
        String activityType = "activity_guide";
        LogUtil.info(TAG, "checkTypeNotifyBackup, init activityType is ACTIVITY_GUIDE");
        if (cfgInfo != null) {
            if (!TextUtils.isEmpty(cfgInfo.getCfg())) {
                backCfgList.add(cfgInfo);
                activityType = "activity_cfg_find";
                LogUtil.info(TAG, "activityType is ACTIVITY_CFG_FIND,find one RouterCfgTable");
            }
            mUiView.updateBackCfgInfo(backCfgList, activityType);
            return;
        }

        ArrayList<RouterCfgTable> allBackCfgList = new RouterCfgDataBaseManager().getAllCfg();
        LogUtil.info(TAG, "checkTypeUpdateBackupInfo allBackCfgList =", allBackCfgList.size());
        if (allBackCfgList.isEmpty()) {
            mUiView.updateBackCfgInfo(backCfgList, activityType);
            return;
        }

        // sortBackupTable may replace the list contents with the keys of DataBaseApi's sort map,
        // so the filter below runs over that ordering.
        sortBackupTable(allBackCfgList);
        for (RouterCfgTable backupTable : allBackCfgList) {
            if (backupTable == null) {
                continue;
            }
            if (GuideUtil.isMatchHwId(backupTable, mHwAccountId)) {
                backCfgList.add(backupTable);

            }
        }
        // The type is recomputed from the filtered list, so configs belonging only to other
        // accounts still lead to "activity_guide".
        activityType = backCfgList.isEmpty() ? "activity_guide" : "activity_cfg_find";
        if (activityType.equals("activity_cfg_find")) {
            LogUtil.info(TAG, "activityType is ACTIVITY_CFG_FIND, backCfgSize =", backCfgList.size());
        }
        mUiView.updateBackCfgInfo(backCfgList, activityType);
    }

    /**
     * Builds a lookup key for DataBaseApi.getCfgInfo from a serial number, a uuid and the current
     * account id. requestOptimizeOtherInfo passes an empty serial number and only a uuid.
     */
    private RouterCfgTable getCfgTable(String sn, String uuid) {
        RouterCfgTable routerCfgTable = new RouterCfgTable();
        routerCfgTable.setSn(sn);
        routerCfgTable.setUuid(uuid);
        routerCfgTable.setHwId(mHwAccountId);
        return routerCfgTable;
    }

    /**
     * Builds the single payload saved in the optimize path from the view's current checkbox and
     * visibility state. It holds a fixed 03:00–05:00 upgrade window and sets agree to 1 only when
     * the user protocol is visible. Privacy approve and licence values are fixed. Time info is
     * added only when both zone support and zone validity hold.
     */
    private WizardConfigInfoEntityModel getWizardConfigInfoModel() {

        WizardConfigInfoEntityModel.UserUpgradeConfig upgradeConfig
                = new WizardConfigInfoEntityModel.UserUpgradeConfig();
        upgradeConfig.setStartTime("03:00");
        upgradeConfig.setEndTime("05:00");
        upgradeConfig.setAutoUpgradeEnable(mUiView.isAutoUpgradeChecked());

        WizardConfigInfoEntityModel configInfoEntityModel = new WizardConfigInfoEntityModel();
        configInfoEntityModel.setUserUpgradeConfig(upgradeConfig);

        WizardConfigInfoEntityModel.UserInfo userInfo = new WizardConfigInfoEntityModel.UserInfo();
        userInfo.setAgree(mUiView.isUserProtocolVisible() ? 1 : 0);
        userInfo.setUserBehaviorEnable(mUiView.isUserBehaviorChecked());
        configInfoEntityModel.setUserInfo(userInfo);

        WizardConfigInfoEntityModel.UserPrivacyInfo userPrivacyInfo
                = new WizardConfigInfoEntityModel.UserPrivacyInfo();
        userPrivacyInfo.setApprove(USER_AGREE_PRIVACY);
        userPrivacyInfo.setLiscence(AGREE_USER_POLICY);
        configInfoEntityModel.setUserPrivacyInfo(userPrivacyInfo);

        if (mIsSupportSetZone && mIsEffectiveZone) {
            WizardConfigInfoEntityModel.TimeInfo timeInfo = new WizardConfigInfoEntityModel.TimeInfo();
            updateTimeInfo(timeInfo);
            configInfoEntityModel.setTimeInfo(timeInfo);
        }
        return configInfoEntityModel;
    }

    /**
     * Retries the combined wizard info read while the counter is at most 2. Failures at counts 0,
     * 1 and 2 each retry, and the failure at count 3 gives up. Giving up marks both read flags
     * done, clears the privacy URLs, notifies the view and falls back to a full database scan for
     * backup configs.
     */
    private void handleGetWizardInfoFailed() {
        if (mRequestOptimizeOtherInfoFailTryCount <= REQUEST_OPTIMIZE_OTHER_INFO_MAX_TRY_COUNT) {
            mRequestOptimizeOtherInfoFailTryCount++;
            requestOptimizeOtherInfo();
        } else {
            mIsAutoUpgradeResult = true;
            mIsPrivacyPolicyResult = true;
            mUiView.updatePrivacyPolicy(null, null);
            checkNotifyRequestCallback();
            checkTypeUpdateBackupInfo(null);
        }
    }

    /**
     * Stores the wizard-optimize reply and copies its five capability flags, overwriting any set
     * earlier by initCapFromDeviceModel. isOverSeaArea feeds mIsSupportSetZone.
     */
    private void initCapFromOptimizeDevInfo(WizardOptimizeDevInfoModel model) {
        mOptimizeDevInfo = model;
        LogUtil.debug(TAG, "initCapFromOptimizeDevInfo, model =", model);
        mIsSupportFreeLogin = model.isSupportFreeLoginInGuide();
        mIsSupportWizardOptimize = model.isSupportWizardOptimize();
        mIsSupportPrivacyStrategy = model.isSupportGdpr();
        mIsSupportSetZone = model.isOverSeaArea();
        mIsSupportBackupCfg = model.isSupportBackupCfg();
        LogUtil.info(TAG, "initCapFromOptimizeDevInfo isSupportFreeLogin =", mIsSupportFreeLogin,
                ",isSupportWizardOptimize =", mIsSupportWizardOptimize, ",isSupportPrivacy =", mIsSupportPrivacyStrategy,
                ",isSupportSetZone =", mIsSupportSetZone);
    }

    /**
     * Reads full device info through a fresh Entity.getIentity() call and hands a successful reply
     * to DeviceInfoFactory. A failure or a reply of the wrong type retries while the counter is
     * below MAX_TRY_COUNT, giving at most three retries and four attempts. After that it stops
     * without notifying the view.
     */
    private void requestAllDeviceInfo() {
        Entity.getIentity().getDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response instanceof DeviceInfoEntityModel && response.errorCode == 0) {
                    mDeviceInfoFailRetryCount = 0;
                    LogUtil.debug(TAG, "requestAllDeviceInfo success");
                    DeviceInfoFactory.newInstance().handleRouterDeviceInfo((DeviceInfoEntityModel) response);
                } else {
                    LogUtil.warn(TAG, "requestAllDeviceInfo fail, response =", response, ",retryCount =", mDeviceInfoFailRetryCount);
                    if (mDeviceInfoFailRetryCount < MAX_TRY_COUNT) {
                        mDeviceInfoFailRetryCount++;
                        requestAllDeviceInfo();
                    }
                }
            }
        });
    }

    /**
     * Asks the router for its backup identity (serial number and uuid) with a null request and
     * looks up a locally saved config for that pair. A failed reply passes null, so
     * checkTypeUpdateBackupInfo falls back to scanning all saved configs.
     */
    private void requestBackupBssid() {
        LogUtil.debug(TAG, "start getBackupBssid...");
        mEntity.getBackupBssid(null, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                RouterCfgTable routerCfgTable = null;
                if (response instanceof RouterCfgBssidModel && response.errorCode == REQUEST_OK) {
                    RouterCfgBssidModel routerCfgBssidModel = (RouterCfgBssidModel) response;
                    LogUtil.debug(TAG, "getBackupBssid ssidModel = ", routerCfgBssidModel.toString());
                    routerCfgTable = DataBaseApi.getCfgInfo(getCfgTable(routerCfgBssidModel.getSn(),
                            routerCfgBssidModel.getUuid()));
                }
                checkTypeUpdateBackupInfo(routerCfgTable);
            }
        });
    }

    /**
     * Reads the Wi-Fi protocol mode. A failed reply passes null, which updateIsAxConnectionMode
     * treats as not 802.11ax.
     */
    private void requestGuideWifiTestStatus() {
        LogUtil.debug(TAG, "start getGuideWifiTestStatus...");
        mEntity.getGuideWifiTestStatus(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                String axMode = null;
                if (response instanceof GuideWifiTestStatusModel && response.errorCode == REQUEST_OK) {
                    GuideWifiTestStatusModel testStatusModel = (GuideWifiTestStatusModel) response;
                    axMode = testStatusModel.getProtocolMode();
                    LogUtil.info(TAG, "getGuideWifiTestStatus, protocolMode =", axMode);
                } else {
                    LogUtil.warn(TAG, "getGuideWifiTestStatus fail");
                }
                updateIsAxConnectionMode(axMode);
            }
        });
    }

    /**
     * Combined read for the optimize path, sent with the app language. A successful reply resets
     * the retry count and marks zone data usable. checkAutoUpgradeAndPrivacyPolicy then sets both
     * read flags so the following checkNotifyRequestCallback notifies the view. A null body and
     * onFail both go through handleGetWizardInfoFailed.
     */
    private void requestOptimizeOtherInfo() {
        LogUtil.debug(TAG, "start getGuideOtherInfo...");
        GuideUtil.getGuideOtherInfo(CommonLibUtils.getLanguage(),
                new OnWebReqCallback<WizardConfigInfoEntityModel>(WizardConfigInfoEntityModel.class) {
                    @Override
                    public void onSuccess(@Nullable WizardConfigInfoEntityModel response, ReqResult result) {
                        if (response == null) {
                            LogUtil.warn(TAG, "getGuideOtherInfo fail, model is null");
                            handleGetWizardInfoFailed();
                        } else {
                            mRequestOptimizeOtherInfoFailTryCount = 0;
                            LogUtil.debug(TAG, "getGuideOtherInfo onSuccess");
                            mIsEffectiveZone = true;
                            checkAutoUpgradeAndPrivacyPolicy(response);
                            checkNotifyRequestCallback();

                            // Without bssid info, the null cfgInfo makes checkTypeUpdateBackupInfo
                            // scan every saved config.
                            RouterCfgTable cfgInfo = null;
                            WizardConfigInfoEntityModel.BssidInfo bssidInfo = response.getBssidinfo();
                            if (bssidInfo != null) {
                                cfgInfo = DataBaseApi.getCfgInfo(getCfgTable("", bssidInfo.getUuid()));
                            }
                            checkTypeUpdateBackupInfo(cfgInfo);

                            // Without speed status in the reply, the global AX flag keeps its
                            // previous value.
                            WizardConfigInfoEntityModel.WspeedStatus wspeedStatus = response.getWspeedStatus();
                            if (wspeedStatus != null) {
                                updateIsAxConnectionMode(wspeedStatus.getPhyMode());
                            }
                        }
                    }

                    @Override
                    public void onFail(String error, int errorCode, ReqResult result) {
                        LogUtil.warn(TAG, "getGuideOtherInfo onFail, error =", error);
                        handleGetWizardInfoFailed();
                    }
                });
    }

    /**
     * Starts three independent reads whose replies may arrive in any order. Each callback updates
     * its own state: zone data, backup configs, or the AX flag.
     */
    private void requestOtherInfo() {
        LogUtil.debug(TAG, "start requestOtherInfo...");
        requestSntpInfo();
        requestBackupBssid();
        requestGuideWifiTestStatus();
    }

    /**
     * Runs only when zone support and zone validity both hold. Each reply first clears
     * mIsEffectiveZone, so a failed or mistyped reply turns off later SNTP saving and the TimeInfo
     * block. A success restores the flag and prepares mSntpEntityModel for saving.
     */
    private void requestSntpInfo() {
        if (mIsSupportSetZone && mIsEffectiveZone) {
            LogUtil.debug(TAG, "start getSntpInfo...");
            mEntity.getSntpInfo(new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel response) {
                    mIsEffectiveZone = false;
                    if (!(response instanceof SntpEntityModel)) {
                        LogUtil.warn(TAG, "getSntpInfo fail, response is not SntpEntityModel");
                    } else if (response.errorCode != REQUEST_OK) {
                        LogUtil.warn(TAG, "getSntpInfo fail, errorCode =", response.errorCode);
                    } else {
                        LogUtil.info(TAG, "getSntpInfo success");
                        mIsEffectiveZone = true;
                        mSntpEntityModel = (SntpEntityModel) response;
                        updateSntpEntityModel();
                    }
                }
            });
        } else {
            LogUtil.debug(TAG, "not getSntpInfo");
        }
    }

    /**
     * Reads the wizard-optimize device info. The reply is applied only if
     * isSupportWizardOptimize() is already true, so it relies on that flag being set earlier, for
     * example by initCapFromDeviceModel. Failures are only logged.
     */
    private void requestWizardOptimizeDeviceInfo() {
        LogUtil.debug(TAG, "start requestWizardOptimizeDeviceInfo...");
        GuideUtil.getGuideDeviceInfo(new OnWebReqCallback<WizardOptimizeDevInfoModel>(WizardOptimizeDevInfoModel.class) {
            @Override
            public void onSuccess(@Nullable WizardOptimizeDevInfoModel response, ReqResult result) {
                if (response == null) {
                    LogUtil.warn(TAG, "requestWizardOptimizeDeviceInfo fail, response is null");
                } else if (isSupportWizardOptimize()) {
                    LogUtil.info(TAG, "requestWizardOptimizeDeviceInfo success");
                    initCapFromOptimizeDevInfo(response);
                    mUiView.updateWizardOptimizeDeviceInfo(response);
                }
            }

            @Override
            public void onFail(String error, int errorCode, ReqResult result) {
                LogUtil.warn(TAG, "requestWizardOptimizeDeviceInfo fail, error =", error);
            }
        });
    }

    /**
     * Save-chain step that writes the auto-upgrade switch with a fixed 03:00–05:00 window. On
     * success it continues to the privacy save when privacy strategy is supported or a privacy URL
     * was read. Otherwise it goes to the SNTP save when zone data is usable, or else ends the
     * chain with success. Any failure ends the chain with a toast and a false result.
     */
    private void saveAutoUpgrade() {
        HiLinkAutoUpgradeIoEntityModel entityModel = new HiLinkAutoUpgradeIoEntityModel();
        entityModel.setStartTime("03:00");
        entityModel.setEndTime("05:00");
        entityModel.setEnable(mUiView.isAutoUpgradeChecked());
        LogUtil.debug(TAG, "start saveAutoUpgrade isAutoUpgradeCheck =", entityModel.isEnable());
        mUiView.showLoadingNoCancel();
        HilinkNetworkApi.setAutoUpgrade(entityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response == null || response.errorCode != REQUEST_OK) {
                    // 失败
                    LogUtil.warn(TAG, "saveAutoUpgrade fail, response =", response);
                    mUiView.dismissLoading();
                    mUiView.notifyClickResult(false);
                    ToastUtil.showShortToast(mUiView.getContext(), R.string.IDS_common_failed);
                } else {
                    LogUtil.debug(TAG, "saveAutoUpgrade success");
                    if (mIsSupportPrivacyStrategy || !TextUtils.isEmpty(mPrivacyPolicyUrl)) {
                        setAppPrivacyPolicy();
                    } else if (mIsSupportSetZone && mIsEffectiveZone) {
                        saveSntpInfo();
                    } else {
                        mUiView.dismissLoading();
                        mUiView.notifyClickResult(true);
                    }
                }
            }
        });
    }

    /**
     * Optimize-path save of the whole wizard payload. The payload is rebuilt on each retry, so it
     * reflects the view's state at that moment. With the <= check, failures at counts 0 to 3 each
     * retry, giving at most five attempts before the error toast.
     */
    private void saveOptimizeGuideConfigInfo() {
        LogUtil.debug(TAG, "start saveOptimizeGuideConfigInfo, failTryCount =", mFailTryCount);
        mUiView.showLoadingNoCancel();
        GuideUtil.setWizardConfigInfo(getWizardConfigInfoModel(), new OnWebReqCallback<String>(String.class) {
            @Override
            public void onSuccess(@Nullable String response, ReqResult result) {
                LogUtil.info(TAG, "saveOptimizeGuideConfigInfo onSuccess");
                mUiView.dismissLoading();
                mFailTryCount = 0;
                mUiView.notifyClickResult(true);
            }

            @Override
            public void onFail(String error, int errorCode, ReqResult result) {
                LogUtil.warn(TAG, "saveOptimizeGuideConfigInfo onFail");
                if (mFailTryCount <= MAX_TRY_COUNT) {
                    mFailTryCount++;
                    saveOptimizeGuideConfigInfo();
                } else {
                    mFailTryCount = 0;
                    mUiView.dismissLoading();
                    mUiView.notifyClickResult(false);
                    ToastUtil.showShortToast(mUiView.getContext(), R.string.IDS_common_failed);
                }
            }
        });
    }

    /**
     * Save-chain step reached only when the user-behavior option is visible. Success moves on to
     * saveAutoUpgrade, and failure ends the chain.
     */
    private void saveRouterUserBehavior() {
        UserBehaviorIoEntityModel ioEntityModel = new UserBehaviorIoEntityModel();
        ioEntityModel.setEnable(mUiView.isUserBehaviorChecked());
        LogUtil.debug(TAG, "start saveRouterUserBehavior...");
        UserApi.setUserBehavior(ioEntityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response == null || response.errorCode != REQUEST_OK) {
                    LogUtil.warn(TAG, "saveRouterUserBehavior fail");
                    mUiView.dismissLoading();
                    mUiView.notifyClickResult(false);
                    ToastUtil.showShortToast(mUiView.getContext(), R.string.IDS_common_failed);
                } else {
                    LogUtil.debug(TAG, "saveRouterUserBehavior success");
                    saveAutoUpgrade();
                }
            }
        });
    }

    /**
     * Last save-chain step. It sends mSntpEntityModel and reports success to the view whatever the
     * reply is, so an SNTP failure never fails the save.
     */
    private void saveSntpInfo() {
        LogUtil.debug(TAG, "start saveSntpInfo...");
        mEntity.setSntpInfo(mSntpEntityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                LogUtil.debug(TAG, "setSntpInfo response =", response);
                mUiView.dismissLoading();
                mUiView.notifyClickResult(true);
            }
        });
    }

    /**
     * First step of the non-optimize save when the user protocol is visible; it shows the loading
     * state. A reply with an error code is retried while mFailTryCount is at most MAX_TRY_COUNT,
     * but a null reply fails at once. Success goes to saveRouterUserBehavior if that option is
     * visible, otherwise straight to saveAutoUpgrade.
     */
    private void saveUserProtocol() {
        UserProtocolModel userProtocolModel = new UserProtocolModel();
        userProtocolModel.setAgree(1);
        LogUtil.debug(TAG, "start saveUserProtocol, failTryCount =", mFailTryCount);
        mUiView.showLoadingNoCancel();
        UserApi.setUserProtocol(userProtocolModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response == null || response.errorCode != REQUEST_OK) {
                    LogUtil.warn(TAG, "setUserProtocol fail, response =", response);
                    if (mFailTryCount <= MAX_TRY_COUNT && response != null) {
                        mFailTryCount++;
                        saveUserProtocol();
                    } else {
                        mUiView.dismissLoading();
                        mUiView.notifyClickResult(false);
                        ToastUtil.showShortToast(mUiView.getContext(), R.string.IDS_common_failed);
                        mFailTryCount = 0;
                    }
                } else {
                    mFailTryCount = 0;
                    LogUtil.info(TAG, "setUserProtocol success");
                    if (mUiView.isUserBehaviorVisible()) {
                        saveRouterUserBehavior();
                    } else {
                        saveAutoUpgrade();
                    }
                }
            }
        });
    }

    /**
     * Save-chain step that records the licence and privacy approval values. Success leads to the
     * SNTP save when zone data is usable, otherwise it ends the chain with success.
     */
    private void setAppPrivacyPolicy() {
        PrivacyPolicyEntityModel responseEntityModel = new PrivacyPolicyEntityModel();
        responseEntityModel.setLicense(AGREE_USER_POLICY);
        responseEntityModel.setApprove(USER_AGREE_PRIVACY);
        LogUtil.debug(TAG, "start setAppPrivacyPolicy...");
        JsonPrivacyApi.setPrivacyPolicy(responseEntityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response == null || response.errorCode != REQUEST_OK) {
                    LogUtil.warn(TAG, "setAppPrivacyPolicy fail, response =", response);
                    mUiView.dismissLoading();
                    mUiView.notifyClickResult(false);
                    ToastUtil.showShortToast(mUiView.getContext(), R.string.IDS_common_failed);
                } else {
                    LogUtil.debug(TAG, "setAppPrivacyPolicy success");
                    if (mIsSupportSetZone && mIsEffectiveZone) {
                        saveSntpInfo();
                    } else {
                        mUiView.dismissLoading();
                        mUiView.notifyClickResult(true);
                    }
                }
            }
        });
    }

    /**
     * Orders backup configs by the integer each has in DataBaseApi's sort map, highest first. When
     * the map has entries, the list is cleared and refilled with the map's keys, so its content
     * comes from the map rather than from the list passed in. A null or empty map leaves the list
     * unchanged. For example, values 7, 2 and 5 yield keys in the order 7, 5, 2.
     */
    private void sortBackupTable(List<RouterCfgTable> allBackCfgList) {
        Map<RouterCfgTable, Integer> sortMap = DataBaseApi.getSortMap();
        if (sortMap == null || allBackCfgList == null) {
            return;
        }
        List<Map.Entry<RouterCfgTable, Integer>> sortList = new ArrayList<Map.Entry<RouterCfgTable, Integer>>(sortMap.entrySet());

        Collections.sort(sortList, new BackCfgComparator());
        if (sortList.size() > 0) {
            allBackCfgList.clear();
        }
        for (Map.Entry<RouterCfgTable, Integer> entry : sortList) {
            if (entry == null) {
                continue;
            }
            allBackCfgList.add(entry.getKey());
        }
    }

    /**
     * Sets the global AX flag. Only the exact string "802.11ax" counts, so null, empty or any
     * other mode sets it false.
     */
    private void updateIsAxConnectionMode(String axMode) {
        boolean isAx = "802.11ax".equals(axMode);
        CommonLibUtils.setIsAxConnectionMode(isAx);
    }

    /**
     * Fills the SNTP model with the current local time, the local zone name with its sign swapped,
     * and the first time zone entry's index. A name such as "GMT+08:00" is sent as "GMT-08:00",
     * and a name with no sign becomes "GMT00:00". If the list is empty or its first entry is null,
     * the index keeps the value from the reply.
     */
    private void updateSntpEntityModel() {
        mSntpEntityModel.setCurrentLocalTime(GuideUtil.getCurrentLocalTime());
        String localTimeZonName = GuideUtil.getStandardGmtZone();
        if (localTimeZonName.contains(REPLACE_FORMAT)) {
            localTimeZonName = localTimeZonName.replace(REPLACE_FORMAT, REPLACE_FORMAT_OTHER);
        } else if (localTimeZonName.contains(REPLACE_FORMAT_OTHER)) {
            localTimeZonName = localTimeZonName.replace(REPLACE_FORMAT_OTHER, REPLACE_FORMAT);
        } else {
            localTimeZonName = GMT_TIME_ZONE + DEFAULT_TIME_ZONE;
        }
        mSntpEntityModel.setLocalTimeZoneName(localTimeZonName);
        if (!mTimeZoneList.isEmpty() && mTimeZoneList.get(0) != null) {
            mSntpEntityModel.setTimeZoneIdx(mTimeZoneList.get(0).getTimeZoneIndex());
        }
    }

    /**
     * Same conversion as updateSntpEntityModel, applied to the TimeInfo block of the wizard
     * payload. Both save paths send matching names only while the two conversions stay identical.
     */
    private void updateTimeInfo(WizardConfigInfoEntityModel.TimeInfo timeInfo) {
        timeInfo.setCurrentLocalTime(GuideUtil.getCurrentLocalTime());
        String localTimeZonName = GuideUtil.getStandardGmtZone();
        if (localTimeZonName.contains(REPLACE_FORMAT)) {
            localTimeZonName = localTimeZonName.replace(REPLACE_FORMAT, REPLACE_FORMAT_OTHER);
        } else if (localTimeZonName.contains(REPLACE_FORMAT_OTHER)) {
            localTimeZonName = localTimeZonName.replace(REPLACE_FORMAT_OTHER, REPLACE_FORMAT);
        } else {
            localTimeZonName = GMT_TIME_ZONE + DEFAULT_TIME_ZONE;
        }
        timeInfo.setLocalTimeZoneName(localTimeZonName);
        if (!mTimeZoneList.isEmpty() && mTimeZoneList.get(0) != null) {
            timeInfo.setTimeZoneIdx(mTimeZoneList.get(0).getTimeZoneIndex());
        }
    }

    /**
     * Picks the welcome brand text. It uses the brand name from the stored device model when there
     * is one. Otherwise it uses a fixed string resource when the optimize info's device flag is
     * set, or else an empty string.
     */
    @Override
    public String getWelcomeTipText() {
        String honorText = EMPTY_STR;
        if (mDeviceInfoModel != null) {
            honorText = CommonUtil.getHwOrHonorBrandName(mDeviceInfoModel);
        } else if (mOptimizeDevInfo != null && mOptimizeDevInfo.isHonorDevice()) {
            honorText = mUiView.getContext().getString(R.string.IDS_plugin_internet_welcome_tip_honor);
        }
        return honorText;
    }

    /**
     * Copies the five capability flags from the device model's home capability. A null model or
     * capability leaves every flag and mDeviceInfoModel unchanged. Zone support holds only when
     * the area value is exactly 1.
     */
    @Override
    public void initCapFromDeviceModel(DeviceInfoEntityModel deviceInfoModel) {
        if (deviceInfoModel == null || deviceInfoModel.getHomeCap() == null) {
            LogUtil.warn(TAG, "not initCapFromDeviceModel, deviceModel or homeCap is null");
            return;
        }
        mDeviceInfoModel = deviceInfoModel;
        GlobalModuleSwitchIoEntityModel homeCap = deviceInfoModel.getHomeCap();
        mIsSupportFreeLogin = homeCap.isSupportFreeLoginInGuide();
        mIsSupportWizardOptimize = homeCap.isSupportWizardOptimize();
        mIsSupportPrivacyStrategy = homeCap.isSupportGdpr();
        mIsSupportSetZone = homeCap.getArea() == 1;
        mIsSupportBackupCfg = homeCap.isSupportRouterCfgCap();
        LogUtil.info(TAG, "initCapFromDeviceModel isSupportFreeLogin =", mIsSupportFreeLogin,
                ",isSupportWizardOptimize =", mIsSupportWizardOptimize, ",isSupportPrivacy =", mIsSupportPrivacyStrategy,
                ",isSupportSetZone =", mIsSupportSetZone);
    }

    @Override
    public boolean isHwWiFiExTender() {
        return false;
    }

    /**
     * This and the following capability getters prefer the stored optimize info and fall back to
     * global helpers until it arrives.
     */
    @Override
    public boolean isSmallSystem() {
        return mOptimizeDevInfo != null ? mOptimizeDevInfo.isSmallSystem() : HomeDeviceUtil.isSmallSystem();
    }

    @Override
    public boolean isSupportAutoUpgrade() {
        return mOptimizeDevInfo != null ? mOptimizeDevInfo.isSupportAutoUpgrade() : CommonUtil.isSupportAutoUpgrade();
    }

    @Override
    public boolean isSupportBackupCfg() {
        return mIsSupportBackupCfg;
    }

    @Override
    public boolean isSupportFreeLogin() {
        return mIsSupportFreeLogin;
    }

    @Override
    public boolean isSupportGuideCap() {
        return mOptimizeDevInfo != null ? mOptimizeDevInfo.isSupportGuideCap() : GuideUtil.isSupportGuideCap();
    }

    @Override
    public boolean isSupportPassEncode() {
        return mOptimizeDevInfo != null ? mOptimizeDevInfo.isSupportPassEncode() : CommonUtil.isSupportPassEncode();
    }

    @Override
    public boolean isSupportPrivacyStrategy() {
        return mIsSupportPrivacyStrategy;
    }

    /**
     * Falls back to the bound device's capability, where only the value 1 counts as supported.
     * With no bound device or capability it answers false.
     */
    @Override
    public boolean isSupportUserImprovePlan() {
        if (mOptimizeDevInfo != null) {
            return mOptimizeDevInfo.isSupportUserImprovePlan();
        }

        Device device = HomeDeviceManager.getInstance().getBindDevice();
        if (device != null && device.getDeviceCapability() != null) {
            return device.getDeviceCapability().getSupportUserImprovePlan() == 1;
        }
        return false;
    }

    @Override
    public boolean isSupportWizardOptimize() {
        return mIsSupportWizardOptimize;
    }

    /**
     * Logout with a null request; the reply is only logged and the view is not told.
     */
    @Override
    public void logout() {
        LogUtil.debug(TAG, "start logout...");
        mEntity.logout(null, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response == null) {
                    LogUtil.warn(TAG, "logout onResponse, response is null");
                } else {
                    LogUtil.info(TAG, "logout, errorCode =", response.errorCode);
                }
            }
        });
    }

    /**
     * Chooses the read path from the capability flag at call time, so the flag must already
     * reflect the router for the right path to run. In the non-optimize path the two reads run in
     * parallel and are joined by checkNotifyRequestCallback.
     */
    @Override
    public void requestAllGuideData() {
        if (mIsSupportWizardOptimize) {
            requestOptimizeOtherInfo();
        } else {
            requestAutoUpgrade();
            requestPrivacyPolicy(false);
        }
    }

    /**
     * Clears its join flag before the read so the view is not notified early. When auto upgrade is
     * unsupported, it completes at once. A failed reply still completes and leaves the checkbox
     * unchecked.
     */
    @Override
    public void requestAutoUpgrade() {
        mIsAutoUpgradeResult = false;
        if (!isSupportAutoUpgrade()) {
            mIsAutoUpgradeResult = true;
            checkNotifyRequestCallback();
            return;
        }

        LogUtil.debug(TAG, "start getAutoUpgrade...");
        mEntity.getAutoUpgrade(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                boolean isAutoUpgradeChecked = false;
                if (response instanceof HiLinkAutoUpgradeIoEntityModel && response.errorCode == 0) {
                    HiLinkAutoUpgradeIoEntityModel entityModel = (HiLinkAutoUpgradeIoEntityModel) response;
                    isAutoUpgradeChecked = entityModel.isEnable();
                }
                LogUtil.info(TAG, "getAutoUpgrade, isAutoUpgradeChecked =", isAutoUpgradeChecked);
                mUiView.setAutoUpgradeChecked(isAutoUpgradeChecked);

                mIsAutoUpgradeResult = true;
                checkNotifyRequestCallback();
            }
        });
    }

    /**
     * Always reads the optimize device info. A true isHilink also reads full device info;
     * otherwise a router check broadcast is sent instead.
     */
    @Override
    public void requestDeviceInfo(boolean isHilink) {
        requestWizardOptimizeDeviceInfo();
        if (isHilink) {
            requestAllDeviceInfo();
        } else {
            GuideUtil.sendRouterCheckBroadcast(mUiView.getContext());
        }
    }

    /**
     * Reads privacy and EULA paths for the app language and puts the local base URL in front of
     * them. Failures retry at counter values 0, 1 and 2 and return before touching the join flag.
     * Once retries are used up, the view gets the last stored privacy URL and a null EULA URL. The
     * join flag is still set, so notification is not blocked.
     */
    @Override
    public void requestPrivacyPolicy(boolean isUpdateOnly) {
        LogUtil.debug(TAG, "start getPrivacyPolicy...");
        mEntity.getPrivacyPolicy(CommonLibUtils.getLanguage(), new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                String eulaUrl = null;
                if (response instanceof PrivacyPolicyEntityModel && response.errorCode == REQUEST_OK) {
                    mRequestPrivacyPolicyFailTryCount = 0;
                    PrivacyPolicyEntityModel model = (PrivacyPolicyEntityModel) response;
                    mPrivacyPolicyUrl = LocalHomeHelper.getBaseUrl() + model.getPrivacyPolicyUrl();
                    eulaUrl = LocalHomeHelper.getBaseUrl() + model.getEulaUrl();
                    LogUtil.info(TAG, "getPrivacyPolicy success");
                } else {
                    LogUtil.warn(TAG, "getPrivacyPolicy fail, response =", response);
                    if (mRequestPrivacyPolicyFailTryCount <= REQUEST_PRIVACY_POLICY_MAX_TRY_COUNT) {
                        mRequestPrivacyPolicyFailTryCount++;
                        requestPrivacyPolicy(false);
                        return;
                    }
                }

                mUiView.updatePrivacyPolicy(mPrivacyPolicyUrl, eulaUrl);
                mIsPrivacyPolicyResult = true;
                checkNotifyRequestCallback();
            }
        });
    }

    /**
     * Starts a local login with the value from CommonPwdOperateUtils.getDefaultLoginPwd as both
     * name and password. Before that it switches to the local device, clears the stored device id
     * and starts the report. mIsLoginOn blocks overlapping calls until either callback clears it.
     */
    @Override
    public void startAutoLogin() {
        if (mIsLoginOn) {
            LogUtil.info(TAG, "not autoLogin, isLoginOn...");
            return;
        } else {
            mIsLoginOn = true;
        }
        LogUtil.debug(TAG, "start autoLogin...");
        HomeDeviceManager.switchToLocal();
        DeviceManager.getInstance().clearHiLinkDeviceId();
        GuideUtil.startBiReport(mUiView.getContext());
        LoginRequestEntityModel model = new LoginRequestEntityModel();
        model.setName(CommonPwdOperateUtils.getDefaultLoginPwd());
        model.setPassword(CommonPwdOperateUtils.getDefaultLoginPwd());
        LoginManager.login(model, new LoginManager.LoginCallback() {
            @Override
            public void loginFail(Entity.EquipmentType type, int failFlag) {
                mIsLoginOn = false;
                LogUtil.warn(TAG, "login Fail, type =", type, ", errCode =", failFlag);
                mUiView.onHomeLoginFail(type, failFlag);
            }

            @Override
            public void loginSuccess(Entity.EquipmentType type, LoginRequestEntityModel requestModel,
                                     LoginResponseEntityModel responseModel) {
                mIsLoginOn = false;
                LogUtil.info(TAG, "login Success, type =", type);
                mUiView.onHomeLoginSuccess(type, responseModel);
            }
        });
    }

    /**
     * Chooses the save path. The optimize path saves one combined payload. Otherwise the chain
     * begins with the user protocol when it is visible, or directly with auto upgrade.
     */
    @Override
    public void startSaveGuideConfigInfo() {
        if (mIsSupportWizardOptimize) {
            saveOptimizeGuideConfigInfo();
        } else {
            if (mUiView.isUserProtocolVisible()) {
                saveUserProtocol();
            } else {
                saveAutoUpgrade();
            }
        }
    }

    /**
     * 备份排序，降序
     *
     */
    public static class BackCfgComparator implements Comparator<Map.Entry<RouterCfgTable, Integer>>, Serializable {
        private static final long serialVersionUID = -7258981186797301860L;

        /**
         * Private constructor; the enclosing presenter can still create instances for
         * sortBackupTable.
         */
        private BackCfgComparator() {
        }

        /**
         * Sorts entries by value in descending order. For values 5 and 2, compare returns
         * 2.compareTo(5) = -1, so the entry with 5 comes first. A null entry on either side
         * returns -1.
         */
        @Override
        public int compare(Map.Entry<RouterCfgTable, Integer> user1, Map.Entry<RouterCfgTable, Integer> user2) {
            if (user1 == null || user2 == null) {
                return -1;
            }
            return user2.getValue().compareTo(user1.getValue());
        }
    }
}
