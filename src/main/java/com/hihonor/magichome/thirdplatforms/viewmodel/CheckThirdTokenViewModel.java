/*
 * Fetches partner details and a partner token from the REST layer on an IO thread and posts the
 * results to LiveData for a third-party login flow. fetchPartnerInfo downloads the whole partner
 * list and picks the entry whose id matches. It copies the state query parameter from that entry's
 * auto-auth and auth URLs into the entry before posting it, and posts null on failure.
 * fetchPartnerToken posts a wrapper holding the token data, or null, with a message describing the
 * outcome. Both report login stages through DeviceConnectingHAManager before starting, and both
 * deliver results with postValue, so observers receive them on the main thread.
 */
package com.hihonor.magichome.thirdplatforms.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.entity.PartnerTokenInfo;
import com.hihonor.magichome.thirdplatforms.entity.RequestPartnerTokenInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class CheckThirdTokenViewModel extends ViewModel {
    private static final String TAG = "CloudConTag_" + CheckThirdTokenViewModel.class.getSimpleName();
    /**
     * Every path posts a new non-null wrapper; failures carry null data and a message.
     */
    public final MutableLiveData<RequestPartnerTokenInfo> tokenResult = new MutableLiveData<>();
    /**
     * Holds null after any failure or when no partner matches; otherwise it holds the matched
     * entry with its states filled in.
     */
    public final MutableLiveData<PartnerInfo> partnerInfo = new MutableLiveData<>();

    //查询合作方信息，并解析授权链接中的state
    public void fetchPartnerInfo(String partnerId) {
        LogUtil.logInfo(TAG, "getPartnerInfo...");
        DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1, "get_partner_info", null);
        if (StringUtil.isNullOrEmpty(partnerId)) {
            LogUtil.logInfo(TAG, "getPartnerInfo partnerId null");
            // An empty id posts null at once, and no request is made.
            partnerInfo.postValue(null);
            return;
        }
        Flowable<ResponseEntity<PartnerData>> single = RestAPIManager.getInstance().getPartnerList();
        // The returned Disposable is not stored, so this class never cancels the request.
        single.subscribeOn(Schedulers.io()).subscribe(entity -> {
            if (entity == null) {
                LogUtil.logInfo(TAG, "getPartnerInfo entity null");
                partnerInfo.postValue(null);
                return;
            }
            PartnerData data = entity.getData();
            if (data == null) {
                LogUtil.logInfo(TAG, "getPartnerInfo entity data null");
                partnerInfo.postValue(null);
                return;
            }
            List<PartnerInfo> partnerList = data.getPartners();
            if (partnerList == null || partnerList.isEmpty()) {
                LogUtil.logInfo(TAG, "getPartnerInfo entity data partners empty");
                partnerInfo.postValue(null);
                return;
            }
            for (PartnerInfo info : partnerList) {
                // The first non-null entry with the same id wins, and later entries with that id
                // are never looked at.
                if (info != null && StringUtil.isSameString(partnerId, info.getPartnerId())) {
                    // Runs before the URLs are read below, so the parsing sees whatever
                    // transformParams changes.
                    info.transformParams(HonorApplication.getAppContext());
                    // One try covers both URLs, so a malformed auto-auth URL also skips the auth
                    // URL; in either case the entry is still posted, perhaps with its states
                    // unset.
                    try {
                        // The auto-auth URL is optional, and when it is empty authState is left as
                        // it was. For example, a query "a=1&state=xyz" gives authState "xyz",
                        // "state=" gives an empty string, and a query without a state key sets
                        // null.
                        if (!TextUtils.isEmpty(info.getAutoAuthUrl())) {
                            HashMap<String, String> codeMap = new HashMap<>();
                            String paramString = new URL(info.getAutoAuthUrl()).getQuery();
                            if (!TextUtils.isEmpty(paramString)) {
                                String[] paramStr = paramString.split("&");
                                for (String lineStr : paramStr) {
                                    String[] keyVal = lineStr.split("=");
                                    String param = keyVal.length > 0 ? keyVal[0] : "";
                                    String code = keyVal.length > 1 ? keyVal[1] : "";
                                    if (!TextUtils.isEmpty(param)) {
                                        codeMap.put(param, code);
                                    }
                                }
                                String stateVal = codeMap.get("state");
                                info.setAuthState(stateVal);
                            }
                        }
                        HashMap<String, String> codeMap = new HashMap<>();
                        // The same parsing is repeated for the auth URL, whose state goes to
                        // setState; an empty query leaves state untouched.
                        String paramString = new URL(info.getAuthUrl()).getQuery();
                        if (!TextUtils.isEmpty(paramString)) {
                            String[] paramStr = paramString.split("&");
                            for (String lineStr : paramStr) {
                                String[] keyVal = lineStr.split("=");
                                String param = keyVal.length > 0 ? keyVal[0] : "";
                                String code = keyVal.length > 1 ? keyVal[1] : "";
                                if (!TextUtils.isEmpty(param)) {
                                    codeMap.put(param, code);
                                }
                            }
                            String stateVal = codeMap.get("state");
                            info.setState(stateVal);
                        }
                    } catch (MalformedURLException e) {
                        LogUtil.logInfo(TAG, "MalformedURLException");
                    }
                    partnerInfo.postValue(info);
                    return;
                }
            }
            // Reached only when no entry in the list matches the id.
            LogUtil.logInfo(TAG, "getPartnerList but no this partner");
            partnerInfo.postValue(null);

        }, throwable -> {
            // Network and parsing errors end in null, as the other failure cases do, and the
            // throwable's message is only logged.
            partnerInfo.postValue(null);
            LogUtil.logError(TAG, "getPartnerInfo error = ",throwable.getMessage());
        });
    }

    public LiveData<PartnerInfo> getPartnerInfo() {
        return partnerInfo;
    }

    //获取合作方令牌
    public void fetchPartnerToken(String partnerId) {
        LogUtil.logInfo(TAG, "getPartnerToken...");
        // third_login_start is reported before get_partner_token on every call, even when the id
        // then turns out to be empty.
        DeviceConnectingHAManager.getInstance().reportThirdLoginStage(0, "third_login_start", null);
        DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1, "get_partner_token", null);

        if (StringUtil.isNullOrEmpty(partnerId)) {
            LogUtil.logInfo(TAG, "getPartnerToken partnerId null");
            tokenResult.postValue(new RequestPartnerTokenInfo(null, "getPartnerToken partnerId null"));
            return;
        }
        Single<ResponseEntity<PartnerTokenInfo>> single = RestAPIManager.getInstance().getPartnerToken(partnerId);
        single.subscribeOn(Schedulers.io()).subscribe(entity -> {
            if (entity != null) {
                // The message records the server's error code and description even on success, and
                // the data inside may still be null.
                tokenResult.postValue(new RequestPartnerTokenInfo(entity.getData(), LogUtil.formatLog("getPartnerToken, errCode is {}, errMsg is {}", entity.getErrorCode(), entity.getErrorDesc())));
            } else {
                LogUtil.logInfo(TAG, "getPartnerToken entity null");
                tokenResult.postValue(new RequestPartnerTokenInfo(null, "getPartnerToken entity null"));
            }
        }, throwable -> {
            tokenResult.postValue(new RequestPartnerTokenInfo(null, "getPartnerToken error = " + throwable.getMessage()));
            LogUtil.logError(TAG, "getPartnerToken error = ",throwable.getMessage());
        });
    }

    public LiveData<RequestPartnerTokenInfo> getTokenResult() {
        return tokenResult;
    }
}
