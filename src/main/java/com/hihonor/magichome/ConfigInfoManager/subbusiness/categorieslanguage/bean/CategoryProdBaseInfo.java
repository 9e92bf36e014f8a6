/*
 * Bean for one product inside a category: setters fill its fields, and three values are computed
 * lazily on first use. getExtraInfo parses the subCatg string into a JSON object once, through the
 * app proxy, and then reuses it. The device-type checks build a single FilterProductParams from
 * buzType, productEcology, versionCodeMin and parentCatgId and reuse it. Both caches are kept
 * after their first build, so later setter calls, including parseVersionCodeMin, do not change
 * their results. Callers must therefore set fields and call parseVersionCodeMin before the first
 * getExtraInfo or device check. getSubPrdList creates an empty list on first read, so it never
 * returns null.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.adddevice.models.FilterProductParams;
import com.hihonor.magichome.adddevice.models.ProdVersionCodeMin;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keep preserves these members from shrinking, and TypeConverters names the category converter
 * nested in CategoryListInfo.
 */
@Keep
@TypeConverters({CategoryListInfo.CategoryInfoConverter.class})
public class CategoryProdBaseInfo extends BaseObservable {
    // Log tag used by every log call in this class.
    private static final String TAG = "deviceProd_CategoryInfo";

    private String parentCatgId;

    private String prdId;

    private String prdName;

    private String prdDesc;

    private String manufacturer;

    private String prjId;

    private String deviceModel;

    private String resource;

    // Numeric business type, passed to FilterProductParams as its decimal string, so 3 becomes
    // "3".
    private int buzType;

    private String subCatg;

    private String productEcology;

    private boolean secondCategory;

    private String secondCateName;

    // Cached parse of subCatg. It is null before the first getExtraInfo call, and also when the
    // parse itself gave null.
    private JSONObject extraInfoJsonObj;

    // Set once the parse has run, so a null result is cached too and subCatg is not parsed again.
    private boolean parseExtraInfoFlag = false;
    /**
     * 产品系列ID
     */
    private String prdSubTypeId;

    /**
     * 产品首页二级页面list
     */
    private ArrayList<String> subPrdIdList;

    /**
     * 二级产品Info
     */
    private List<CategoryProdBaseInfo> subPrdList;

    private String versionLimit;

    // Holds -1 until parseVersionCodeMin finds a usable number. It stays -1 when versionLimit
    // holds no parsable value.
    private int versionCodeMin = -1;

    // Built on the first device-type check and then kept.
    private FilterProductParams filterProductParams;

    // Parses subCatg through the proxy on the first call only. Later calls return the cached
    // object even if setSubCatg has changed the string since.
    private JSONObject getExtraInfoJsonObj() {
        if (!parseExtraInfoFlag) {
            extraInfoJsonObj = AppProxyUtil.getProxy().parseObject(subCatg);
            parseExtraInfoFlag = true;
        }
        return extraInfoJsonObj;
    }

    /**
     * 获取设备合法性判断类
     *
     * @return FilterProductParams
     */
    private FilterProductParams getFilterProductParams() {
        // Built once. The values of buzType, productEcology, versionCodeMin and parentCatgId at
        // this moment are fixed into the result, and later setter calls do not reach it.
        if (filterProductParams == null) {
            filterProductParams = new FilterProductParams(String.valueOf(buzType),
                    productEcology,
                    versionCodeMin,
                    parentCatgId);
            LogUtil.logInfo(TAG, "checkBatchHealthDeviceFromNetWork PrdId = "
                    + prdId + ", filterProductParams = " + filterProductParams);
        }
        return filterProductParams;
    }

    public int getBuzType() {
        return buzType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    // Looks up key in the parsed subCatg JSON. It returns null when no JSON object was obtained,
    // and fastjson's getString also yields null for a missing key.
    public String getExtraInfo(String key) {
        JSONObject jsonObject = getExtraInfoJsonObj();
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.getString(key);
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getParentCatgId() {
        return parentCatgId;
    }

    public String getPrdDesc() {
        return prdDesc;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getPrdSubTypeId() {
        return prdSubTypeId;
    }

    public String getPrjId() {
        return prjId;
    }

    public String getProductEcology() {
        return productEcology;
    }

    public String getResource() {
        return resource;
    }

    public String getSecondCateName() {
        return secondCateName;
    }

    public String getSubCatg() {
        return subCatg;
    }

    public ArrayList<String> getSubPrdIdList() {
        return subPrdIdList;
    }

    /**
     * 获取二级页面产品列表
     *
     * @return List<CategoryProdBaseInfo>
     */
    public List<CategoryProdBaseInfo> getSubPrdList() {
        // Creates and stores an empty list on first read, so additions a caller makes to the
        // returned list are kept. A null passed to setSubPrdList is replaced the same way.
        if (subPrdList == null) {
            subPrdList = new ArrayList<>();
        }
        return subPrdList;
    }

    public String getVersionLimit() {
        return versionLimit;
    }

    /**
     * 是否是健康穿戴设备
     *
     * @return boolean
     */
    public boolean isHealthWearDevice() {
        // Delegates to the cached FilterProductParams, as do the three checks below. All four
        // reflect field values as they were when that object was first built.
        return getFilterProductParams().isHealthWearDevice();
    }

    /**
     * 是否为MagicHome类设备
     *
     * @return boolean
     */
    public boolean isMagicHomeDevice() {
        return getFilterProductParams().isMagicHomeDevice();
    }

    /**
     * 是否是二级列表
     */
    public boolean isSecondCategory() {
        return secondCategory;
    }

    /**
     * 是否是运动健康设备
     */
    public boolean isSportsHealthDevice() {
        return getFilterProductParams().isSportsHealthDevice();
    }


    /**
     * 是否支持MagicHome
     */
    public boolean isSupportMagicHome() {
        return  getFilterProductParams().isSupportMagicHome();
    }

    /**
     * 解析最小版本号
     *
     */
    public void parseVersionCodeMin() {
        // An empty or null versionLimit returns early and leaves versionCodeMin as it was: -1,
        // unless an earlier call set it.
        if (TextUtils.isEmpty(versionLimit)) {
            return;
        }
        // Parses versionLimit into ProdVersionCodeMin. If the result or its magicHomeAndroid part
        // is null, minVersion stays -1.
        ProdVersionCodeMin versionCodeMin = GsonUtil.fromJson5(versionLimit,
                ProdVersionCodeMin.class);
        int minVersion = -1;
        if (versionCodeMin != null && versionCodeMin.getMagicHomeAndroid() != null) {
            String strVersion = versionCodeMin.getMagicHomeAndroid().getVersionCodeMin();
            try {
                // A string of "120" gives 120. "abc" or a null string makes parseInt throw
                // NumberFormatException, which is caught below and leaves -1.
                minVersion = Integer.parseInt(strVersion);
            } catch (NumberFormatException e) {
                LogUtil.logError(TAG, "parseVersionCodeMin error " + e.getMessage());
                minVersion = -1;
            }
        }
        LogUtil.logInfoFormatted(TAG, true,
                "parseVersionCodeMin success prod = {} , minVersion = {}",
                prdId, versionLimit);
        // Assigned whenever versionLimit is non-empty, so a later call with an unparsable limit
        // resets an earlier good value to -1.
        this.versionCodeMin = minVersion;
    }

    public void setBuzType(int buzType) {
        this.buzType = buzType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setParentCatgId(String parentCatgId) {
        this.parentCatgId = parentCatgId;
    }

    public void setPrdDesc(String prdDesc) {
        this.prdDesc = prdDesc;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public void setPrdSubTypeId(String prdSubTypeId) {
        this.prdSubTypeId = prdSubTypeId;
    }

    public void setPrjId(String prjId) {
        this.prjId = prjId;
    }

    public void setProductEcology(String productEcology) {
        this.productEcology = productEcology;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSecondCateName(String secondCateName) {
        this.secondCateName = secondCateName;
    }

    public void setSecondCategory(boolean secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setSubCatg(String subCatg) {
        this.subCatg = subCatg;
    }

    public void setSubPrdIdList(ArrayList<String> subPrdIdList) {
        this.subPrdIdList = subPrdIdList;
    }

    public void setSubPrdList(List<CategoryProdBaseInfo> subPrdList) {
        this.subPrdList = subPrdList;
    }

    public void setVersionLimit(String versionLimit) {
        this.versionLimit = versionLimit;
    }

    @Override
    public String toString() {
        // Prints the identity and descriptive fields only. parentCatgId, versionLimit,
        // versionCodeMin, the second-category fields and the sub-product lists are left out.
        return "CategoryProdBaseInfo{"
                + "prdId='"
                + prdId
                + '\''
                + ", prdName='"
                + prdName
                + '\''
                + ", prdDesc='"
                + prdDesc
                + '\''
                + ", manufacturer='"
                + manufacturer
                + '\''
                + ", prjId='"
                + prjId
                + '\''
                + ", deviceModel='"
                + deviceModel
                + '\''
                + ", resource='"
                + resource
                + '\''
                + ", buzType='"
                + buzType
                + '\''
                + ", subCatg='"
                + subCatg
                + '\''
                + ", productEcology='"
                + productEcology
                + "', prdSubTypeId='"
                + prdSubTypeId
                + "'}";
    }

    /**
     * @fields: CategoryProdBaseInfoConverter
     * @description: 定义Json-List转换类
     */
    public static class CategoryProdBaseInfoConverter {
    }
}
