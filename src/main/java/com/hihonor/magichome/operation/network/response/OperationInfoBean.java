/*
 * Top-level operation response: an operation id plus its floors as FloorInfoBean objects in the
 * order of the JSON array, with @Keep protecting the field names Gson reads.
 */
package com.hihonor.magichome.operation.network.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 运营位数据实体
 */
@Keep
public class OperationInfoBean {
    public String operationId;

    /**
     * Null when the response has no floor array.
     */
    public List<FloorInfoBean> floorInfoDtoList;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public List<FloorInfoBean> getFloorInfoDtoList() {
        return floorInfoDtoList;
    }

    public void setFloorInfoDtoList(List<FloorInfoBean> floorInfoDtoList) {
        this.floorInfoDtoList = floorInfoDtoList;
    }

}
