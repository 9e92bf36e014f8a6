/*
 * Wraps the service entry whose JSON key is the value of UrlConfig.GRS_SERVICE_NAME, so changing
 * that constant also changes which key is parsed here; if the key is absent, the entry stays an
 * empty MagichomeServiceBean.
 */
package com.hihonor.devicemanager.config.url.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.config.url.UrlConfig;

public class ServicesBean {

    @JSONField(name = UrlConfig.GRS_SERVICE_NAME)
    private MagichomeServiceBean magichomeServiceBean = new MagichomeServiceBean();

    public MagichomeServiceBean getMagichomeServiceBean() {
        return magichomeServiceBean;
    }

    public void setMagichomeServiceBean(MagichomeServiceBean magichomeServiceBean) {
        this.magichomeServiceBean = magichomeServiceBean;
    }
}
