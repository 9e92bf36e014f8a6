/*
 * Holds one operation response (a code, messages, error fields and an OperationInfoBean payload)
 * and carries it across a Parcel. writeToParcel, the Parcel constructor and readFromParcel handle
 * the six fields in one fixed order: five strings, then the payload. The three must be changed
 * together.
 */
package com.hihonor.operation.base.basemodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.hihonor.operation.template.model.OperationInfoBean;

/**
 * 运营服务实体类.
 *
 */
@Keep
public class OperationInfoData implements Parcelable {
    private String code;
    private String message;
    private String cnMessage;
    private String errorCode;
    private String errorDesc;
    private OperationInfoBean data;

    /**
     * Reads the five strings in write order, then the payload with OperationInfoBean's class
     * loader so its creator can be resolved. A null payload written by writeParcelable reads back
     * as null.
     */
    public OperationInfoData(Parcel in) {
        code = in.readString();
        message = in.readString();
        cnMessage = in.readString();
        errorCode = in.readString();
        errorDesc = in.readString();
        data = in.readParcelable(OperationInfoBean.class.getClassLoader());
    }

    public OperationInfoData() {
    }

    /**
     * Lets readParcelable and typed-array readers rebuild instances through the Parcel
     * constructor.
     */
    public static final Creator<OperationInfoData> CREATOR = new Creator<OperationInfoData>() {
        @Override
        public OperationInfoData createFromParcel(Parcel in) {
            return new OperationInfoData(in);
        }

        @Override
        public OperationInfoData[] newArray(int size) {
            return new OperationInfoData[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCnMessage() {
        return cnMessage;
    }

    public void setCnMessage(String cnMessage) {
        this.cnMessage = cnMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public OperationInfoBean getData() {
        return data;
    }

    public void setData(OperationInfoBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int writeFlags) {
        out.writeString(code);
        out.writeString(message);
        out.writeString(cnMessage);
        out.writeString(errorCode);
        out.writeString(errorDesc);
        // The payload is written with flags 0 regardless of the writeFlags passed in.
        out.writeParcelable(data, 0x0);
    }

    /**
     * Refills an existing instance with the same reads, in the same order, as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        code = in.readString();
        message = in.readString();
        cnMessage = in.readString();
        errorCode = in.readString();
        errorDesc = in.readString();
        data = in.readParcelable(OperationInfoBean.class.getClassLoader());
    }
}
