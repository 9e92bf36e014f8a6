/*
 * Wraps a list of MeshNewDeviceEntityModel entries. fastjson's JSONField annotation binds the
 * mAllList field to the JSON key "allList" rather than to the field name.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.ArrayList;
import java.util.List;

/**
 *NewDeviceAllEntity
 */
public class MeshNewDeviceAllEntityModel extends BaseEntityModel {
    /**
     * UID
     */
    private static final long serialVersionUID = 3086608795199032843L;

    /**
     * mAllList
     */
    @JSONField(name = "allList")
    private List<MeshNewDeviceEntityModel> mAllList = new ArrayList<>();

    /**
     * getAllList
     */
    public List<MeshNewDeviceEntityModel> getAllList()
    {
        // Returns the stored list itself, which starts empty, so changes made through the result
        // change this model.
        return mAllList;
    }

    /**
     * setAllList
     */
    public void setAllList(List<MeshNewDeviceEntityModel> allList)
    {
        // Swaps in the given reference as is, so a null argument leaves getAllList returning null.
        mAllList = allList;
    }
}
