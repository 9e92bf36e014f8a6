/*
 * Holds a list of floor beans plus identifying fields for one operation, and can be serialised by
 * Gson and sent through a Parcel; @Keep keeps the class and its field names from being removed or
 * renamed by code shrinking. writeToParcel puts a single JSON string produced by Gson. The Parcel
 * constructor and readFromParcel instead read code, operationId and productId as strings,
 * leakedVersion as an int and the floor list as a typed list built with FloorInfoBean.CREATOR.
 */
package com.hihonor.operation.base.basemodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.hihonor.operation.template.model.FloorInfoBean;

import java.util.List;

@Keep
public class FloorInfoListData implements Parcelable {
    private String code;
    private String operationId;
    private String productId;
    private Integer leakedVersion;
    private List<FloorInfoBean> floorInfoDtoList;
    private Integer showHotStart;
    private List<String> entrance;

    public FloorInfoListData() {
    }

    /**
     * leakedVersion is set from readInt, so it is never null after reading; showHotStart and
     * entrance are not read and stay null.
     */
    public FloorInfoListData(Parcel in) {
        code = in.readString();
        operationId = in.readString();
        productId = in.readString();
        leakedVersion = in.readInt();
        floorInfoDtoList = in.createTypedArrayList(FloorInfoBean.CREATOR);
    }

    /**
     * Rebuilds instances through the Parcel constructor; OperationInfoListData uses it in
     * createTypedArrayList.
     */
    public static final Creator<FloorInfoListData> CREATOR = new Creator<FloorInfoListData>() {
        @Override
        public FloorInfoListData createFromParcel(Parcel in) {
            return new FloorInfoListData(in);
        }

        @Override
        public FloorInfoListData[] newArray(int size) {
            return new FloorInfoListData[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getLeakedVersion() {
        return leakedVersion;
    }

    public void setLeakedVersion(Integer leakedVersion) {
        this.leakedVersion = leakedVersion;
    }

    public List<FloorInfoBean> getFloorInfoDtoList() {
        return floorInfoDtoList;
    }

    public void setFloorInfoDtoList(List<FloorInfoBean> floorInfoDtoList) {
        this.floorInfoDtoList = floorInfoDtoList;
    }

    public Integer getShowHotStart() {
        return showHotStart;
    }

    public void setShowHotStart(Integer showHotStart) {
        this.showHotStart = showHotStart;
    }

    public List<String> getEntrance() {
        return entrance;
    }

    public void setEntrance(List<String> entrance) {
        this.entrance = entrance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int writeFlags) {
        // Copies only code, operationId, productId, leakedVersion and floorInfoDtoList into a
        // fresh instance, so showHotStart and entrance never appear in the JSON. Gson also leaves
        // out null fields by default.
        FloorInfoListData operationInfoBean = new FloorInfoListData();
        operationInfoBean.setCode(code);
        operationInfoBean.setOperationId(operationId);
        operationInfoBean.setProductId(productId);
        operationInfoBean.setLeakedVersion(leakedVersion);
        operationInfoBean.setFloorInfoDtoList(floorInfoDtoList);
        Gson gson = new Gson();
        String info = gson.toJson(operationInfoBean);
        out.writeString(info);
    }

    /**
     * Refills an existing instance with the same reads, in the same order, as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        code = in.readString();
        operationId = in.readString();
        productId = in.readString();
        leakedVersion = in.readInt();
        floorInfoDtoList = in.createTypedArrayList(FloorInfoBean.CREATOR);
    }
}
