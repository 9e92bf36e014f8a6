/*
 * Loads the list of partner platforms, marks each one with a red dot from the user's saved
 * settings, and opens account binding when one is tapped. fetchPartners zips the partner-list and
 * user-setting requests, and mergePartners combines the pair. It filters partners, pulls the state
 * query parameter from their auth URLs, decides each red dot, then stores an overall flag and
 * posts a RedDotEvent. onPartnersLoaded publishes the result. A tap runs onPartnerClick, whose
 * reportUserSetting call saves "1" for that partner; onUserSettingReported then hides the dot and
 * recomputes the overall flag from the published list.
 */
package com.hihonor.magichome.thirdplatforms.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.home.constants.RedDotEvent;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.mvvm.base.AbsViewModel;
import com.hihonor.magichome.mvvm.base.LoadDataStatus;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.entity.RedDotRecord;
import com.hihonor.magichome.thirdplatforms.fragment.AccountBindFragment;
import com.hihonor.magichome.thirdplatforms.params.LinkAccountParams;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * TripartitePlatformsViewModel.
 */
public class TripartitePlatformsViewModel extends
    AbsViewModel<TripartitePlatformsViewModel.ResponsePartnerData, LinkAccountParams> {

    public TripartitePlatformsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * checkNetwork(true) returns true when offline and sets NO_NETWORK, so no request starts. zip
     * waits for one item from each request. mergePartners runs inside the zip function, upstream
     * of observeOn, which is why it updates LiveData with postValue. An error from either request
     * reaches onLoadError.
     */
    private void fetchPartners() {

        LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "loadData start");
        if (checkNetwork(true)) {
            return;
        }

        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("eventTag", "020002101");
        linkedHashMap.put("eventDesc", "getPartnerList");
        linkedHashMap.put("operName", "getPartnerList");
        HAUtil.reportEvent880014100(linkedHashMap);
        getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.LORDING);
        Flowable.zip(RestAPIManager.getInstance().getPartnerList(),
                RestAPIManager.getInstance().queryUserSetting(),
                (responseEntityResponseData, responseEntityRedDotRecord) -> mergePartners(
                    responseEntityResponseData, responseEntityRedDotRecord))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(partnerInfoList -> onPartnersLoaded(partnerInfoList), e -> onLoadError(e));
    }

    public void loadPartners(LinkAccountParams accountParams) {
        // The base startLoad runs before fetching; mergePartners later reads
        // getParams().getRedDotMap() as its fallback when the settings request does not report
        // success.
        super.startLoad(accountParams);
        fetchPartners();
    }

    @Override
    public String getTag() {
        return "CloudConTag_TripartitePlatformsViewModel";
    }

    @Override
    public void onReload(LoadDataStatus.ViewStatus viewStatus) {
        LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "tryReload");
        // The view status is ignored and the params are not reset; the same two requests are
        // simply issued again.
        fetchPartners();
    }

    @Override
    public ResponsePartnerData createData() {
        return new ResponsePartnerData(this);
    }

    /**
     * on platforms item click
     *
     * @param context     context
     * @param partnerInfo PartnerInfo
     */
    public void onPartnerClick(Context context, PartnerInfo partnerInfo) {
        if (partnerInfo == null) {
            LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "goToAccountBind partnerInfo is null");
            return;
        }

        // A bind status of "1" picks the first event tag. Any other value, including null, picks
        // the second, because equals is called on the literal.
        boolean isUnLink = "1".equals(partnerInfo.getBindStatus());

        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("eventTag", isUnLink ? "020002104" : "020002102");
        linkedHashMap.put("eventDesc", "itemClick");
        linkedHashMap.put("operName", "itemClick");
        linkedHashMap.put("brandName", partnerInfo.getBrandNameCN());
        linkedHashMap.put("partnerId", partnerInfo.getPartnerId());
        linkedHashMap.put("bindStatus", partnerInfo.getBindStatus());
        HAUtil.reportEvent880014100(linkedHashMap);

        // The settings update is asynchronous, so the binding page may open before the red dot is
        // cleared in onUserSettingReported.
        reportUserSetting(partnerInfo);

        Intent intent = new Intent();
        intent.setClass(context, SecondaryActivity.class);
        intent.putExtra("page_source", "3");
        intent.putExtra("fragment_name", AccountBindFragment.class.getName());
        intent.putExtra("activity_title_name", partnerInfo.getBrandName());

        intent.putExtra("partner_info", partnerInfo);
        IntentHelper.startActivitySafe(context, intent, "CloudConTag_TripartitePlatformsViewModel");
    }

    /**
     * merge partners and userSetting
     *
     * @param entity      ResponseEntity
     * @param redDotEntity ResponseEntity
     * @return List<PartnerInfo>
     */
    public final List<PartnerInfo> mergePartners(ResponseEntity entity, ResponseEntity redDotEntity) throws Throwable {
        // Steps run per partner in a set order: test-channel filter, transformParams, state
        // extraction from the URLs, red-dot decision, and the unbind flag. A null payload or an
        // empty partner list sets ERROR directly from here and returns null.
        PartnerData data = (PartnerData) entity.getData();
        if (data == null) {
            getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.ERROR);
            LogUtil.logWarn("CloudConTag_TripartitePlatformsViewModel", "The support device data is null");
            return null;
        }
        List<PartnerInfo> partnerInfoList = data.getPartners();
        if (ArrayUtils.isEmptyCollection(partnerInfoList)) {
            getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.ERROR);
            LogUtil.logWarn("CloudConTag_TripartitePlatformsViewModel", "The partners sizeOf is zero");
            return null;
        }
        boolean isRedDotShow = false;
        // The loop walks backwards so removing the current partner does not shift the positions
        // still to be visited. With three partners, removing the one at index 2 leaves indices 1
        // and 0 valid.
        for (int i = partnerInfoList.size() - 1; i > -1; i--) {
            PartnerInfo partnerInfo = partnerInfoList.get(i);
            if (partnerInfo == null) {
                continue;
            }
            String partnerId = partnerInfo.getPartnerId();
            // Partners are dropped only on the test channel, and only when their id is not
            // enabled. Dropped partners never count toward the red-dot flag.
            if (BuildConfigUtil.getInstance().isTestChannel()) {
                if (!MagicLinkDevUtils.getInstance().isPartnerIdEnabled(partnerId)) {
                    partnerInfoList.remove(partnerInfo);
                    LogUtil.logDebug("CloudConTag_TripartitePlatformsViewModel",
                        "remove partner : partnerId = " + partnerId);
                    continue;
                }
            }

            partnerInfo.transformParams(getApplication());
            try {
                // The auto-auth query is split on "&" and then "=", with no URL decoding. For
                // "a=1&state=xy&b" the map is {a=1, state=xy, b=""}. A pair such as "k=v=w" keeps
                // only "v", and pairs with an empty key are skipped. A missing state key stores
                // null.
                if (!TextUtils.isEmpty(partnerInfo.getAutoAuthUrl())) {
                    HashMap<String, String> queryMap = new HashMap<>();
                    String query = new URL(partnerInfo.getAutoAuthUrl()).getQuery();
                    if (!TextUtils.isEmpty(query)) {
                        String[] arrayStr = query.split("&");
                        for (String str : arrayStr) {
                            String key;
                            String[] strs = str.split("=");
                            if (strs.length > 0) {
                                key = strs[0];
                            } else {
                                key = "";
                            }
                            String value;
                            if (strs.length > 1) {
                                value = strs[1];
                            } else {
                                value = "";
                            }
                            if (!TextUtils.isEmpty(key)) {
                                queryMap.put(key, value);
                            }
                        }
                        String state = queryMap.get("state");
                        partnerInfo.setAuthState(state);
                    }
                }

                // The auth URL is parsed the same way into the state field. It shares the try
                // block with the auto-auth step, so a malformed auto-auth URL skips this parsing
                // for that partner.
                HashMap<String, String> queryMap = new HashMap<>();
                String query = new URL(partnerInfo.getAuthUrl()).getQuery();
                if (!TextUtils.isEmpty(query)) {
                    String[] arrayStr = query.split("&");
                    for (String str : arrayStr) {
                        String key;
                        String[] strs = str.split("=");
                        if (strs.length > 0) {
                            key = strs[0];
                        } else {
                            key = "";
                        }
                        String value;
                        if (strs.length > 1) {
                            value = strs[1];
                        } else {
                            value = "";
                        }
                        if (!TextUtils.isEmpty(key)) {
                            queryMap.put(key, value);
                        }
                    }
                    String state = queryMap.get("state");
                    partnerInfo.setState(state);
                }
            } catch (MalformedURLException e) {
                LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "MalformedURLException");
            }

            // With no red-dot response nothing is set. On a "success" description, a partner shows
            // a dot unless its settings value equals "1", and a missing record shows the dot.
            // Otherwise the params map is used with the same rule. For example, settings {A="1"}
            // with partners A and B hide A's dot and show B's, so isRedDotShow becomes true.
            if (redDotEntity != null) {
                if ("success".equalsIgnoreCase(redDotEntity.getErrorDesc())) {
                    RedDotRecord settingsRecord = (RedDotRecord) redDotEntity.getData();
                    if (settingsRecord != null) {
                        Map<String, Object> settingsMap = settingsRecord.getSettings();
                        if (settingsMap != null) {
                            LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel",
                                "User setting size " + settingsMap.size());
                            boolean isRedDotPartner = "1".equals(settingsMap.get(partnerId));
                            if (!isRedDotPartner) {
                                isRedDotShow = true;
                            }
                            partnerInfo.getIsRedDotDisplay().postValue(!isRedDotPartner);
                        } else {
                            LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "User setting is empty ");
                        }
                    } else {
                        LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "Red dot needs to be displayed");
                        partnerInfo.getIsRedDotDisplay().postValue(true);
                        isRedDotShow = true;
                    }
                } else {
                    LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "Red dot server error");
                    if (getParams() != null) {
                        HashMap<String, Object> redDotMap = getParams().getRedDotMap();
                        if (redDotMap != null) {
                            boolean isRedDotPartner = "1".equals(redDotMap.get(partnerId));
                            if (!isRedDotPartner) {
                                isRedDotShow = true;
                            }
                            partnerInfo.getIsRedDotDisplay().postValue(!isRedDotPartner);
                        } else {
                            LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "User setting is empty ");
                        }
                    }
                }
            }

            String bindStatus = partnerInfo.getBindStatus();
            // Only the exact value "-1" marks the account as unbound; a null status yields false.
            partnerInfo.setAccountUnBind("-1".equals(bindStatus));

            LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel",
                "brandName:" + partnerInfo.getBrandNameCN() + "--bindStatus:" + bindStatus);
        }

        // If every partner was filtered out, the empty list returns early without storing the flag
        // or posting the event, and onPartnersLoaded then sets NO_DATA.
        if (ArrayUtils.isEmptyCollection(partnerInfoList)) {
            return partnerInfoList;
        }
        LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "loadData isRedDotShow--->" + isRedDotShow);
        // The overall flag is true when any partner got a dot in this pass. It is stored in the
        // key-value file, and a RedDotEvent tells EventBus subscribers to refresh.
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.MIDEA_CLOUD_FILE)
                .putBoolean(PrefType.PRET_RED_DOT_SHOW.getPrefKey(), isRedDotShow);
        EventBus.getDefault().post(new RedDotEvent());

        PartnerInfo lastInfo = ArrayUtils.getItemAt(partnerInfoList, partnerInfoList.size() - 1);
        if (lastInfo != null) {
            lastInfo.setLastLine(true);
        }
        LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel",
            "onSuccess--->partners sizeOf " + ArrayUtils.sizeOf(partnerInfoList));
        return partnerInfoList;
    }

    /**
     * on Partners Loaded
     *
     * @param partnerInfoList List<PartnerInfo>
     */
    public final void onPartnersLoaded(List<PartnerInfo> partnerInfoList) throws Throwable {
        // An empty list means every partner was filtered out and is shown as NO_DATA; anything
        // else goes straight to setData.
        if (partnerInfoList != null && partnerInfoList.size() == 0) {
            getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.NO_DATA);
            return;
        }
        getLoadDataStatus().setData(partnerInfoList);
    }

    /**
     * on Partners load error
     *
     * @param e Throwable
     */
    public final void onLoadError(Throwable e) throws Throwable {
        getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.ERROR);
        LogUtil.logError("CloudConTag_TripartitePlatformsViewModel", "Error subscribe msg ", e.getMessage());
    }

    /**
     * on UserSetting Reported
     *
     * @param partnerInfo PartnerInfo
     * @param entity      ResponseEntity
     */
    public final void onUserSettingReported(PartnerInfo partnerInfo, ResponseEntity entity) throws Throwable {
        // Any non-null response hides this partner's dot, whatever its error description. setValue
        // is used because this runs on the main thread through observeOn. The overall flag is then
        // recomputed from the published list. For example, if A had the only dot, tapping A makes
        // the flag false.
        if (entity != null) {
            LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "errorDesc--->" + entity.getErrorDesc());
            partnerInfo.getIsRedDotDisplay().setValue(false);
            List<PartnerInfo> partnerInfoList = getLoadDataStatus().getLiveData().getValue();
            boolean isRedDotShow = false;
            if (!ArrayUtils.isEmptyCollection(partnerInfoList)) {
                for (PartnerInfo info : partnerInfoList) {
                    Boolean isRedDot = info.getIsRedDotDisplay().getValue();
                    if (isRedDot != null && isRedDot) {
                        isRedDotShow = true;
                    }
                }
            }
            LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel",
                "goToAccountBind isRedDotShow--->" + isRedDotShow);
            HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.MIDEA_CLOUD_FILE)
                    .putBoolean(PrefType.PRET_RED_DOT_SHOW.getPrefKey(), isRedDotShow);
            EventBus.getDefault().post(new RedDotEvent());
        }
    }

    /**
     * check Network
     *
     * @param isCheckAll whether to also set the no-network view status
     * @return true if there is no network
     */
    public boolean checkNetwork(boolean isCheckAll) {
        // The toast appears whenever the device is offline. isCheckAll only decides whether the
        // view status also becomes NO_NETWORK.
        if (!SysUtil.isNetworkConnected(getApplication())) {
            ToastUtil.showShortToast(getApplication(), R.string.msg_no_network_connection);
            if (isCheckAll) {
                ResponsePartnerData data = getLoadDataStatus();
                if (data != null) {
                    data.setViewStatus(LoadDataStatus.ViewStatus.NO_NETWORK);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * report UserSetting
     *
     * @param partnerInfo PartnerInfo
     */
    public void reportUserSetting(PartnerInfo partnerInfo) {
        if (partnerInfo == null) {
            LogUtil.logError("CloudConTag_TripartitePlatformsViewModel", "partnerInfo is null");
            return;
        }
        // The request is skipped only when the dot is explicitly false. A null value, meaning
        // never set, is treated like a shown dot and is reported.
        Boolean isRedDotDisplay = partnerInfo.getIsRedDotDisplay().getValue();
        if (isRedDotDisplay != null && !isRedDotDisplay) {
            LogUtil.logInfo("CloudConTag_TripartitePlatformsViewModel", "Not need reportUserSetting");
            return;
        }
        HashMap<String, String> settings = new HashMap<>();
        // "1" is the same value mergePartners reads as already seen, so after this saves, the next
        // load hides this partner's dot.
        settings.put(partnerInfo.getPartnerId(), "1");

        RestAPIManager.getInstance().updateSettings(settings)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entity -> onUserSettingReported(partnerInfo, entity)
                );
    }

    /**
     * Status holder whose data is the merged partner list. createData ties it to this view model.
     */
    public static class ResponsePartnerData extends LoadDataStatus<List<PartnerInfo>> {
        public ResponsePartnerData(AbsViewModel viewModel) {
            super(viewModel);
        }
    }
}
