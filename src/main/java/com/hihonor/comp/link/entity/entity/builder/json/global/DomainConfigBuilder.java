/*
 * Fetches a fixed domain configuration document from the cloud root path. The constructor sets the
 * full URL, the request carries no body, and makeResponseEntity keeps the raw reply in resultStr
 * for callers to read through getResultStr.
 */
package com.hihonor.comp.link.entity.entity.builder.json.global;

import com.hihonor.comp.common.lib.constants.IotHostManager;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * 功能描述 云端域名配置请求构造类
 */
public class DomainConfigBuilder extends BaseBuilder {
    /**
     * URI_DOMAIN_CONFIG
     */
    private static final String URI_DOMAIN_CONFIG = "domains/router_cpe/201910/domains.json";

    private static final long serialVersionUID = -4812772167515241963L;

    /**
     * resultStr
     */
    private String resultStr;

    /**
     * 构造方法
     */
    public DomainConfigBuilder() {
        // The path is appended directly to the root, so the root path must end with a separator
        // for the URL to be valid.
        setUrl(IotHostManager.getInstance().getCloudUrlRootPath() + URI_DOMAIN_CONFIG);
    }

    /**
     * getResultStr
     *
     * @return String
     */
    public String getResultStr() {
        return resultStr;
    }

    /**
     * makeRequestStream
     *
     * @return String
     */
    @Override
    public String makeRequestStream() {
        return "";
    }

    /**
     * makeResponseEntity
     *
     * @param result String
     * @return BaseEntityModel
     */
    @Override
    public BaseEntityModel makeResponseEntity(String result) {
        // The reply is stored without parsing, so the returned model carries nothing from it
        // beyond its defaults.
        resultStr = result;
        BaseEntityModel entityModel = new BaseEntityModel();
        return entityModel;
    }

    /**
     * setResultStr
     *
     * @param resultStr String
     */
    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
