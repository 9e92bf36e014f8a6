/*
 * Wraps a list of FloorInfoListData for transfer. The Parcel constructor reads it as a typed list
 * built with FloorInfoListData.CREATOR, while writeToParcel writes one JSON string produced by
 * Gson from a copy holding the same list.
 */
package com.hihonor.operation.base.basemodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * 运营服务实体类.
 *
 */
@Keep
public class OperationInfoListData implements Parcelable {
    private List<FloorInfoListData> operationInfoList;

    public OperationInfoListData(Parcel in) {
        operationInfoList = in.createTypedArrayList(FloorInfoListData.CREATOR);
    }

    public OperationInfoListData() {

    }

    public static final Creator<OperationInfoListData> CREATOR = new Creator<OperationInfoListData>() {
        @Override
        public OperationInfoListData createFromParcel(Parcel in) {
            return new OperationInfoListData(in);
        }

        @Override
        public OperationInfoListData[] newArray(int size) {
            return new OperationInfoListData[size];
        }
    };

    public List<FloorInfoListData> getOperationInfoList() {
        return operationInfoList;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public OperationInfoListData setOperationInfoList(List<FloorInfoListData> operationInfoList) {
        this.operationInfoList = operationInfoList;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int writeFlags) {
        // Only the list is copied, so the JSON has a single operationInfoList field. When the list
        // is null the JSON is an empty object, because Gson omits null fields by default.
        OperationInfoListData operationInfoBean = new OperationInfoListData();
        operationInfoBean.setOperationInfoList(operationInfoList);
        Gson gson = new Gson();
        String info = gson.toJson(operationInfoBean);
        out.writeString(info);
    }
}
