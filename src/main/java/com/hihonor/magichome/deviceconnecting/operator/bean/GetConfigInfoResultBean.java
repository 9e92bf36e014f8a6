/*
 * Carries the outcome of a config-info query in one of three shapes, chosen by constructor: a type
 * code, a raw result string, or a description with config paths. isSupportedNormalRights checks
 * the last shape, and toConfirmRightsResult parses the raw result string as JSON into a class the
 * caller gives. Fields a constructor does not set keep their defaults until a setter fills them.
 */
package com.hihonor.magichome.deviceconnecting.operator.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

@Keep
public class GetConfigInfoResultBean implements Serializable {
    private static final long serialVersionUID = -6590128636179687519L;

    private int type;

    private int confirmStatus;

    private String result;

    private List<String> configPathList;

    private String configDesc;

    private boolean isSupportNearConfirm;

    public GetConfigInfoResultBean(int type) {
        this.type = type;
    }

    public GetConfigInfoResultBean(String result) {
        this.result = result;
    }

    public GetConfigInfoResultBean(String configDesc, List<String> configPaths) {
        this.configDesc = configDesc;
        this.configPathList = configPaths;
    }

    public String getConfigDesc() {
        return configDesc;
    }

    public List<String> getConfigPathList() {
        return configPathList;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public boolean getIsSupportNearConfirm() {
        return isSupportNearConfirm;
    }

    public String getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public boolean isSupportedNormalRights() {
        // True only if the path list has at least one entry and the description is non-empty; a
        // bean built from the result-string constructor therefore gives false.
        boolean result = ListUtil.isNotEmpty(getConfigPathList()) && !TextUtils.isEmpty(getConfigDesc());
        LogUtil.logInfo("GetConfigInfoResultBean", "isSupportedNormalRights " + result);
        return result;
    }

    public void setConfigDesc(String configDesc) {
        this.configDesc = configDesc;
    }

    public void setConfigPathList(List<String> configPathList) {
        this.configPathList = configPathList;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public void setIsSupportNearConfirm(boolean isSupportNearConfirm) {
        this.isSupportNearConfirm = isSupportNearConfirm;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns null when Gson throws while parsing, logging the message instead of rethrowing; a
     * null result string also yields null.
     */
    public <T> T toConfirmRightsResult(Class<T> t) {
        T result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(this.result, t);
        } catch (Exception e) {
            LogUtil.logError("GetConfigInfoResultBean", "toConfirmRightsResult e:" + e.getMessage());
        }

        return result;
    }
}
