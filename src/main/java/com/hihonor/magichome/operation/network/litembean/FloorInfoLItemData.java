/*
 * Wraps one operation floor as an LRV list item, carrying the owning operation id, a code string,
 * the floor's FloorInfoBean, a layout width and a login listener, each behind a plain getter and
 * setter. The numbered subclasses add no members, so they differ from each other only by class.
 */
package com.hihonor.magichome.operation.network.litembean;

import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.operation.network.response.FloorInfoBean;
import com.melmerix.lrvadapter.LItemData;

/**
 * 运营位楼层数据实体抽象类
 */
public abstract class FloorInfoLItemData extends LItemData {
    public String operationId;
    public String code;
    public FloorInfoBean bean;
    /**
     * Stays -1 until a width is set.
     */
    public int floorLayWidth = -1;
    public HonorAccountListener mLoginListener;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FloorInfoBean getBean() {
        return bean;
    }

    public void setBean(FloorInfoBean bean) {
        this.bean = bean;
    }

    public int getFloorLayWidth() {
        return floorLayWidth;
    }

    public void setFloorLayWidth(int floorLayWidth) {
        this.floorLayWidth = floorLayWidth;
    }

    public HonorAccountListener getLoginListener() {
        return mLoginListener;
    }

    public void setLoginListener(HonorAccountListener loginListener) {
        mLoginListener = loginListener;
    }
}
