/*
 * Holds the encyclopedia data for one home: a list of categories with their products, the home id
 * and name, and a separate list of recommended products. @Keep preserves the class through code
 * shrinking.
 */
package com.hihonor.magichome.productencyclopedia;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 产品百科数据
 */
@Keep
public class ProductEncyclopediaData
{
    /**
     * 设备分类和产品
     */
    private List<DeviceCategoryProductDtoItemBean> deviceCategoryProductDtoList;

    /**
     * 家庭id
     */
    private String homeId;

    /**
     * 家庭名称
     */
    private String homeName;

    /**
     * 推荐产品
     */
    private List<ProductDtoItemBean> recommendProductDtoList;

    /**
     * Getters return the stored references and setters store them as given, with no copies; each
     * field stays null until its setter runs.
     */
    public List<DeviceCategoryProductDtoItemBean> getDeviceCategoryProductDtoList()
    {
        return deviceCategoryProductDtoList;
    }

    public String getHomeId()
    {
        return homeId;
    }

    public String getHomeName()
    {
        return homeName;
    }

    public List<ProductDtoItemBean> getRecommendProductDtoList()
    {
        return recommendProductDtoList;
    }

    public void setDeviceCategoryProductDtoList(List<DeviceCategoryProductDtoItemBean> categoryList)
    {
        deviceCategoryProductDtoList = categoryList;
    }

    public void setHomeId(String homeId)
    {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName)
    {
        this.homeName = homeName;
    }

    public void setRecommendProductDtoList(List<ProductDtoItemBean> recommendProductDtoList)
    {
        this.recommendProductDtoList = recommendProductDtoList;
    }
}
