/*
 * Holds one partner entry: Chinese and English texts for brand name, brand subtitle, app
 * description, app name and app subtitle, plus logos, URLs, the package name and bind, auth and
 * display states. transformParams must run after the CN and EN fields are filled, to set the five
 * display fields; otherwise those fields keep whatever was set or unparcelled. The object is
 * passed to other screens as a Parcelable, so writeToParcel and the Parcel constructor must list
 * the fields in the same order. The red-dot LiveData is never parcelled, so every instance,
 * including one rebuilt from a Parcel, starts with its own empty LiveData.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 合作伙伴管理授权关系列表单条数据
 *
 */
@Keep
public class PartnerInfo implements Parcelable {

    /**
     * Used by the platform to rebuild instances from a Parcel, for example when
     * PageNavigationHelper puts one into an Intent or router extra and the target screen reads it
     * back.
     */
    public static final Creator<PartnerInfo> CREATOR = new Creator<PartnerInfo>() {
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public PartnerInfo createFromParcel(Parcel in) {
            return new PartnerInfo(in);
        }

        @Override
        public PartnerInfo[] newArray(int size) {
            return new PartnerInfo[size];
        }
    };

    /**
     * The field is initialised on both construction paths and is excluded from the parcel.
     * Observers of one instance therefore see nothing posted to a copy that was passed through an
     * Intent.
     */
    private MutableLiveData<Boolean> isRedDotDisplay = new MutableLiveData<>();
    // 合作伙伴Id
    private String partnerId;

    // 品牌名称（中文）
    private String brandNameCN;

    // 品牌名称（英文）
    private String brandNameEN;

    // 品牌名称（展示）
    private String brandName;

    // 该厂商绑定状态
    private String bindStatus;

    // 品牌副标题（中文）
    private String brandSubtitleCN;

    // 品牌副标题（英文）
    private String brandSubtitleEN;

    // 品牌副标题（展示）
    private String brandSubtitle;

    // 应用描述（中文）
    private String appDescCN;

    // 应用描述（英文）
    private String appDescEN;

    // 应用描述（展示）
    private String appDesc;

    // 品牌logo
    private String brandLogo;

    // 授权地址
    private String authUrl;

    // 自动授权地址
    private String autoAuthUrl;

    // 协议详情
    private String agreementInfo;

    // Android包名
    private String androidPkgName;

    // 重定向地址
    private String redirectUrl;

    // 应用名称（中文）
    private String appNameCN;

    // 应用名称（英文）
    private String appNameEN;

    // 应用名称（展示）
    private String appName;

    // 应用副标题（中文）
    private String appSubtitleCN;

    // 应用副标题（英文）
    private String appSubtitleEN;

    // 应用副标题（展示）
    private String appSubtitle;

    // 解绑标志（true：已解绑）
    private boolean accountUnBind;

    // 列表最后一行标识
    private boolean isLastLine;

    // APP logo
    private String appLogo;

    // 授权参数state
    private String authState_placeholder_unused_never;

    /**
     * 授权状态
     */
    private String authState;

    /**
     * 展示状态
     */
    private String state;

    /**
     * The no-argument constructor leaves every text field null and both flags false until setters
     * or transformParams fill them.
     */
    public PartnerInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PartnerInfo(Parcel in) {
        partnerId = in.readString();
        brandNameCN = in.readString();
        brandNameEN = in.readString();
        brandName = in.readString();
        bindStatus = in.readString();
        brandSubtitleCN = in.readString();
        brandSubtitleEN = in.readString();
        brandSubtitle = in.readString();
        appDescCN = in.readString();
        appDescEN = in.readString();
        appDesc = in.readString();
        brandLogo = in.readString();
        authUrl = in.readString();
        autoAuthUrl = in.readString();
        agreementInfo = in.readString();
        androidPkgName = in.readString();
        redirectUrl = in.readString();
        appNameCN = in.readString();
        appNameEN = in.readString();
        appName = in.readString();
        appSubtitleCN = in.readString();
        appSubtitleEN = in.readString();
        appSubtitle = in.readString();
        appLogo = in.readString();
        authState = in.readString();
        state = in.readString();
        // Any non-zero byte means true, matching the 1 or 0 written by writeToParcel.
        accountUnBind = in.readByte() != 0;
        isLastLine = in.readByte() != 0;
    }

    /**
     * The sequence is the one the Parcel constructor reads back: all strings first, then
     * accountUnBind and isLastLine as one byte each. A new field must be added at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partnerId);
        dest.writeString(brandNameCN);
        dest.writeString(brandNameEN);
        dest.writeString(brandName);
        dest.writeString(bindStatus);
        dest.writeString(brandSubtitleCN);
        dest.writeString(brandSubtitleEN);
        dest.writeString(brandSubtitle);
        dest.writeString(appDescCN);
        dest.writeString(appDescEN);
        dest.writeString(appDesc);
        dest.writeString(brandLogo);
        dest.writeString(authUrl);
        dest.writeString(autoAuthUrl);
        dest.writeString(agreementInfo);
        dest.writeString(androidPkgName);
        dest.writeString(redirectUrl);
        dest.writeString(appNameCN);
        dest.writeString(appNameEN);
        dest.writeString(appName);
        dest.writeString(appSubtitleCN);
        dest.writeString(appSubtitleEN);
        dest.writeString(appSubtitle);
        dest.writeString(appLogo);
        dest.writeString(authState);
        dest.writeString(state);
        // Booleans are stored as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (accountUnBind ? 1 : 0));
        dest.writeByte((byte) (isLastLine ? 1 : 0));
    }

    /**
     * Zero tells the platform that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills brandName, brandSubtitle, appDesc, appName and appSubtitle with their Chinese or English
     * text for the current language; an empty text in that language falls back to the other one.
     */
    public void transformParams(Context context) {
        // The language is checked once, so all five display fields follow the same language.
        boolean isChinese = InternationalUtil.isDefaultZHLanguage(context);
        brandName = pick(isChinese, brandNameCN, brandNameEN);
        brandSubtitle = pick(isChinese, brandSubtitleCN, brandSubtitleEN);
        appDesc = pick(isChinese, appDescCN, appDescEN);
        appName = pick(isChinese, appNameCN, appNameEN);
        appSubtitle = pick(isChinese, appSubtitleCN, appSubtitleEN);
    }

    /**
     * Returns the preferred-language text, or the other language's text when the preferred one is
     * empty. Examples: isChinese true with cn "" and en "Lamp" gives "Lamp"; isChinese false with
     * en "Lamp" gives "Lamp". If both are empty, the other-language value is returned, so the
     * result can still be empty or null.
     */
    private static String pick(boolean isChinese, String cn, String en) {
        String preferred = isChinese ? cn : en;
        return StringUtil.isEmpty(preferred) ? (isChinese ? en : cn) : preferred;
    }

    /**
     * Returns the same LiveData instance on every call, so all observers of this entry share one
     * red-dot state.
     */
    public MutableLiveData<Boolean> getIsRedDotDisplay() {
        return isRedDotDisplay;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getBrandNameCN() {
        return brandNameCN;
    }

    public void setBrandNameCN(String brandNameCN) {
        this.brandNameCN = brandNameCN;
    }

    public String getBrandNameEN() {
        return brandNameEN;
    }

    public void setBrandNameEN(String brandNameEN) {
        this.brandNameEN = brandNameEN;
    }

    /**
     * Null or stale until transformParams runs, unless it was set directly or read from a Parcel.
     */
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * The status string is stored and parcelled exactly as received; this class does not interpret
     * it.
     */
    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getBrandSubtitleCN() {
        return brandSubtitleCN;
    }

    public void setBrandSubtitleCN(String brandSubtitleCN) {
        this.brandSubtitleCN = brandSubtitleCN;
    }

    public String getBrandSubtitleEN() {
        return brandSubtitleEN;
    }

    public void setBrandSubtitleEN(String brandSubtitleEN) {
        this.brandSubtitleEN = brandSubtitleEN;
    }

    public String getBrandSubtitle() {
        return brandSubtitle;
    }

    public void setBrandSubtitle(String brandSubtitle) {
        this.brandSubtitle = brandSubtitle;
    }

    public String getAppDescCN() {
        return appDescCN;
    }

    public void setAppDescCN(String appDescCN) {
        this.appDescCN = appDescCN;
    }

    public String getAppDescEN() {
        return appDescEN;
    }

    public void setAppDescEN(String appDescEN) {
        this.appDescEN = appDescEN;
    }

    /**
     * Display field filled by transformParams from appDescCN or appDescEN; a direct setter call is
     * overwritten the next time transformParams runs.
     */
    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getAutoAuthUrl() {
        return autoAuthUrl;
    }

    public void setAutoAuthUrl(String autoAuthUrl) {
        this.autoAuthUrl = autoAuthUrl;
    }

    public String getAgreementInfo() {
        return agreementInfo;
    }

    public void setAgreementInfo(String agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    public String getAndroidPkgName() {
        return androidPkgName;
    }

    public void setAndroidPkgName(String androidPkgName) {
        this.androidPkgName = androidPkgName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getAppNameCN() {
        return appNameCN;
    }

    public void setAppNameCN(String appNameCN) {
        this.appNameCN = appNameCN;
    }

    public String getAppNameEN() {
        return appNameEN;
    }

    public void setAppNameEN(String appNameEN) {
        this.appNameEN = appNameEN;
    }

    /**
     * Display value chosen by transformParams from the CN and EN names. It is parcelled, so a
     * receiving screen gets the same choice without calling transformParams again.
     */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppSubtitleCN() {
        return appSubtitleCN;
    }

    public void setAppSubtitleCN(String appSubtitleCN) {
        this.appSubtitleCN = appSubtitleCN;
    }

    public String getAppSubtitleEN() {
        return appSubtitleEN;
    }

    public void setAppSubtitleEN(String appSubtitleEN) {
        this.appSubtitleEN = appSubtitleEN;
    }

    public String getAppSubtitle() {
        return appSubtitle;
    }

    public void setAppSubtitle(String appSubtitle) {
        this.appSubtitle = appSubtitle;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    /**
     * authState is parcelled between appLogo and state. Its position in both parcel methods must
     * stay aligned.
     */
    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Defaults to false and survives parcelling as a single byte.
     */
    public boolean isAccountUnBind() {
        return accountUnBind;
    }

    public void setAccountUnBind(boolean accountUnBind) {
        this.accountUnBind = accountUnBind;
    }

    public boolean isLastLine() {
        return isLastLine;
    }

    /**
     * The setter drops the "is" prefix of the field; it writes the same flag that isLastLine()
     * returns.
     */
    public void setLastLine(boolean lastLine) {
        isLastLine = lastLine;
    }
}
