/*
 * Describes one product combination: an id, name, description, mini image and a list of
 * CombineProductDtoBean entries. Unmarshalling runs from CREATOR through the Parcel constructor,
 * which reads four strings and then a list. writeToParcel instead copies all five fields into a
 * new bean, logs an entry line, serialises the copy with Gson and writes the resulting JSON as one
 * string.
 */
package com.hihonor.operation.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.hihonor.operation.Util.OpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品组合信息
 */
@Keep
public class ReProductCombineBean implements Parcelable {
    private String productCombineId;

    private String productCombineName;

    private String productCombineDesc;

    private String productMiniImage;

    /**
     * Stays null on a bean made with the empty constructor until it is set. The Parcel constructor
     * always assigns a new ArrayList, so a bean built from a Parcel never has it null.
     */
    private List<CombineProductDtoBean> combineProductDtoList;

    /**
     * Creator
     */
    public static final Parcelable.Creator<ReProductCombineBean> CREATOR =
            new Parcelable.Creator<ReProductCombineBean>() {
        @Override
        public ReProductCombineBean createFromParcel(Parcel source) {
            // Hands the Parcel to the reading constructor below.
            return new ReProductCombineBean(source);
        }

        @Override
        public ReProductCombineBean[] newArray(int size) {
            return new ReProductCombineBean[size];
        }
    };

    public List<CombineProductDtoBean> getCombineProductDtoList() {
        return combineProductDtoList;
    }

    public String getProductCombineDesc() {
        return productCombineDesc;
    }

    public String getProductCombineId() {
        return productCombineId;
    }

    public String getProductCombineName() {
        return productCombineName;
    }

    public String getProductMiniImage() {
        return productMiniImage;
    }

    public void setCombineProductDtoList(List<CombineProductDtoBean> combineProductDtoList) {
        this.combineProductDtoList = combineProductDtoList;
    }

    public void setProductCombineDesc(String productCombineDesc) {
        this.productCombineDesc = productCombineDesc;
    }

    public void setProductCombineId(String productCombineId) {
        this.productCombineId = productCombineId;
    }

    public void setProductCombineName(String productCombineName) {
        this.productCombineName = productCombineName;
    }

    public void setProductMiniImage(String productMiniImage) {
        this.productMiniImage = productMiniImage;
    }

    /**
     * 空构造器
     */
    public ReProductCombineBean() {
    }

    /**
     * 序列化构造器
     *
     * @param inputParcel 序列化产品组合信息
     */
    public ReProductCombineBean(Parcel inputParcel) {
        // The four strings (id, name, description, image) must be read in this order before the
        // list. Each read advances the Parcel position, so reordering misaligns every value after
        // it.
        this.productCombineId = inputParcel.readString();
        this.productCombineName = inputParcel.readString();
        this.productCombineDesc = inputParcel.readString();
        this.productMiniImage = inputParcel.readString();
        this.combineProductDtoList = new ArrayList<CombineProductDtoBean>();
        // readList appends into the list created on the line above and loads the elements with
        // CombineProductDtoBean's class loader.
        inputParcel.readList(this.combineProductDtoList, CombineProductDtoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        OpLog.info("ReProductCombineBean", "ReProductCombineBean writeToParcel in");
        // Builds a copy holding the same five fields, so the JSON shows this bean's state at the
        // time of the call.
        ReProductCombineBean reProductCombineBean = new ReProductCombineBean();
        reProductCombineBean.setCombineProductDtoList(combineProductDtoList);
        reProductCombineBean.setProductCombineDesc(productCombineDesc);
        reProductCombineBean.setProductCombineId(productCombineId);
        reProductCombineBean.setProductCombineName(productCombineName);
        reProductCombineBean.setProductMiniImage(productMiniImage);
        Gson gson = new Gson();
        // Default Gson omits null fields, so an unset image or list is simply absent from the
        // JSON. The debug log is written before the Parcel write.
        String data = gson.toJson(reProductCombineBean);
        OpLog.debug("ReProductCombineBean", "ReProductCombineBean" + " writeToParcel data: " + data);
        dest.writeString(data);
    }
}
