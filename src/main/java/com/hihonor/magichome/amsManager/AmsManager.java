/*
 * Tracks whether the logged-in account has signed the agreements, using a single shared instance.
 * After login, the account listener waits for a foreground callback before calling querySign.
 * querySign asks AccountDataRepository for the sign record and caches a successful response in
 * amsResponseEntity. isNeedSign, isAgreed and judgeIsChange read that cache and call querySign
 * again whenever it is null. saveSign reports consent and clears the cache on success, so the next
 * check queries afresh; queryChangeSignInfo fetches the change notices that getChangeNotice reads.
 * register must run first, because it sets the context that the secure-pref writes use and
 * attaches the account listener.
 */
package com.hihonor.magichome.amsManager;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.DevicePrivacy.bean.AmsResponseEntity;
import com.hihonor.magichome.DevicePrivacy.bean.NoticeInfo;
import com.hihonor.magichome.DevicePrivacy.bean.SignInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.homemanager.QueryChangeInfo;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

public class AmsManager {
    private static final String TAG = AmsManager.class.getSimpleName();

    /**
     * Cached result of the last query whose error code is "0". It is null before the first success
     * and after logout, resetAmsResponse or a successful saveSign; the readers treat null as a
     * reason to query.
     */
    public AmsResponseEntity amsResponseEntity;

    /**
     * Set by the listener on login and cleared on logout. saveSign, queryChangeSignInfo and the
     * accepted-sign writes return early or skip work while it is null.
     */
    public HonorAccountInfo accountInfo;

    /**
     * Set by register. It is the context that every PrefManager write in this class uses.
     */
    public Context context = null;

    /**
     * True from the moment querySign starts a request until its result or error callback runs.
     * While it is true, further querySign and queryChangeSignInfo calls return at once.
     */
    public boolean querying = false;

    /**
     * Set through setFirstRun, and cleared only when a successful query finds no re-sign needed
     * while loggedIn is true.
     */
    public boolean firstRun = false;

    /**
     * Replaced by each successful change query and scanned by getChangeNotice; it stays null until
     * the first such success.
     */
    public List<NoticeInfo> noticeInfoList = null;

    /**
     * Keyed by agreement type, so a repeated type overwrites its entry instead of adding a
     * duplicate. This class never clears it, so types from earlier responses are still sent in
     * later change queries.
     */
    public HashMap<Integer, QueryChangeInfo> queryChangeInfoMap = new HashMap<>();

    /**
     * On logout it drops the account and the cached response and posts false to requestStatus. On
     * login it only stores the account and defers querySign to onFront.
     */
    public HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo accountInfo, boolean isLogin) {
            if (!isLogin) {
                AmsManager.this.accountInfo = null;
                amsResponseEntity = null;
                loggedIn = false;
                LogUtil.info(TAG, "system login out");
                requestStatus.postValue(false);
            } else {
                AmsManager.this.accountInfo = accountInfo;
                // querySign is not called here; it runs from onFront, the callback handed to the
                // app info's front listener.
                Server.appInfo.get().setAppOnOnceFrontListener(this::onFront);
                return;
            }
        }

        public void onFront() {
            querySign();
        }
    };

    /**
     * Seeded from LoginManager in the constructor. Within this class only the logout branch
     * changes it afterwards.
     */
    public boolean loggedIn;
    /**
     * Posted true after a successful sign query or a non-empty change list. Posted false on
     * logout, on resetAmsResponse and after a successful save.
     */
    public MutableLiveData<Boolean> requestStatus;
    public MutableLiveData<Boolean> signStatus;
    /**
     * Receives true or false from onQuerySignResult, depending on what checkNeedSign returns.
     */
    public MutableLiveData<Boolean> needSignStatus;
    public MutableLiveData<Boolean> changeStatus;

    public AmsManager() {
        loggedIn = LoginManager.getInstance().isLogin();
        LogUtil.info(TAG, "system login is " + loggedIn);
        // Only requestStatus starts with a value (false). The other LiveData fields start empty,
        // so their observers get no callback until the first post.
        requestStatus = new MutableLiveData<>(false);
        signStatus = new MutableLiveData<>();
        needSignStatus = new MutableLiveData<>();
        changeStatus = new MutableLiveData<>();
    }

    /**
     * singleton for AmsManager.
     */
    public static final class SingleTonHolder {
        /**
         * Built when SingleTonHolder is first loaded, which the JVM does once and lazily under
         * class-initialization locking.
         */
        public static final AmsManager instance = new AmsManager();

        private SingleTonHolder() {
        }

        public static AmsManager getInstance() {
            return instance;
        }
    }

    /**
     * 单例.
     *
     * @return singleton for AmsManager
     */
    public static final AmsManager getInstance() {
        return AmsManager.SingleTonHolder.getInstance();
    }

    public MutableLiveData<Boolean> getRequestStatus() {
        return requestStatus;
    }

    public MutableLiveData<Boolean> getChangeStatus() {
        return changeStatus;
    }



    /**
     * True while a license change dialog is up on the home page.
     */
    public MutableLiveData<Boolean> licenseDialogShowLiveData = new MutableLiveData<>(false);

    /**
     * Reset to false by onLicenseDialogShown and set through setAgreementHandled.
     */
    public boolean agreementHandled = false;

    public boolean personalAdVersion = false;

    /**
     * Wall-clock milliseconds recorded when the license dialog was last shown; it is 0 if the
     * dialog has never been shown.
     */
    public long licenseDialogShownTime = 0L;

    public MutableLiveData<Boolean> getLicenseDialogShowLiveData() {
        return licenseDialogShowLiveData;
    }

    /**
     * Records the show time and marks the dialog as unanswered. It leaves
     * licenseDialogShowLiveData unchanged.
     */
    public void onLicenseDialogShown() {
        licenseDialogShownTime = System.currentTimeMillis();
        agreementHandled = false;
    }

    /**
     * Once the user has answered the license dialog it no longer counts as showing.
     */
    public void setAgreementHandled(boolean handled) {
        agreementHandled = handled;
        // Passing false only stores the flag; the LiveData keeps whatever value it had.
        if (handled) {
            licenseDialogShowLiveData.postValue(false);
        }
    }

    public boolean isPersonalAdVersion() {
        return personalAdVersion;
    }

    /**
     * 获取最新的协议变更文案
     *
     * @param type 协议类型
     * @return 协议文案
     */
    public String getChangeNotice(int type) {
        // The language is checked only for emptiness; when it is empty the method returns null
        // even if a notice matches. It does not choose between notices.
        String language;
        language = ApkUtil.getUiLanguage(HonorApplication.getAppContext());
        if (TextUtils.isEmpty(language)) {
            LogUtil.info(TAG, "get change list, language is null.");
            return null;
        }
        // Only types 1022 and 1023 can match, so any other type returns null. The first item in
        // list order wins: with items of types [1022, 1023] and type 1023, the second item's
        // notice is returned.
        if (noticeInfoList != null) {
            for (int i = 0; i < noticeInfoList.size(); i++) {
                NoticeInfo item = noticeInfoList.get(i);
                if (type == 1022) {
                    if (item.getAgrType() == 1022) {
                        return item.getChgNotice();
                    }
                } else if (type == 1023) {
                    if (item.getAgrType() == 1023) {
                        return item.getChgNotice();
                    }
                }

            }
        }
        return null;

    }

    /**
     * 注册账号状态改变监听.
     */
    public void register(Context context) {
        // The stored context is the one every later secure-pref write uses.
        this.context = context;
        LoginManager.getInstance().registerAccountListener(accountChangeListener);
    }

    /**
     * 注销账号状态改变监听.
     */
    public void release() {
        LoginManager.getInstance().unregisterAccountListener(accountChangeListener);
    }

    /**
     * 是否需要重新签署.
     *
     * @return true: 需要重新签署， false: 不需要重新签署
     */
    public boolean checkNeedSign() {
        // The return value comes from isAgreed(1022), while the pref action below depends on
        // isNeedSign(1022). With no cached response, both calls return false and call querySign;
        // the second call returns early once the first has set querying.
        boolean isAgreed = isAgreed(1022);
        LogUtil.info(TAG, "querySign is need sign 1022" + isAgreed);
        // 如果用户协议需要重新签署，则清除之前的缓存值
        if (isNeedSign(1022)){
            // An empty string replaces the stored accepted-sign value whenever type 1022 needs
            // signing again.
            PrefManager.putSecureStringPref(context, PrefType.PREF_USER_PRIVACY_ACCEPTED_SIGN, "");
        } else {
            if (accountInfo != null) {
                // The encryption and pref write run on the RxJava io scheduler rather than on the
                // caller's thread.
                Schedulers.io().scheduleDirect(this::saveAcceptedSignInBackground);
            } else {
                LogUtil.info(TAG, "querySign is need sign false and account is null.");
            }
        }
        return isAgreed;
    }

    public void saveAcceptedSignInBackground() {
        // Stores the account's user id, encrypted by CipherUtil, under the accepted-sign secure
        // pref; saveAcceptedSign does the same.
        String encrypt = CipherUtil.getInstance().encrypt(accountInfo.getUserId());
        PrefManager.putSecureStringPref(context, PrefType.PREF_USER_PRIVACY_ACCEPTED_SIGN, encrypt);
    }

    public void querySign() {
        if (querying) {
            LogUtil.info(TAG, "querySign is running.");
            return;
        }
        // A cached response suppresses any new query; resetAmsResponse is what lets the next call
        // reach the repository.
        if (amsResponseEntity != null) {
            LogUtil.info(TAG, "querySign is exist.");
            return;
        }
        querying = true;
        String tempRegion = CountryUtil.getRegionCode();
        boolean result = AccountDataRepository.getInstance().querySign(tempRegion,
                this::onQuerySignResult, this::onQuerySignError);
        // A false return means no request was started and no callback will come, so the flag is
        // cleared to allow a later retry.
        if (!result) {
            querying = false;
        }
    }

    public void onQuerySignResult(AmsResponseEntity amsResponseEntity) throws Throwable {
        // Cleared first so that every outcome, including a null response or a non-"0" code, allows
        // the next query.
        querying = false;
        LogUtil.info(TAG, "querySign result.");
        if (amsResponseEntity != null) {
            LogUtil.info(TAG, "querySign bb," + JSON.toJSONString(amsResponseEntity));
            LogUtil.info(TAG, "querySign bb," + amsResponseEntity.getErrorCode());
            if ("0".equals(amsResponseEntity.getErrorCode())) {
                postRequestStatusTrue();
                // The cache must be set before checkNeedSign runs: isAgreed and isNeedSign read
                // it, and with null they would start another query and report false.
                this.amsResponseEntity = amsResponseEntity;
                LogUtil.info(TAG, "run is first " + firstRun);
                if (checkNeedSign()) {
                    needSignStatus.postValue(true);
                } else {
                    // firstRun is cleared only when both it and loggedIn are true; otherwise it
                    // keeps its value.
                    if (firstRun && loggedIn) {
                        firstRun = false;
                    }
                    needSignStatus.postValue(false);
                }

            } else {
                LogUtil.info(TAG, "querySign bb, " + ErrorUtil.getErrorMsg(amsResponseEntity.getErrorCode()));
            }
        }
    }

    public void onQuerySignError(Throwable throwable) throws Throwable {
        // Only the flag is reset. The cache stays null, so the next read starts a new query.
        querying = false;
        LogUtil.info(TAG, "querySign bb error," + (throwable != null ? throwable.getMessage() : "null"));
    }

    public void resetAmsResponse() {
        amsResponseEntity = null;
        // Together with the null cache, this makes the next querySign reach the server again.
        requestStatus.postValue(false);
    }

    public void requestSignByType(int type) {
        List<Integer> types = new ArrayList<>();
        // Maps request codes to agreement types: 1 gives [1022], 2 gives [1022, 1023], 5 gives
        // [1023] and 6 gives [1072]. Any other code sends nothing. Consent is always reported as
        // agreed.
        switch (type) {
            case 1:
                types.add(1022);
                break;
            case 2:
                types.add(1022);
                types.add(1023);
                break;
            case 5:
                types.add(1023);
                break;
            case 6:
                types.add(1072);
                break;
        }
        if (types.size() > 0) {
            saveSign(true, types);
        }

    }

    public void saveSign(Boolean isAgreed, List<Integer> types) {
        if (accountInfo == null) {
            LogUtil.info(TAG, "ams null account info");
            return;
        }

        if (types == null || types.size() == 0) {
            LogUtil.info(TAG, "types info is null.");
            return;
        }
        // The result lambda captures types so that onSaveSignResult can tell whether 1022 was part
        // of this save.
        AccountDataRepository.getInstance().saveIotDeviceSign(CountryUtil.getRegionCode(), isAgreed, types,
                amsResponseEntity -> onSaveSignResult(types, amsResponseEntity),
                AmsManager::onSaveSignError);
    }

    public static void onSaveSignError(Throwable rsp) throws Throwable {
        LogUtil.info(TAG, "saveSign bb error," + (rsp != null ? rsp.getMessage() : "null"));
    }

    public void onSaveSignResult(List<Integer> types, AmsResponseEntity amsResponseEntity) throws Throwable {
        boolean hasUserLicense = false;

        // hasUserLicense becomes true if any entry equals 1022, regardless of its position.
        for (int i = 0; i < types.size(); i++) {
            int item = types.get(i);
            if (item == 1022) {
                hasUserLicense = true;
            }
        }
        LogUtil.info(TAG, "saveSign hasUserLicense " + hasUserLicense);

        // A null response changes nothing.
        if (amsResponseEntity != null) {
            LogUtil.info(TAG, "saveSign bb," + amsResponseEntity.getErrorCode());
            if ("0".equals(amsResponseEntity.getErrorCode())) {
                // Dropping the cache and posting false makes the next check query the new sign
                // state.
                this.amsResponseEntity = null;
                requestStatus.postValue(false);
                if (hasUserLicense && accountInfo != null) {
                    ThreadPoolManager.getInstance().execute(this::saveAcceptedSign);
                } else {
                    LogUtil.info(TAG, "saveSign result, but account is null.");
                }
            } else {
                LogUtil.info(TAG, "saveSign bb, " + ErrorUtil.getErrorMsg(amsResponseEntity.getErrorCode()));
                // If a save that included 1022 fails, the stored accepted-sign value is emptied.
                if (hasUserLicense) {
                    PrefManager.putSecureStringPref(context, PrefType.PREF_USER_PRIVACY_ACCEPTED_SIGN, "");
                }
            }
        }
    }

    public void saveAcceptedSign() {
        String encrypt = CipherUtil.getInstance().encrypt(accountInfo.getUserId());
        PrefManager.putSecureStringPref(context, PrefType.PREF_USER_PRIVACY_ACCEPTED_SIGN, encrypt);
    }

    /**
     * Unlike requestSignByType, this passes the caller's isAgreed, which may be false, for both
     * 1022 and 1023.
     */
    public void requestSignAll(boolean isAgreed) {
        List<Integer> types = new ArrayList<>();
        types.add(1022);
        types.add(1023);
        saveSign(isAgreed, types);
    }

    public void setFirstRun(boolean isFirst) {
        firstRun = isFirst;
    }

    /**
     * ams查询协议变更详情
     */
    public void queryChangeSignInfo() {
        // Runs only when no sign query is in flight, an account is set and a response is cached.
        if (querying) {
            return;
        }
        if (accountInfo == null) {
            LogUtil.info(TAG, "ams null account info");
            return;
        }

        if (amsResponseEntity == null) {
            LogUtil.info(TAG, "ams null amsResponseEntity");
            return;
        }

        List<SignInfo> signInfo = amsResponseEntity.getSignInfo();

        String lang = ApkUtil.getAgreementLanguage(Server.appInfo.get().getContext());

        //countryCode
        String countryCode = CountryUtil.getRegionCode().toUpperCase(Locale.getDefault());
        // Each SignInfo becomes one QueryChangeInfo. Its newest version goes to changeTime, the
        // agreement language to changeValue, the upper-cased region to changeDesc, the branch id
        // to changeCode and the type to changeType. A later item with the same type replaces an
        // earlier one.
        if (signInfo != null) {
            for (int i = 0; i < signInfo.size(); i++) {
                QueryChangeInfo queryItem = new QueryChangeInfo();
                SignInfo item = signInfo.get(i);
                queryItem.setChangeTime(item.getNewestVersion());
                queryItem.setChangeValue(lang);
                queryItem.setChangeDesc(countryCode);
                queryItem.setChangeCode(item.getBranchId());
                queryItem.setChangeType(item.getAgrType());
                queryChangeInfoMap.put(item.getAgrType(), queryItem);
            }
        }
        // Everything in the map is sent, including entries kept from previous calls.
        AccountDataRepository.getInstance().queryChangeSignByInfo(new ArrayList<>(queryChangeInfoMap.values()),
                countryCode, this::onQueryChangeSignResult, AmsManager::onQueryChangeSignError);

    }

    public void onQueryChangeSignResult(AmsResponseEntity amsResponseEntity) throws Throwable {
        if (amsResponseEntity == null) {
            LogUtil.info(TAG, "queryChangeSign amsResponseEntity is null");
            return;
        }
        LogUtil.info(TAG, "queryChangeSign  errorCode = " + amsResponseEntity.getErrorCode());
        if (!"0".equals(amsResponseEntity.getErrorCode())) {
            LogUtil.info(TAG, "queryChangeSign errorTips = " + ErrorUtil.getErrorMsg(amsResponseEntity.getErrorCode()));
            return;
        }

        // Even an empty or null list replaces the old notices, but requestStatus is posted true
        // only when the list is non-empty.
        this.noticeInfoList = amsResponseEntity.getNoticeInfoList();
        LogUtil.info(TAG, "licenseChangeList size:" + ListUtil.size(noticeInfoList));
        if (ListUtil.isNotEmpty(noticeInfoList)) {
            postRequestStatusTrue();
        }
    }

    public static void onQueryChangeSignError(Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "queryChangeSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
    }

    /**
     * With no cache, it starts a query and returns false. It returns false for type 0 and true for
     * an empty sign list. Otherwise it returns the first matching item's needSign flag, or true if
     * no item matches.
     */
    public boolean isNeedSign(int type) {
        if (amsResponseEntity == null) {
            querySign();
            return false;
        }
        if (type == 0) {
            return false;
        }

        List<SignInfo> signInfo = amsResponseEntity.getSignInfo();
        if (signInfo == null || signInfo.size() == 0) {
            LogUtil.info(TAG, "querySign is need sign before " +
                    "signInfo is null," + type);
            return true;
        }
        for (int i = 0; i < signInfo.size(); i++) {
            SignInfo item = signInfo.get(i);
            if (item.getAgrType() == type) {
                LogUtil.info(TAG, "querySign is need sign before" +
                        " signInfo is " + item.getAgrType() + item.isNeedSign() + item.isAgree());
                return item.isNeedSign();
            }
        }
        return true;
    }

    /**
     * Same lookup as isNeedSign, except that an empty sign list gives false. A missing type still
     * gives true: with only a 1023 item cached, isAgreed(1022) returns true.
     */
    public boolean isAgreed(int type) {
        if (amsResponseEntity == null) {
            querySign();
            return false;
        }
        if (type == 0) {
            return false;
        }

        List<SignInfo> signInfo = amsResponseEntity.getSignInfo();
        if (signInfo == null || signInfo.size() == 0) {
            LogUtil.info(TAG, "querySign is need sign before " +
                    "signInfo is null," + type);
            return false;
        }
        for (int i = 0; i < signInfo.size(); i++) {
            SignInfo item = signInfo.get(i);
            if (item.getAgrType() == type) {
                LogUtil.info(TAG, "querySign is need sign before" +
                        " signInfo is " + item.getAgrType() + item.isNeedSign() + item.isAgree());
                return item.isAgree();
            }
        }
        return true;
    }

    public void postRequestStatusTrue() {
        LogUtil.debug(TAG, "amsRequestStatus.postValue(true)");
        if (requestStatus != null) {
            requestStatus.postValue(true);
        }
    }

    /**
     * The callback receives (isChange, needSign). A null cache or an empty sign list gives (false,
     * false) and a false return, and a null cache also starts a query.
     */
    public boolean judgeIsChange(int agrType, @Nullable BiConsumer<Boolean, Boolean> callback) {
        if (amsResponseEntity == null) {
            querySign();
            if (callback != null) {
                callback.accept(false, false);
            }
            return false;
        }
        List<SignInfo> signInfo = amsResponseEntity.getSignInfo();
        if (ListUtil.isEmpty(signInfo)) {
            if (callback != null) {
                callback.accept(false, false);
            }
            return false;
        }
        boolean result = false;
        for (int i = 0; i < signInfo.size(); i++) {
            SignInfo item = signInfo.get(i);
            // For 1000 the item's agreement type is ignored. On builds that are not preinstalled,
            // the first item whose newest version equals the special value decides the result
            // through its needSign flag. That path returns without calling the callback, and if no
            // item matches, the result is false and the callback is never called.
            if (agrType == 1000) {
                if (!BuildConfigUtil.getInstance().isPreinstall()
                        && item.getNewestVersion() == 20251130L) {
                    LogUtil.info(TAG, "20251130 special version.");
                    result = item.isNeedSign();
                    return result;
                }
            } else {
                if (item.getAgrType() == agrType) {
                    // A change means the signed version differs from the newest one: version 3
                    // with newest 4 gives true and a callback of (true, item.isNeedSign()). If no
                    // item has the requested type, the result is false and the callback is not
                    // called.
                    if (item.getVersion() != item.getNewestVersion()) {
                        //有协议变更
                        result = true;
                    }
                    if (callback != null) {
                        callback.accept(result, item.isNeedSign());
                    }
                    break;
                }
            }
        }
        LogUtil.info(TAG, "judgeIsChange agrType:" + agrType + " ,isChange:" + result);
        return result;

    }

    /**
     * 调用判断用户协议是否有变化
     *
     * @return true 版本有变化，需要重新签署.
     */
    public boolean isLicenseChanged(@Nullable BiConsumer<Boolean, Boolean> callback) {
        return judgeIsChange(1022, callback);
    }

    /**
     * 调用判断是否有推荐协议有变化
     *
     * @return true 版本有变化，需要重新签署.
     */
    public boolean isPrivacyChanged(@Nullable BiConsumer<Boolean, Boolean> callback) {
        return judgeIsChange(1023, callback);
    }

    /**
     * 调用判断是否有特殊版本协议变化-20251130.
     *
     * @return true 版本有变化，需要重新签署.
     */
    public boolean isSpecialVersionChanged() {
        // No callback is passed, so the result comes only through the return value.
        return judgeIsChange(1000, null);
    }

}
