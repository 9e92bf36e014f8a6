/*
 * Data bean for one product category: its id, name, model id, description, resource address,
 * creation and modification times, and the CategoryProdBaseInfo products under it. It extends
 * BaseObservable, but the setters here only assign fields and call no notify method. Each accessor
 * reads or writes one field directly, with no validation and no copying.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import java.util.List;

/**
 * Keep stops the shrinker from removing or renaming these members, and TypeConverters names the
 * product converter nested in CategoryProdBaseInfo.
 */
@Keep
@TypeConverters({CategoryProdBaseInfo.CategoryProdBaseInfoConverter.class})
public class CategoryInfo extends BaseObservable {
    /**
     * 分类id
     */
    private String catgId;

    /**
     * 分类名称
     */
    private String catgName;

    /**
     * 模板Id
     */
    private String catModelId;

    /**
     * 分类描述
     */
    private String catgDesc;

    /**
     * 分类资源地址
     */
    private String resUrl;

    /**
     * 资源创建时间
     */
    private String createTime;

    /**
     * 资源修改时间
     */
    private String modifyTime;

    /**
     * 产品列表
     */
    private List<CategoryProdBaseInfo> prdList;

    public String getCatgDesc() {
        return catgDesc;
    }

    public String getCatgId() {
        return catgId;
    }

    // Reads the field catModelId, although the accessor pair is spelled catgModelId, so a rename
    // must cover both spellings.
    public String getCatgModelId() {
        return catModelId;
    }

    public String getCatgName() {
        return catgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    // Returns the stored list itself, which may be null, so changes a caller makes to it show up
    // in this bean.
    public List<CategoryProdBaseInfo> getPrdList() {
        return prdList;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setCatgDesc(String catgDesc) {
        this.catgDesc = catgDesc;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public void setCatgModelId(String catModelId) {
        this.catModelId = catModelId;
    }

    public void setCatgName(String catgName) {
        this.catgName = catgName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPrdList(List<CategoryProdBaseInfo> prdList) {
        this.prdList = prdList;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field, and prdList prints through List.toString, which
        // calls each product's own toString.
        return "CategoryInfo {" + "catgId='" + catgId + '\'' + ",catgName="
                + catgName + '\'' + ",catModelId=" + catModelId + '\'' + ",catgDesc="
                + catgDesc + "', resUrl='" + resUrl + '\'' + ", createTime='" + createTime
                + '\'' + ", modifyTime='" + modifyTime + '\'' + ", prdList='" + prdList + '}';
    }
}
