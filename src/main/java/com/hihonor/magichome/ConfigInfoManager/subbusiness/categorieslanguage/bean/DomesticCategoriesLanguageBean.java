/*
 * Serializable holder for one domestic fetch of category data: the raw category list response plus
 * localized name lists. The names come in four groups: categories, and three product groups (the
 * HonorDevicePrdNameList pair, wear devices and third-party devices). Each group has a plain list
 * and a Default list beside it. The accessors only read or write a single field. The fixed
 * serialVersionUID lets stored copies be read back after edits to the class, but a renamed field
 * reads back as null.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.profile.CategoryNameListInfo;
import com.hihonor.magichome.profile.PrdNameListInfo;
import com.hihonor.magichome.restful.ResponseEntity;

import java.io.Serializable;

@Keep
public class DomesticCategoriesLanguageBean implements Serializable {
    /**
     * Fixed stream version. Changing it makes previously serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 3777925287248795155L;
    /**
     * 分类列表网络返回原始值
     */
    private ResponseEntity<CategoryListInfo> categoryListInfoResponseEntity;

    /**
     * 分类名称多语言
     */
    private CategoryNameListInfo categoryNameList;

    /**
     * 分类名称default multilang
     */
    private CategoryNameListInfo categoryNameListDefault;

    /**
     * Honor产品名称多语言
     */
    private PrdNameListInfo HonorDevicePrdNameList;

    /**
     * Honor产品后台获取的名称default multilang
     */
    private PrdNameListInfo HonorDevicePrdNameListDefault;

    /**
     * 穿戴产品名称多语言
     */
    private PrdNameListInfo wearDeviceNameList;

    /**
     * 穿戴产品名称default multilang
     */
    private PrdNameListInfo wearDeviceNameListDefault;

    /**
     * 三方产品名称多语言
     */
    private PrdNameListInfo thirdDevicePrdNameList;

    /**
     * 三方产品后台获取的名称default multilang
     */
    private PrdNameListInfo thirdDevicePrdNameListDefault;

    /**
     * Returns the whole response wrapper rather than only its CategoryListInfo body.
     */
    public ResponseEntity<CategoryListInfo> getCategoryListInfoResponseEntity() {
        return categoryListInfoResponseEntity;
    }

    public CategoryNameListInfo getCategoryNameList() {
        return categoryNameList;
    }

    public CategoryNameListInfo getCategoryNameListDefault() {
        return categoryNameListDefault;
    }

    /**
     * The backing field name begins with a capital H, unlike the others. Java serialization
     * matches fields by name, so renaming it would drop this value from stored copies.
     */
    public PrdNameListInfo getHonorDevicePrdNameList() {
        return HonorDevicePrdNameList;
    }

    public PrdNameListInfo getHonorDevicePrdNameListDefault() {
        return HonorDevicePrdNameListDefault;
    }

    public PrdNameListInfo getThirdDevicePrdNameList() {
        return thirdDevicePrdNameList;
    }

    public PrdNameListInfo getThirdDevicePrdNameListDefault() {
        return thirdDevicePrdNameListDefault;
    }

    public PrdNameListInfo getWearDeviceNameList() {
        return wearDeviceNameList;
    }

    public PrdNameListInfo getWearDeviceNameListDefault() {
        return wearDeviceNameListDefault;
    }

    public void setCategoryListInfoResponseEntity(
            ResponseEntity<CategoryListInfo> categoryListInfoResponseEntity) {
        this.categoryListInfoResponseEntity = categoryListInfoResponseEntity;
    }

    public void setCategoryNameList(CategoryNameListInfo categoryNameList) {
        this.categoryNameList = categoryNameList;
    }

    public void setCategoryNameListDefault(CategoryNameListInfo categoryNameListDefault) {
        this.categoryNameListDefault = categoryNameListDefault;
    }

    /**
     * The parameter is lower-case but writes the capitalised field HonorDevicePrdNameList, and the
     * Default setter below does the same.
     */
    public void setHonorDevicePrdNameList(PrdNameListInfo honorDevicePrdNameList) {
        this.HonorDevicePrdNameList = honorDevicePrdNameList;
    }

    public void setHonorDevicePrdNameListDefault(PrdNameListInfo honorDevicePrdNameListDefault) {
        this.HonorDevicePrdNameListDefault = honorDevicePrdNameListDefault;
    }

    public void setThirdDevicePrdNameList(PrdNameListInfo thirdDevicePrdNameList) {
        this.thirdDevicePrdNameList = thirdDevicePrdNameList;
    }

    public void setThirdDevicePrdNameListDefault(PrdNameListInfo thirdDevicePrdNameListDefault) {
        this.thirdDevicePrdNameListDefault = thirdDevicePrdNameListDefault;
    }

    public void setWearDeviceNameList(PrdNameListInfo wearDeviceNameList) {
        this.wearDeviceNameList = wearDeviceNameList;
    }

    public void setWearDeviceNameListDefault(PrdNameListInfo wearDeviceNameListDefault) {
        this.wearDeviceNameListDefault = wearDeviceNameListDefault;
    }
}
