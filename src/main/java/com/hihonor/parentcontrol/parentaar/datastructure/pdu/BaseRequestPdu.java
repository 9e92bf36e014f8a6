/*
 * Common base for request PDUs: it extends AccountInfo with an appId, a parentControlMode and a
 * Header that holds trace, scene and version values. initData copies the account fields, then
 * resolves the current IM id. If the IM login is not valid it waits up to 13 seconds for a login
 * callback, and afterwards it fills the appId and the header versions. The calling thread can
 * therefore block for that long.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.Header;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;
import com.hihonor.parentcontrol.parentaar.utils.RoundTalk;
import com.hihonor.parentcontrol.parentaar.utils.ImManagerHelper;

import java.util.concurrent.TimeUnit;

public class BaseRequestPdu extends AccountInfo {
    private static final String TAG = "BaseRequestPdu";

    @Expose
    @SerializedName("appId")
    private String mAppId;

    @Expose
    @SerializedName("parentControlMode")
    private int parentControlMode;

    /**
     * Unlike the fields above, it carries no Gson annotations; trace id, scene and version values
     * are kept here rather than as top-level fields.
     */
    private Header mHeader;

    public BaseRequestPdu() {
        mHeader = new Header();
    }

    /**
     * mHeader stays null on this path, so the header-backed methods (getTraceId, setScene,
     * setTraceId, setXImVersion, initData) must not be called on an instance built from a Parcel.
     */
    public BaseRequestPdu(Parcel parcel) {
        super(parcel);
    }

    public String getAppId() {
        return mAppId;
    }

    public Header getHeader() {
        return mHeader;
    }

    public int getParentControlMode() {
        return parentControlMode;
    }

    public String getTraceId() {
        return mHeader.getTraceId();
    }

    /**
     * A null accountInfo skips the account copy and leaves parentControlMode unchanged, but the IM
     * id, appId and header versions are still filled.
     */
    public void initData(AccountInfo accountInfo) {
        if (accountInfo != null) {
            setUserId(accountInfo.getUserId());
            setUserName(accountInfo.getUserName());
            setServiceToken(accountInfo.getServiceToken());
            setDeviceId(accountInfo.getDeviceId());
            setDeviceType(accountInfo.getDeviceType());
            setAccessToken(accountInfo.getAccessToken());
            setParentControlMode(CommonUtils2.getRuleStatus(accountInfo.getUserId(),
                    accountInfo.getImId()));
        }

        // RoundTalk hands the IM id from either branch to one blocking read: it is set at once
        // when the login is valid, or by the login callback otherwise.
        RoundTalk<String> roundTalk = new RoundTalk<>();
        if (ImManagerHelper.getInstance().isLoginValid()) {
            roundTalk.setResult(String.valueOf(ImManagerHelper.getInstance().getImId()));
        } else {
            ImManagerHelper.getInstance().login(roundTalk::setResult);
        }
        String curImId = null;
        // Waits up to 13 seconds. If getResult throws a RuntimeException, the exception is logged
        // and curImId stays null, and that null goes to setImId.
        try {
            curImId = roundTalk.getResult(13L, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "initData RuntimeException");
        }
        setImId(curImId);
        setAppId(AppContextHolder.getContext().getPackageName());
        setXImVersion("1.0.0");
        mHeader.setMagicVersion(SystemPropertyUtils.getEmuiApiLevel());
        mHeader.setAppVersion(CommonUtils2.getVersionName());
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setParentControlMode(int parentControlMode) {
        this.parentControlMode = parentControlMode;
    }

    public void setScene(String scene) {
        mHeader.setScene(scene);
    }

    public void setTraceId(String traceId) {
        mHeader.setTraceId(traceId);
    }

    public void setXImVersion(String xImVersion) {
        mHeader.setXImVersion(xImVersion);
    }

    @Override
    public String toString() {
        return "appId: " + mAppId;
    }
}
