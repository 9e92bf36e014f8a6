/*
 * Describes one device entry in a partner's support list and carries it between Android components
 * as a Parcelable. Raw values are filled through the setters. parseVersionCodeMin then turns the
 * versionLimit JSON into versionCodeMin, and transformParams picks the display name and
 * description list for the current language. isSupportMagicHome delegates to a FilterProductParams
 * built once, on first use, from buzType, productEcology and versionCodeMin, so parsing must
 * happen before that first call. Parcel writing and reading use the same fixed field order, and
 * neither description nor the cached filter params are carried across.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.magichome.adddevice.models.FilterProductParams;
import com.hihonor.magichome.adddevice.models.ProdVersionCodeMin;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 智能对接-查看支持列表中device
 *
 */
public class SupportDeviceInfo implements Parcelable {

    private static final String TAG = "deviceProd_SupportDeviceInfo";

    /**
     * 设备品类id
     */
    private String prdId;

    /**
     * 品牌合作方id
     */
    private String partnerId;

    /**
     * 产品名称
     */
    private String prdName;

    private String devNameCN;

    private String devNameEN;

    private String devName;

    /**
     * 设备logo
     */
    private String devLogo;

    /**
     * Stays -1 until setVersionCodeMin or parseVersionCodeMin assigns it; parseVersionCodeMin also
     * falls back to -1 when no integer can be read.
     */
    private int versionCodeMin = -1;

    private int buzType;

    /**
     * 中文描述
     */
    private String descriptionCn;

    private String descriptionEn;
    /**
     * 描述列表
     */
    private List<String> description;
    /**
     * 产品生态
     */
    private String productEcology;

    /**
     * 版本限制
     */
    private String versionLimit;

    private boolean isLastLine;
    /**
     * 产品过滤参数，延迟创建
     */
    private FilterProductParams filterProductParams;

    public SupportDeviceInfo() {
    }

    /**
     * Reads must follow writeToParcel exactly: eleven strings, then versionCodeMin, buzType and
     * the flag byte. A field added to one side must be added at the same position on the other.
     * description and filterProductParams stay null here until transformParams or first use
     * rebuilds them.
     */
    public SupportDeviceInfo(Parcel in) {
        prdId = in.readString();
        partnerId = in.readString();
        prdName = in.readString();
        devNameCN = in.readString();
        devNameEN = in.readString();
        devName = in.readString();
        devLogo = in.readString();
        descriptionCn = in.readString();
        descriptionEn = in.readString();
        productEcology = in.readString();
        versionLimit = in.readString();
        versionCodeMin = in.readInt();
        buzType = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false, so any nonzero value reads
        // back as true.
        isLastLine = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SupportDeviceInfo> CREATOR = new Creator<SupportDeviceInfo>() {
        @Override
        public SupportDeviceInfo createFromParcel(Parcel in) {
            return new SupportDeviceInfo(in);
        }

        @Override
        public SupportDeviceInfo[] newArray(int size) {
            return new SupportDeviceInfo[size];
        }
    };

    private FilterProductParams getFilterProductParams() {
        // Built only once, so a later setBuzType, setProductEcology, setVersionCodeMin or
        // parseVersionCodeMin does not change the cached params; the fourth constructor argument
        // is always null here.
        if (filterProductParams == null) {
            filterProductParams = new FilterProductParams(String.valueOf(buzType), productEcology,
                versionCodeMin, null);
            LogUtil.logInfo(TAG, "checkBatchHealthDeviceFromNetWork PrdId = " + prdId + ", filterProductParams = " + filterProductParams);
        }
        return filterProductParams;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public int getBuzType() {
        return buzType;
    }

    public List<String> getDescription() {
        return description;
    }

    public String getDescriptionCn() {
        return descriptionCn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDevLogo() {
        return devLogo;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevNameCN() {
        return devNameCN;
    }

    public String getDevNameEN() {
        return devNameEN;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getProductEcology() {
        return productEcology;
    }

    /**
     * 获取最低支持版本
     *
     */
    public int getVersionCodeMin() {
        return versionCodeMin;
    }

    public String getVersionLimit() {
        return versionLimit;
    }

    public boolean isLastLine() {
        return isLastLine;
    }

    /**
     * 自身是否支持接入
     */
    public boolean isSupportMagicHome() {
        // The first call fixes the filter params, so versionCodeMin must already be parsed or set
        // by then.
        return getFilterProductParams().isSupportMagicHome();
    }

    /**
     * 解析最低支持版本
     *
     */
    public void parseVersionCodeMin() {
        // A null or empty versionLimit leaves versionCodeMin at whatever it already held.
        if (TextUtils.isEmpty(versionLimit)) {
            return;
        }

        // Stays -1 when the JSON fails to parse, lacks the getMagicHomeAndroid entry, or holds a
        // non-integer code.
        int minVersion = -1;
        ProdVersionCodeMin prodVersionCodeMin = GsonUtil.fromJson5(versionLimit, ProdVersionCodeMin.class);
        if (prodVersionCodeMin != null && prodVersionCodeMin.getMagicHomeAndroid() != null) {
            String versionCode = prodVersionCodeMin.getMagicHomeAndroid().getVersionCodeMin();
            // Example: a code of "120300" gives 120300, while "12a" or null throws
            // NumberFormatException, which is logged, and -1 is kept.
            try {
                minVersion = Integer.parseInt(versionCode);
            } catch (NumberFormatException e) {
                LogUtil.logError(TAG, "parseVersionCodeMin error " + e.getMessage());
            }
        }
        LogUtil.logInfoFormatted(TAG, true,
            "parseVersionCodeMin success prod = {} , minVersion = {}",
            prdId, versionLimit);
        // Assigned after every parse attempt, so a failed parse replaces any earlier value with
        // -1.
        versionCodeMin = minVersion;
    }

    public void setBuzType(int buzType) {
        this.buzType = buzType;
    }

    public void setDescriptionCn(String descriptionCn) {
        this.descriptionCn = descriptionCn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setDevLogo(String devLogo) {
        this.devLogo = devLogo;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevNameCN(String devNameCN) {
        this.devNameCN = devNameCN;
    }

    public void setDevNameEN(String devNameEN) {
        this.devNameEN = devNameEN;
    }

    public void setLastLine(boolean lastLine) {
        isLastLine = lastLine;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public void setProductEcology(String productEcology) {
        this.productEcology = productEcology;
    }

    public void setVersionCodeMin(int versionCodeMin) {
        this.versionCodeMin = versionCodeMin;
    }

    public void setVersionLimit(String versionLimit) {
        this.versionLimit = versionLimit;
    }

    /**
     * 根据当前语言选择设备名称和描述
     *
     * @param context 上下文
     */
    public void transformParams(Context context) {
        // The Chinese name is the default, kept for zh_CN and as the fallback otherwise.
        devName = devNameCN;
        // Only the exact string "zh_CN" counts as Chinese; "zh_TW" or "en_US" take the English
        // branch.
        boolean isZH_CN = "zh_CN".equals(InternationalUtil.getLanguageForDevPlat(context));
        if (!isZH_CN) {
            // The English name is used only when it is non-empty; otherwise the Chinese name
            // stays.
            devName = StringUtil.isNullOrEmpty(devNameEN) ? devName : devNameEN;
        }
        // A type token is needed because List<String> loses its element type at runtime, so a
        // plain class literal cannot describe it.
        Type type = new GsonUtil.MyTypeToken<List<String>>() {}.getType();
        // The chosen field holds a JSON array of strings, for example ["a","b"], and each call
        // replaces description with the list parsed from it.
        description = GsonUtil.getGson().fromJson(isZH_CN ? descriptionCn : descriptionEn, type);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must mirror the Parcel constructor field for field.
        parcel.writeString(prdId);
        parcel.writeString(partnerId);
        parcel.writeString(prdName);
        parcel.writeString(devNameCN);
        parcel.writeString(devNameEN);
        parcel.writeString(devName);
        parcel.writeString(devLogo);
        parcel.writeString(descriptionCn);
        parcel.writeString(descriptionEn);
        parcel.writeString(productEcology);
        parcel.writeString(versionLimit);
        parcel.writeInt(versionCodeMin);
        parcel.writeInt(buzType);
        parcel.writeByte((byte) (isLastLine ? 1 : 0));
    }
}
