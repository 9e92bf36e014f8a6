/*
 * Holds one floor's data as a list item (it extends LItemData) and carries part of it across a
 * Parcel. The Parcel constructor, readFromParcel and writeToParcel all handle the same seven
 * fields in the same order: code, operationId, floorLayWidth, bean, mac, devName, toFindPage.
 * xpIotId, productId, devType and leakedVersion are not written, so after a round trip they are
 * null on the reading side. Changing the order or the set of fields in one of the three methods
 * requires the same change in the other two.
 */
package com.hihonor.operation.base.basemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.template.model.FloorInfoBean;
import com.melmerix.lrvadapter.LItemData;

public class FloorInfoLItemData extends LItemData implements Parcelable {
    public FloorInfoLItemData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; bean is read with
     * FloorInfoBean's class loader so that its Parcelable creator can be found.
     */
    public FloorInfoLItemData(Parcel in) {
        code = in.readString();
        operationId = in.readString();
        floorLayWidth = in.readInt();
        bean = in.readParcelable(FloorInfoBean.class.getClassLoader());
        mac = in.readString();
        devName = in.readString();
        toFindPage = in.readInt();
    }

    /**
     * Used by readParcelable and by typed-list readers to rebuild instances through the Parcel
     * constructor.
     */
    public static final Creator<FloorInfoLItemData> CREATOR = new Creator<FloorInfoLItemData>() {
        @Override
        public FloorInfoLItemData createFromParcel(Parcel in) {
            return new FloorInfoLItemData(in);
        }

        @Override
        public FloorInfoLItemData[] newArray(int size) {
            return new FloorInfoLItemData[size];
        }
    };

    private String xpIotId;
    private String productId;
    private String devType;
    private Integer leakedVersion;
    private FloorInfoBean bean;
    private String operationId;
    private String code;
    private String mac;
    private String devName;
    private int toFindPage;

    // 当前楼层支持自适应布局的总宽度
    private int floorLayWidth = -1;


    public String getXpIotId() {
        return xpIotId;
    }

    public void setXpIotId(String xpIotId) {
        this.xpIotId = xpIotId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public Integer getLeakedVersion() {
        return leakedVersion;
    }

    public void setLeakedVersion(Integer leakedVersion) {
        this.leakedVersion = leakedVersion;
    }

    public FloorInfoBean getBean() {
        return bean;
    }

    public void setBean(FloorInfoBean bean) {
        this.bean = bean;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFloorLayWidth() {
        return floorLayWidth;
    }

    public void setFloorLayWidth(int floorLayWidth) {
        this.floorLayWidth = floorLayWidth;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getToFindPage() {
        return toFindPage;
    }

    public void setToFindPage(int toFindPage) {
        this.toFindPage = toFindPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int writeFlags) {
        out.writeString(code);
        out.writeString(operationId);
        // floorLayWidth travels as a plain int, so the -1 default survives a round trip unchanged.
        out.writeInt(floorLayWidth);
        // bean may be null; writeParcelable records that, and readParcelable then gives null back.
        out.writeParcelable(bean, writeFlags);
        out.writeString(mac);
        out.writeString(devName);
        out.writeInt(toFindPage);
    }

    /**
     * Fills an existing instance from a Parcel with the same reads, in the same order, as the
     * constructor, leaving the fields that are not parceled unchanged.
     */
    public void readFromParcel(Parcel in) {
        code = in.readString();
        operationId = in.readString();
        floorLayWidth = in.readInt();
        bean = in.readParcelable(FloorInfoBean.class.getClassLoader());
        mac = in.readString();
        devName = in.readString();
        toFindPage = in.readInt();
    }
}
