/*
 * Wraps the list of newly found devices under the JSON key "allList". The constructor starts with
 * an empty list, so getAllList is non-null unless setAllList is given null.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 新进的mesh设备实体
 */
public class LinkNewDeviceAllEntityModel {
    private static final long serialVersionUID = 3086608795199032843L;

    @JSONField(name = "allList")
    private List<NewMeshDevice> allList;

    public LinkNewDeviceAllEntityModel() {
        allList = new ArrayList<>();
    }

    public List<NewMeshDevice> getAllList() {
        return allList;
    }

    public void setAllList(List<NewMeshDevice> allList) {
        this.allList = allList;
    }
}
