/*
 * Plain data holder pairing a device category's id and display name with its products;
 * ProductBottomListAdapt binds these entries and shows only the name.
 */
package com.hihonor.magichome.productencyclopedia;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DeviceCategoryProductDtoItemBean {
    private String deviceCategoryId;

    private String deviceCategoryName;

    /**
     * Stays null until setProductDtoList is called.
     */
    private List<ProductDtoItemBean> productDtoList;

    public String getDeviceCategoryId() {
        return deviceCategoryId;
    }

    public String getDeviceCategoryName() {
        return deviceCategoryName;
    }

    public List<ProductDtoItemBean> getProductDtoList() {
        return productDtoList;
    }

    public void setDeviceCategoryId(String deviceCategoryId) {
        this.deviceCategoryId = deviceCategoryId;
    }

    public void setDeviceCategoryName(String deviceCategoryName) {
        this.deviceCategoryName = deviceCategoryName;
    }

    public void setProductDtoList(List<ProductDtoItemBean> productDtoList) {
        this.productDtoList = productDtoList;
    }
}
