/*
 * Describes one product through string fields and derives decisions from them: whether it is a
 * health device, the FilterProductParams check behind isSupportMagicHome, whether to show the user
 * improvement plan, and the minimum app version code. parseVersionCodeMin turns the versionLimit
 * JSON into versionCodeMin. getFilterProductParams builds a FilterProductParams once from buzType,
 * productEcology, versionCodeMin and catgId, then caches it. Because that cache is never rebuilt,
 * the fields must be set and parseVersionCodeMin called before the first isSupportMagicHome call.
 * appConfig is parsed again on every showUserImprovementPlan call.
 */
package com.hihonor.magichome.adddevice.models;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.Serializable;

@Keep
public class ProdInfo implements Serializable {

    /**
     * Log tag shared by every log line in this class.
     */
    private static final String TAG = "deviceProd_info";

    private static final long serialVersionUID = 6797193717565045979L;
    /**
     * productId 产品id
     */
    private String prdId;
    /**
     * 产品名称
     */
    private String prdName;
    /**
     * 二级分组id
     */
    private String catgId;
    /**
     * 项目id
     */
    private String prjId;
    /**
     * 网关地址
     */
    private String baseUrl;
    /**
     * 一级分组id
     */
    private String buzType;
    /**
     * 快捷操作项显示Code
     */
    private String quick_menu;
    /**
     * agreementInfo扩展属性
     */
    private String agreementInfo;
    /**
     * 物模型功能
     */
    private String services;
    /**
     * 扩展字段
     */
    private String remark;
    /**
     * Product app configuration as a JSON string; showUserImprovementPlan parses it into
     * PrdAppConfigInfo, and an empty value makes that method return false.
     */
    private String appConfig;
    /**
     * 产品生态
     */
    private String productEcology;
    /**
     * 协议版本
     */
    private String version;
    /**
     * 是否为个人设备
     */
    private String isPersonalDevice;
    /**
     * App支持的最低版本，由versionLimit解析得到
     */
    private int versionCodeMin = -1;
    /**
     * 版本限制信息（JSON）
     */
    private String versionLimit;
    /**
     * Lazily created by getFilterProductParams and never reset; no setter clears it.
     */
    private FilterProductParams filterProductParams;

    /**
     * Builds the params on the first call from the current field values and logs them; later calls
     * return the same instance even if buzType, productEcology, versionCodeMin or catgId have
     * changed since.
     */
    private FilterProductParams getFilterProductParams() {
        if (this.filterProductParams == null) {
            this.filterProductParams = new FilterProductParams(this.buzType,
                this.productEcology, this.versionCodeMin, this.catgId);
            LogUtil.logInfo(TAG, "checkBatchHealthDeviceFromNetWork PrdId = "
                + this.prdId + ", filterProductParams = " + this.filterProductParams);
        }
        return this.filterProductParams;
    }

    public String getAgreementInfo() {
        return agreementInfo;
    }

    public String getAppConfig() {
        return appConfig;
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

    public String getIsPersonalDevice() {
        return isPersonalDevice;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getPrjId() {
        return prjId;
    }

    public String getProductEcology() {
        return productEcology;
    }

    public String getQuick_menu() {
        return quick_menu;
    }

    public String getRemark() {
        return remark;
    }

    public String getServices() {
        return services;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCodeMin() {
        return versionCodeMin;
    }

    public String getVersionLimit() {
        return versionLimit;
    }

    /**
     * 判断是否为健康设备：buzType为1，或buzType为2且productEcology为4
     *
     * @return 是健康设备:true; 不是:false
     */
    public boolean isHealthDevice() {
        // TextUtils.equals handles null, so a null buzType or productEcology simply yields false;
        // for example buzType "2" with productEcology "3" gives false.
        return TextUtils.equals(this.buzType, "1")
            || (TextUtils.equals(this.buzType, "2") && TextUtils.equals(this.productEcology, "4"));
    }

    /**
     * Delegates to the cached FilterProductParams, so the answer reflects the field values at the
     * time of the first call.
     */
    public boolean isSupportMagicHome() {
        return getFilterProductParams().isSupportMagicHome();
    }

    /**
     * Converts versionLimit into versionCodeMin. An empty versionLimit returns early and keeps the
     * current value, initially -1. A null parse result, a missing magicHomeAndroid object, or a
     * null or non-numeric code all store -1.
     */
    public void parseVersionCodeMin() {
        if (TextUtils.isEmpty(this.versionLimit)) {
            return;
        }
        ProdVersionCodeMin bean = GsonUtil.fromJson5(this.versionLimit, ProdVersionCodeMin.class);
        int versionCodeMin = -1;
        int parseInt;
        if (bean == null || bean.getMagicHomeAndroid() == null) {
            parseInt = versionCodeMin;
        } else {
            String appVersion = bean.getMagicHomeAndroid().getVersionCodeMin();
            // Integer.parseInt also throws NumberFormatException for null, so a missing
            // versionCodeMin lands in the catch; for example "120" gives 120 and "1.2" gives -1.
            try {
                parseInt = Integer.parseInt(appVersion);
            } catch (NumberFormatException e) {
                LogUtil.logError(TAG, "parseVersionCodeMin error " + e.getMessage());
                parseInt = versionCodeMin;
            }
        }
        LogUtil.logInfoFormatted(TAG, true, "parseVersionCodeMin success prod = {} , minVersion = {}",
            this.prdId, this.versionLimit);
        // Assigned last, so every path past the empty check overwrites any earlier value,
        // including the failure paths.
        this.versionCodeMin = parseInt;
    }

    public void setAgreementInfo(String agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    public void setAppConfig(String appConfig) {
        this.appConfig = appConfig;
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

    public void setIsPersonalDevice(String isPersonalDevice) {
        this.isPersonalDevice = isPersonalDevice;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public void setPrjId(String prjId) {
        this.prjId = prjId;
    }

    public void setProductEcology(String productEcology) {
        this.productEcology = productEcology;
    }

    public void setQuick_menu(String quick_menu) {
        this.quick_menu = quick_menu;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionLimit(String versionLimit) {
        this.versionLimit = versionLimit;
    }

    /**
     * Returns the userNotify flag from appConfig. An empty appConfig, a null parse result or a
     * missing userNotify gives false; for example {"userNotify":{"showUserImprovementPlan":true}}
     * gives true.
     */
    public boolean showUserImprovementPlan() {
        LogUtil.logInfo(TAG, "showUserImprovementPlan appConfig: " + this.appConfig);
        if (TextUtils.isEmpty(this.appConfig)) {
            return false;
        }

        PrdAppConfigInfo prdAppConfigInfo = GsonUtil.fromJson5(this.appConfig, PrdAppConfigInfo.class);
        if (prdAppConfigInfo == null || prdAppConfigInfo.getUserNotify() == null) {
            return false;
        }
        return prdAppConfigInfo.getUserNotify().isShowUserImprovementPlan();
    }

    /**
     * Prints only prdId and appConfig; the other fields are left out of logs.
     */
    public String toString() {
        return "ProdInfo{prdId='" + this.prdId + "', appConfig='" + this.appConfig + "'}";
    }
}
