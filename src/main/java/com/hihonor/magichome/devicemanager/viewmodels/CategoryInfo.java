/*
 * Bean for a product category: its ids, name, description, resource URL, timestamps, a remark and
 * the list of products it contains, observable for data binding. Accessors are plain
 * pass-throughs. The model id is stored in the field catModelId but exposed as getCatgModelId and
 * setCatgModelId. The remark field has no accessor and is reachable only as a public field. The
 * TypeConverters annotation names the nested converter of CategoryProdBaseInfo for Room.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import java.util.List;

@Keep
@TypeConverters(CategoryProdBaseInfo.CategoryProdBaseInfoConverter.class)
public class CategoryInfo extends BaseObservable {

    public String catgId;
    public String catgName;
    /**
     * Backing field for getCatgModelId and setCatgModelId; any mapping that reads field names sees
     * catModelId, not catgModelId.
     */
    public String catModelId;
    public String catgDesc;
    public String resUrl;
    public String createTime;
    public String modifyTime;
    /**
     * No getter or setter exists; only the public field and toString reach it.
     */
    public String remark;
    /**
     * Elements are CategoryProdBaseInfo beans; the list is stored and returned as given, without
     * copying.
     */
    public List<CategoryProdBaseInfo> prdList;


    public String getCatgDesc() {
        return catgDesc;
    }


    public String getCatgId() {
        return catgId;
    }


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


    public void setCatgModelId(String catgModelId) {
        this.catModelId = catgModelId;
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

    /**
     * Lists every field; prdList is printed through the list's own toString, which calls toString
     * on each CategoryProdBaseInfo element, and null fields print as null.
     */
    @Override
    public String toString() {
        return "CategoryInfo {" +
                "catgId='" + catgId + '\'' +
                ",catgName=" + catgName + '\'' +
                ",catModelId=" + catModelId + '\'' +
                ",catgDesc=" + catgDesc + '\'' +
                ", resUrl='" + resUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", remark='" + remark + '\'' +
                ", prdList='" + prdList + '}';
    }
}
