package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * 运营商信息model
 *
 */
public class OperatorInfoModel extends BaseEntityModel {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 8853525566058018838L;

    /**
     * 运营商名称
     */
    @JSONField(name = "OperatorName")
    public String operatorName = "";
}
