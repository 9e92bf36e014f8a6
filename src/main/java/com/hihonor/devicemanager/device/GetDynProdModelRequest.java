/*
 * Holds a product-model query for one node: the caller sets nodeId, and the answering side fills
 * errorMsg, errorCode and the resulting ProductModel through the setters. Both the Parcel
 * constructor and readFromParcel read the four fields in the order writeToParcel writes them. The
 * same object can therefore be written out and later refilled in place from a parcel with that
 * layout.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ProductModel;

/**
 * 获取产品形态查询请求类
 */
public class GetDynProdModelRequest implements Parcelable {
    /**
     * 需要查询的设备nodeId
     */
    private String nodeId;
    /**
     * 异常信息
     */
    private String errorMsg;

    /**
     * 异常描述
     */
    private ErrorCode errorCode;

    /**
     * 获取到的产品形态模型
     */
    private ProductModel dynModel;

    public GetDynProdModelRequest(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * The field order must match writeToParcel. Each Parcelable field is read with its own class's
     * loader so the nested type can be resolved, and a field written as null comes back as null.
     */
    public GetDynProdModelRequest(Parcel in) {
        nodeId = in.readString();
        errorMsg = in.readString();
        errorCode = in.readParcelable(ErrorCode.class.getClassLoader());
        dynModel = in.readParcelable(ProductModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ProductModel getDynModel() {
        return dynModel;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * Read GetDynProdModelRequest Object
     *
     * @param in used to read data
     */
    public void readFromParcel(Parcel in) {
        // Uses the same sequence as the Parcel constructor but overwrites the fields of this
        // existing instance instead of creating a new one, so every field, nodeId included, is
        // replaced.
        nodeId = in.readString();
        errorMsg = in.readString();
        errorCode = in.readParcelable(ErrorCode.class.getClassLoader());
        dynModel = in.readParcelable(ProductModel.class.getClassLoader());
    }

    public void setDynModel(ProductModel dynModel) {
        this.dynModel = dynModel;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(errorMsg);
        // Nested parcelables are written with flags 0. A null errorCode or dynModel is written as
        // a null marker, which readParcelable on the other side turns back into null.
        dest.writeParcelable(errorCode, 0);
        dest.writeParcelable(dynModel, 0);
    }

    /**
     * GetDynProdModelRequest CREATOR
     * used to create GetDynProdModelRequest or GetDynProdModelRequest[] object
     */
    public static final Parcelable.Creator<GetDynProdModelRequest> CREATOR
            = new Parcelable.Creator<GetDynProdModelRequest>() {
        /**
         * Create and return a new Parcelable class instance
         *
         * @param in used to pass data between processes
         */
        @Override
        public GetDynProdModelRequest createFromParcel(Parcel in) {
            return new GetDynProdModelRequest(in);
        }

        /**
         * Create and return a new array of GetDynProdModelRequest
         *
         * @param size The array size of the returned array
         */
        @Override
        public GetDynProdModelRequest[] newArray(int size) {
            return new GetDynProdModelRequest[size];
        }
    };
}
