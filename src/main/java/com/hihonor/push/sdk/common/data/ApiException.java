/*
 * Exception that carries an integer error code and message and can be written to and read from a
 * Parcel. When it is built from a code with a null or empty message, both the code and the message
 * come from ErrorEnum.fromCode.
 */
package com.hihonor.push.sdk.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ApiException extends Exception implements Parcelable {
    public static final Parcelable.Creator<ApiException> CREATOR = new Parcelable.Creator<ApiException>() {

        @Override // android.os.Parcelable.Creator
        public ApiException createFromParcel(Parcel parcel) {
            return new ApiException(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ApiException[] newArray(int i) {
            return new ApiException[i];
        }
    };
    public int errorCode;
    public String message;

    public ApiException(int i, String str) {
        initData(i, str);
    }

    /**
     * In the empty-message branch the stored code is the one the enum lookup returns, not i
     * directly.
     */
    private void initData(int i, String str) {
        if (TextUtils.isEmpty(str)) {
            ErrorEnum fromCode = ErrorEnum.fromCode(i);
            this.errorCode = fromCode.getErrorCode();
            this.message = fromCode.getMessage();
            return;
        }
        this.errorCode = i;
        this.message = str;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        return this.message;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.message);
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so changing one order without the
     * other swaps or corrupts both fields.
     */
    public ApiException(Parcel parcel) {
        this.errorCode = parcel.readInt();
        this.message = parcel.readString();
    }

    public ApiException(int i) {
        // Always takes the message and the code from ErrorEnum.
        initData(i, null);
    }
}
