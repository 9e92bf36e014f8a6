/*
 * Lists three error kinds for third-party API calls, each with a numeric code and a message, and
 * makes them Parcelable. getStatus maps a numeric code back to a constant through a lookup map,
 * while parceling uses the constant's position rather than its code.
 */
package com.hihonor.magichome.activity.home.operator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public enum ThirdApiErrorCode implements Parcelable {
    THIRD_API_LOCAL_ERROR(1, "THIRD_API_LOCAL_ERROR"),

    THIRD_API_CLOUD_ERROR(2, "THIRD_API_CLOUD_ERROR"),

    THIRD_API_INVALID_ARGUMENT(3, "THIRD_API_INVALID_ARGUMENT");

    public static final Creator<ThirdApiErrorCode> CREATOR = new Creator<ThirdApiErrorCode>() {
        @Override
        public ThirdApiErrorCode createFromParcel(Parcel in) {
            // Reads the ordinal written by writeToParcel, not the error code. For example, 0 gives
            // THIRD_API_LOCAL_ERROR, whose code is 1, so reordering the constants changes what
            // each number means.
            return ThirdApiErrorCode.values()[in.readInt()];
        }

        @Override
        public ThirdApiErrorCode[] newArray(int size) {
            return new ThirdApiErrorCode[size];
        }
    };

    private static final Map<Integer, ThirdApiErrorCode> TYPES_BY_VALUE = new HashMap<>();

    static {
        for (ThirdApiErrorCode code : values()) {
            TYPES_BY_VALUE.put(code.errorCode, code);
        }
    }

    private int errorCode;

    private String errorMsg;

    ThirdApiErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * getStatus
     *
     * @param errorCode errorCode
     * @return ThirdApiErrorCode
     */
    public static ThirdApiErrorCode getStatus(int errorCode) {
        ThirdApiErrorCode state = TYPES_BY_VALUE.get(errorCode);
        // Unknown codes fall back to this constant. For example, getStatus(2) gives
        // THIRD_API_CLOUD_ERROR and getStatus(7) gives THIRD_API_INVALID_ARGUMENT.
        if (state == null) {
            state = THIRD_API_INVALID_ARGUMENT;
        }
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
