/*
 * Holds the floor items of one operation result, with status and operationId, and carries them
 * across a Parcel. Each floor is written as its runtime class name followed by the item itself,
 * and the Parcel constructor reads each pair back in that order. Only status, the floor list and
 * operationId are parceled; showHotStart, leakedVersion and entrance stay null on the reading
 * side.
 */
package com.hihonor.operation.base.basemodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营服务实体类.
 *
 */
@Keep
public class OperationInfoLItemData implements Parcelable {
    private String status;
    private List<FloorInfoLItemData> floorList;
    private Integer showHotStart;
    private Integer leakedVersion;
    private List<String> entrance;
    private String operationId;

    public OperationInfoLItemData(Parcel in) {
        status = in.readString();
        // A count of 0 is written for both a null list and an empty one, so in either case
        // floorList is null after reading, not empty.
        int size = in.readInt();
        if (size > 0) {
            floorList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String canonicalName = in.readString();
                Parcelable parcelable;
                try {
                    // The class loader of the written class name lets readParcelable find that
                    // class's creator. Any exception, such as an unknown class or a failed cast,
                    // is swallowed, and that item is left out of the list.
                    parcelable = in.readParcelable(Class.forName(canonicalName).getClassLoader());
                    floorList.add((FloorInfoLItemData)parcelable);
                } catch (Exception e) {
                }
            }
        }
        operationId = in.readString();
    }

    public OperationInfoLItemData() {
    }

    public static final Creator<OperationInfoLItemData> CREATOR
        = new Creator<OperationInfoLItemData>() {
            @Override
            public OperationInfoLItemData createFromParcel(Parcel in) {
                return new OperationInfoLItemData(in);
            }

            @Override
            public OperationInfoLItemData[] newArray(int size) {
                return new OperationInfoLItemData[size];
            }
        };

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<FloorInfoLItemData> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<FloorInfoLItemData> floorList) {
        this.floorList = floorList;
    }

    public Integer getShowHotStart() {
        return showHotStart;
    }

    public void setShowHotStart(Integer showHotStart) {
        this.showHotStart = showHotStart;
    }

    public Integer getLeakedVersion() {
        return leakedVersion;
    }

    public void setLeakedVersion(Integer leakedVersion) {
        this.leakedVersion = leakedVersion;
    }

    public List<String> getEntrance() {
        return entrance;
    }

    public void setEntrance(List<String> entrance) {
        this.entrance = entrance;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int writeFlags) {
        out.writeString(status);
        if (floorList == null || floorList.isEmpty()) {
            out.writeInt(0);
        } else {
            out.writeInt(floorList.size());
            for (FloorInfoLItemData floorInfoLItemData : floorList) {
                // getName gives the binary class name, which is the form Class.forName expects on
                // the reading side.
                out.writeString(floorInfoLItemData.getClass().getName());
                out.writeParcelable(floorInfoLItemData, 0);
            }
        }
        // operationId comes last, after all floor entries, matching the final read in the Parcel
        // constructor.
        out.writeString(operationId);
    }
}
