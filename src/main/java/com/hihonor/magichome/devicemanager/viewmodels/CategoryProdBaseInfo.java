/*
 * Bean for one product within a category: product id, name, description, manufacturer, project id,
 * device model and a resource string, observable for data binding. Getters and setters pass values
 * through unchanged. It is the element type of CategoryInfo.prdList. toString lists every field.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * This annotation points Room at a converter in CategoryListInfo, while CategoryInfo points at the
 * nested CategoryProdBaseInfoConverter declared below.
 */
@Keep
@TypeConverters(CategoryListInfo.CategoryInfoConverter.class)
public class CategoryProdBaseInfo extends BaseObservable {
    public String prdId;
    public String prdName;
    public String prdDesc;
    public String manufacturer;
    public String prjId;
    public String deviceModel;
    public String resource;

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getManufacturer() {
        return manufacturer;
    }


    public String getPrdDesc() {
        return prdDesc;
    }




    public String getPrdId() {
        return prdId;
    }


    public String getPrdName() {
        return prdName;
    }



    public String getPrjId() {
        return prjId;
    }



    public String getResource() {
        return resource;
    }


    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }



    public void setPrdDesc(String prdDesc) {
        this.prdDesc = prdDesc;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public void setPrjId(String prjId) {
        this.prjId = prjId;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * Declares no members; this is the class that CategoryInfo's TypeConverters annotation names.
     */
    @NBSInstrumented
    public static class CategoryProdBaseInfoConverter {

    }

    /**
     * String concatenation turns null fields into the text null, so a bean with only prdId set
     * prints every other field as 'null'.
     */
    @Override
    public String toString() {
        return "CategoryProdBaseInfo{" +
                "prdId='" + prdId + '\'' +
                ", prdName='" + prdName + '\'' +
                ", prdDesc='" + prdDesc + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", prjId='" + prjId + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", resource='" + resource + '\'' +
                '}';
    }

}
