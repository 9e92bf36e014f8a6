/*
 * Response pairing the parsed role list with the parsed role-editing configs. parseData fills both
 * fields through the static parseData methods of FullAgentRolesModel and FullAgentConfigsModel,
 * then returns this, so it can be chained right after construction.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.response;

import androidx.annotation.Keep;

import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.FullAgentConfigsModel;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.FullAgentRolesModel;
import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.entity.QueryAgentRolesDto;

/**
 * 查询角色列表返回
 */
@Keep
public class QueryAgentRolesRep {
    /**
     * 查询角色列表
     */
    public FullAgentRolesModel fullAgentRoles;

    /** 编辑角色配置. */
    public FullAgentConfigsModel fullAgentConfigs;


    public FullAgentRolesModel getFullAgentRoles() {
        return fullAgentRoles;
    }

    public void setFullAgentRoles(FullAgentRolesModel fullAgentRoles) {
        this.fullAgentRoles = fullAgentRoles;
    }

    public FullAgentConfigsModel getFullAgentConfigs() {
        return fullAgentConfigs;
    }

    public void setFullAgentConfigs(FullAgentConfigsModel fullAgentConfigs) {
        this.fullAgentConfigs = fullAgentConfigs;
    }

    /**
     * 解析数据
     *
     * @param queryAgentRoles 数据
     * @param entity          查询智能体编辑角色配置
     * @return 返回结果
     */
    public QueryAgentRolesRep parseData(QueryAgentRolesDto queryAgentRoles, QueryAgentConfigsDto entity) {

        // Both fields are overwritten on every call; any null handling for the two DTOs happens
        // inside those model parsers.
        this.fullAgentRoles = FullAgentRolesModel.parseData(queryAgentRoles);
        this.fullAgentConfigs = FullAgentConfigsModel.parseData(entity);

        // Returns the same instance, not a copy.
        return this;
    }
}
