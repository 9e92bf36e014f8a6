/*
 * Groups an operation id with its floors as FloorInfoLItemData items, matching the shape of
 * OperationInfoBean but holding list items in place of FloorInfoBean; @Keep shields it from
 * shrinker renaming.
 */
package com.hihonor.magichome.operation.network.litembean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 运营位数据实体
 */
@Keep
public class OperationInfoLItemData {
    public String operationId;

    public List<FloorInfoLItemData> floorList;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public List<FloorInfoLItemData> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<FloorInfoLItemData> floorList) {
        this.floorList = floorList;
    }

}
