/*
 * Holds the model of one product: id, version, the list of service models, and the flags and JSON
 * taken from the cloud product data. fastjson maps it from JSON by the field names, and Parcel
 * carries it between processes; writeToParcel and the Parcel constructor must keep the same field
 * order. The service list may be null after parcelling or a setter call, so getServiceModelList
 * hands out an empty list in that case.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DeepCloneable;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品模型: the service models of one product, as the cloud profile (services JSON) gives them,
 * plus the flags taken from the cloud product data
 */
public class ProductModel extends DeepCloneable implements Parcelable {
    /**
     * 产品Id
     */
    @JSONField(name = "prdId")
    private String productId;

    /**
     * 模型版本
     */
    @JSONField(name = "version")
    private String version;

    /**
     * 服务模型列表
     */
    @JSONField(name = "services")
    private List<ServiceModel> serviceModelList = new ArrayList<>();

    /**
     * 云端产品基础信息(JSON)
     */
    @JSONField(name = "basicInfo")
    private String basicInfo;

    /**
     * 是否支持能力调整
     */
    @JSONField(name = "adjustable")
    private boolean adjustable;

    /**
     * 模型是否压缩下发: 1 压缩, 0 普通
     */
    @JSONField(name = "compressProfile")
    private int compressProfile;

    /**
     * 支持的控制方式, -1 未设置
     */
    @JSONField(name = "controlTypeSupport")
    private int controlTypeSupport = -1;

    /**
     * Only this path (and JSON parsing) starts with an empty list and controlTypeSupport -1; the
     * Parcel constructor takes the values the sender wrote.
     */
    public ProductModel() {
    }

    public ProductModel(Parcel in) {
        productId = in.readString();
        version = in.readString();
        // Gives null when the sender wrote a null list; the typed list holds ServiceModel items
        // built by their own CREATOR.
        serviceModelList = in.createTypedArrayList(ServiceModel.CREATOR);
        basicInfo = in.readString();
        // The boolean travels as an int: any non-zero value reads as true.
        adjustable = in.readInt() != 0;
        compressProfile = in.readInt();
        controlTypeSupport = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(version);
        // A null list is written as a marker that reads back as null at 1240.
        dest.writeTypedList(serviceModelList);
        dest.writeString(basicInfo);
        dest.writeInt(adjustable ? 1 : 0);
        dest.writeInt(compressProfile);
        dest.writeInt(controlTypeSupport);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ServiceModel> getServiceModelList() {
        // The empty list returned for null is not stored, so items added to it are lost; use
        // setServiceModelList to keep a list.
        return serviceModelList == null ? new ArrayList<>() : serviceModelList;
    }

    public void setServiceModelList(List<ServiceModel> serviceModelList) {
        this.serviceModelList = serviceModelList;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public boolean getAdjustable() {
        return adjustable;
    }

    public void setAdjustable(boolean adjustable) {
        this.adjustable = adjustable;
    }

    public int getCompressProfile() {
        return compressProfile;
    }

    public void setCompressProfile(int compressProfile) {
        this.compressProfile = compressProfile;
    }

    public int getControlTypeSupport() {
        return controlTypeSupport;
    }

    public void setControlTypeSupport(int controlTypeSupport) {
        this.controlTypeSupport = controlTypeSupport;
    }

    public static final Creator<ProductModel> CREATOR = new Creator<ProductModel>() {
        @Override
        public ProductModel createFromParcel(Parcel in) {
            return new ProductModel(in);
        }

        @Override
        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };
}
