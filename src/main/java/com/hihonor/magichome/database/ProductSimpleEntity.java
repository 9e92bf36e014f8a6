/*
 * Room entity for table tb_product that holds a product's catalogue data and derives device
 * classification and compatibility from it. Classification rests on string codes in buzType,
 * productEcology and catgId: isHealthWearDevice is the base check, and isMagicHomeDevice,
 * isOnlySupportHealthDevice and isSupportMagicHome build on it. Version compatibility compares the
 * app version code from BuildConfigUtil with versionCodeMin, where -1 takes the version check out
 * of isLimitByVersion and isSupportMagicHome.
 */
package com.hihonor.magichome.database;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.utils.LogUtil;

@Keep
@Entity(tableName = "tb_product")
public class ProductSimpleEntity {
    private static final String TAG = "ProductSimpleEntity";
    /**
     * Only this exact, case-sensitive value in isPersonalDevice makes isPersonalDevice() true; a
     * null field gives false.
     */
    private static final String PERSONAL_DEVICE = "P";
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "prod_id")
    private String prdId;

    @NonNull
    @ColumnInfo(name = "prod_name")
    private String prdName;

    @ColumnInfo(name = "prod_version")
    private String version;

    @ColumnInfo(name = "prod_base_url")
    private String baseUrl;

    @ColumnInfo(name = "prod_category_id")
    private String catgId;

    @ColumnInfo(name = "prod_sub_category")
    private String subCatg;

    @ColumnInfo(name = "is_personal_dev")
    private String isPersonalDevice;

    @ColumnInfo(name = "prod_quick_menu")
    private String quickMenu;

    @ColumnInfo(name = "buz_type")
    private String buzType;

    @ColumnInfo(name = "is_family_dev")
    private String isFamilyDev;

    @NonNull
    @ColumnInfo(name = "phone_type")
    private int phoneType;

    @ColumnInfo(name = "remark")
    private String remark;

    @ColumnInfo(name = "agreement_info")
    private String agreementInfo;

    @ColumnInfo(name = "last_updated")
    private String lastUpdated;

    @ColumnInfo(name = "product_ecology")
    private String productEcology; // 产品生态信息

    /**
     * A value of -1 skips the version comparison in isLimitByVersion and isSupportMagicHome; a
     * field that is never set stays 0, so it takes part in the comparison.
     */
    @ColumnInfo(name = "version_code_min")
    private int versionCodeMin;

    /**
     * Only 1 makes needShowUserImprovementPlan return true; the default 0 and every other value
     * give false.
     */
    @ColumnInfo(name = "show_user_improvement_plan")
    private int showUserImprovementPlan;

    public String getAgreementInfo() {
        return agreementInfo;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBuzType() {
        return buzType;
    }

    public String getCatgId() {
        return catgId;
    }

    public String getIsFamilyDev() {
        return isFamilyDev;
    }

    public String getIsPersonalDevice() {
        return isPersonalDevice;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public int getPhoneType() {
        return phoneType;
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

    public String getQuickMenu() {
        return quickMenu;
    }

    public String getRemark() {
        return remark;
    }

    public int getShowUserImprovementPlan() {
        return showUserImprovementPlan;
    }

    public String getSubCatg() {
        return subCatg;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCodeMin() {
        return versionCodeMin;
    }

    /**
     * 判断获取到的产品是否为健康手表.
     *
     * @return boolean
     */
    public boolean isHealthWearDevice() {
        LogUtil.logInfoFormatted(TAG, true,
                "isHealthWearDevice , prdId is {}, buzType is {}, productEcology is {}, catgId is {}",
                prdId, buzType, productEcology, catgId);
        // TextUtils.equals is null-safe, so a null code simply fails to match; buzType "2" with
        // productEcology "3" fails this first rule.
        boolean buzTypeWear =
                TextUtils.equals(buzType, "2")
                        &&
                        TextUtils.equals(productEcology, "4");
        // Second rule; either rule alone makes the result true, so buzType "1" with catgId "C001"
        // and no ecology match gives false.
        boolean catgIdWear = TextUtils.equals(catgId, "C000")
                && TextUtils.equals(buzType, "1");
        return buzTypeWear || catgIdWear;
    }

    /**
     * 通过版本判断设备是否受限.
     *
     * @return boolean 设备是否受版本限制
     */
    public boolean isLimitByVersion() {
        LogUtil.logInfo(TAG, "deviceLog_prod id " + prdId + " ,versionCodeMin is " + versionCodeMin);
        // With versionCodeMin 120 and app version 118 the result is true; with -1 it is false
        // whatever the app version.
        return versionCodeMin != -1 && !isVersionSupport();
    }

    /**
     * 传进来的是否是魔法之家的设备  ps:单运动健康设备不是魔法之家设备，当buztype等于2时，需要判断该产品是否是健康手表
     *
     * @return boolean 是否是魔法之家的设备
     */
    public boolean isMagicHomeDevice() {
        // Any buzType other than "2", null included, qualifies; with "2" only the
        // isHealthWearDevice match qualifies, e.g. productEcology "4".
        return !TextUtils.equals(buzType, "2") || isHealthWearDevice();
    }

    public boolean isOnlySupportHealthDevice() {
        // Exact complement of isMagicHomeDevice: true only for buzType "2" products that
        // isHealthWearDevice rejects.
        return TextUtils.equals(buzType, "2") && !isHealthWearDevice();
    }

    /**
     * 判断是否为个人设备.
     *
     * @return boolean
     */
    public boolean isPersonalDevice() {
        return PERSONAL_DEVICE.equals(isPersonalDevice);
    }

    /**
     * 是否为运动健康设备.
     *
     * @return boolean
     */
    public boolean isSportsHealthDevice() {
        // A product can match here and still fail isMagicHomeDevice, e.g. buzType "2" without
        // productEcology "4".
        return TextUtils.equals(buzType, "2")
                || TextUtils.equals(buzType, "1");
    }

    /**
     * 通过产品信息判断设备是否兼容.
     *
     * @return boolean 设备是否兼容
     */
    public boolean isSupportMagicHome() {
        // When a minimum is set, the version check alone decides, so a buzType "2" non-wear
        // product with versionCodeMin 100 is supported on app version 100 or later.
        if (versionCodeMin == -1) {
            return isMagicHomeDevice();
        }
        return isVersionSupport();
    }

    /**
     * 通过版本判断设备是否兼容.
     *
     * @return boolean 设备是否兼容
     */
    public boolean isVersionSupport() {
        // Equality passes: app version 100 with versionCodeMin 100 gives true.
        return BuildConfigUtil.getInstance().getVersionCode() >= versionCodeMin;
    }

    /**
     * 判断设备是否需要显示用户改善计划开关.
     *
     * @return boolean
     */
    public boolean needShowUserImprovementPlan() {
        return showUserImprovementPlan == 1;
    }

    public void setAgreementInfo(String agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public void setIsFamilyDev(String isFamilyDev) {
        this.isFamilyDev = isFamilyDev;
    }

    public void setIsPersonalDevice(String isPersonalDevice) {
        this.isPersonalDevice = isPersonalDevice;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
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

    public void setQuickMenu(String quickMenu) {
        this.quickMenu = quickMenu;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowUserImprovementPlan(int showUserImprovementPlan) {
        this.showUserImprovementPlan = showUserImprovementPlan;
    }

    public void setSubCatg(String subCatg) {
        this.subCatg = subCatg;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCodeMin(int versionCodeMin) {
        this.versionCodeMin = versionCodeMin;
    }

    @Override
    public String toString() {
        // Prints every persisted field except phoneType; the int fields appear inside quotes like
        // the strings.
        return "ProductSimpleEntity{" + "prdId='" + prdId + '\'' + ", prdName='" + prdName + '\'' + ", version='"
                + version + '\'' + ", baseUrl='" + baseUrl + '\'' + ", catgId='" + catgId + '\'' + ", subCatg='" + subCatg
                + '\'' + ", isPersonalDevice='" + isPersonalDevice + '\'' + ", quickMenu='" + quickMenu + '\''
                + ", buzType='" + buzType + '\'' + ", isFamilyDev='" + isFamilyDev + '\'' + ", remark='" + remark
                + '\'' + ", agreementInfo='" + agreementInfo + '\'' + ", lastUpdated='" + lastUpdated + '\''
                + ", productEcology='" + productEcology + '\'' + ", versionCodeMin='" + versionCodeMin + '\''
                + ", showUserImprovementPlan='" + showUserImprovementPlan + '\'' + '}';
    }
}
