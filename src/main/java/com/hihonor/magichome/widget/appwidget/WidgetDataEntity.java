/*
 * Parcelable holder for one widget's state: its id, type, status, sort key, provider class name
 * and bound device ids, with a device count kept beside the list. The all-args constructor derives
 * the count from the list. The setters and the Parcel constructor take the count as given, so
 * calling setDevIds alone leaves devNum unchanged.
 */
package com.hihonor.magichome.widget.appwidget;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * widget 数据结构
 *
 */
@Keep
public class WidgetDataEntity implements Parcelable {
    /**
     * Widget ID
     */
    private int widgetId;
    /**
     * Widget 对应的设备列表
     */
    private List<String> devIds;
    /**
     * Widget 类型
     */
    private int widgetType;
    /**
     * Widget 状态
     */
    private String widgetStatus;
    /**
     * Widget 排序
     */
    private String widgetSort;
    /**
     * Widget设备列表中设备个数
     */
    private int devNum;


    /**
     * provider 类名
     */
    private String providerName;

    /**
     * Android looks up this field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<WidgetDataEntity> CREATOR = new Creator<WidgetDataEntity>() {
        @Override
        public WidgetDataEntity createFromParcel(Parcel source) {
            return new WidgetDataEntity(source);
        }

        @Override
        public WidgetDataEntity[] newArray(int size) {
            return new WidgetDataEntity[size];
        }
    };

    public WidgetDataEntity() {
    }

    public WidgetDataEntity(int widgetId, List<String> devIds, int widgetType, String widgetStatus, String widgetSort, String providerName) {
        this.widgetId = widgetId;
        this.devIds = devIds;
        this.widgetType = widgetType;
        this.widgetStatus = widgetStatus;
        this.widgetSort = widgetSort;
        // A null list gives 0, and a list of three ids gives 3.
        this.devNum = devIds == null ? 0 : devIds.size();
        this.providerName = providerName;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or reordering a field
     * needs the same change in both places; otherwise every later value is read from the wrong
     * slot.
     */
    public WidgetDataEntity(Parcel parcel) {
        this.widgetId = parcel.readInt();
        // When a null list was written, createStringArrayList returns null, so devIds can still be
        // null after unparceling.
        this.devIds = parcel.createStringArrayList();
        this.widgetType = parcel.readInt();
        this.widgetStatus = parcel.readString();
        this.widgetSort = parcel.readString();
        this.devNum = parcel.readInt();
        this.providerName = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public int getDevNum() {
        return devNum;
    }

    public String getProviderName() {
        return providerName;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public String getWidgetSort() {
        return widgetSort;
    }

    public String getWidgetStatus() {
        return widgetStatus;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }

    public void setDevNum(int devNum) {
        this.devNum = devNum;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetSort(String widgetSort) {
        this.widgetSort = widgetSort;
    }

    public void setWidgetStatus(String widgetStatus) {
        this.widgetStatus = widgetStatus;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public String toString() {
        return "WidgetDataEntity{" +
                "widgetId=" + widgetId +
                ", devIds=" + devIds +
                ", widgetType=" + widgetType +
                ", widgetStatus='" + widgetStatus + '\'' +
                ", widgetSort='" + widgetSort + '\'' +
                ", devNum=" + devNum +
                ", providerName='" + providerName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.widgetId);
        dest.writeStringList(this.devIds);
        dest.writeInt(this.widgetType);
        dest.writeString(this.widgetStatus);
        dest.writeString(this.widgetSort);
        dest.writeInt(this.devNum);
        dest.writeString(this.providerName);
    }
}
