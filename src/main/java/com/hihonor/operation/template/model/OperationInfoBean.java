/*
 * Carries the operation structure: a list of FloorInfoBean floors, an operation id and code, plus
 * entrance, showHotStart and leakedVersion, all set through setters. Parcelling goes from CREATOR
 * into the Parcel constructor, which reads only the floor list, the id and the code. writeToParcel
 * copies those same three fields into a fresh bean and writes it as one Gson JSON string.
 */
package com.hihonor.operation.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.hihonor.operation.Util.OpLog;

import java.util.List;

/**
 * 运营架构信息bean
 */
@Keep
public class OperationInfoBean implements Parcelable {
    /**
     * Creator
     */
    public static final Parcelable.Creator<OperationInfoBean> CREATOR =
            new Parcelable.Creator<OperationInfoBean>() {
        @Override
        public OperationInfoBean createFromParcel(Parcel source) {
            return new OperationInfoBean(source);
        }

        @Override
        public OperationInfoBean[] newArray(int size) {
            return new OperationInfoBean[size];
        }
    };

    private List<FloorInfoBean> floorInfoDtoList;

    private String operationId;

    private List<String> entrance;

    private Integer showHotStart;

    private Integer leakedVersion;

    private String operationCode;

    public List<FloorInfoBean> getFloorInfoDtoList() {
        return floorInfoDtoList;
    }

    public String getOperationId() {
        return operationId;
    }

    public List<String> getEntrance() {
        return entrance;
    }

    public Integer getShowHotStart() {
        return showHotStart;
    }

    public Integer getLeakedVersion() {
        return leakedVersion;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setFloorInfoDtoList(List<FloorInfoBean> floorInfoDtoList) {
        this.floorInfoDtoList = floorInfoDtoList;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setEntrance(List<String> entrance) {
        this.entrance = entrance;
    }

    public void setShowHotStart(Integer showHotStart) {
        this.showHotStart = showHotStart;
    }

    public void setLeakedVersion(Integer leakedVersion) {
        this.leakedVersion = leakedVersion;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    /**
     * 空构造器
     */
    public OperationInfoBean() {

    }

    /**
     * 构造器
     *
     * @param parcelInput 序列化对象
     */
    public OperationInfoBean(Parcel parcelInput) {
        // createTypedArrayList builds each element with FloorInfoBean.CREATOR and can return null
        // when a null list was written. The reads must stay in this order: list, operationId,
        // operationCode. entrance, showHotStart and leakedVersion are never read, so they stay
        // null on a bean built from a Parcel.
        floorInfoDtoList = parcelInput.createTypedArrayList(FloorInfoBean.CREATOR);
        operationId = parcelInput.readString();
        operationCode = parcelInput.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only operationId, floorInfoDtoList and operationCode are copied. The other three fields
        // stay null on the copy, and Gson's default null skipping leaves them out of the JSON.
        OperationInfoBean operationInfoBean = new OperationInfoBean();
        operationInfoBean.setOperationId(operationId);
        operationInfoBean.setFloorInfoDtoList(floorInfoDtoList);
        operationInfoBean.setOperationCode(operationCode);
        Gson gson = new Gson();
        String operationInfoData = gson.toJson(operationInfoBean);
        // The JSON is written as a single string, and the same text is then logged at debug level.
        dest.writeString(operationInfoData);
        OpLog.debug("OperationInfoBean", "OperationInfoBean writeToParcel the data:" + operationInfoData);
    }
}
