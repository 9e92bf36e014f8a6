package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.LocationsInfo;

import java.util.List;

/**
 * Response body holding a list of LocationsInfo under "locations". The list is null until
 * setLocations is called or Gson fills it.
 */
public class GetLocationResponsePdu extends BaseResponsePdu {

    /**
     * locations
     */
    @Expose
    @SerializedName("locations")
    private List<LocationsInfo> mLocations;

    /**
     * Stores the result code through the inherited setter, so the code is set before any locations
     * are.
     */
    public GetLocationResponsePdu(int resultCode) {
        setResultCode(resultCode);
    }

    /**
     * 获取位置列表
     *
     * @return 位置列表
     */
    public List<LocationsInfo> getLocations() {
        return mLocations;
    }

    /**
     * 设置位置列表
     *
     * @param locations 位置列表
     */
    public void setLocations(List<LocationsInfo> locations) {
        mLocations = locations;
    }

    @Override
    public String toDataMaskString() {
        // Starts from the base masked string. When mLocations is null the loop is skipped and only
        // that base string is returned.
        StringBuilder stringBuilder = new StringBuilder(super.toDataMaskString());
        if (mLocations != null) {
            for (LocationsInfo locationsInfo : mLocations) {
                String logLocationInfo = locationsInfo.toDataMaskString();
                // An entry is skipped when the text so far already exceeds 1024 characters or when
                // its own masked string does. Example: with 1000 characters built and a
                // 200-character entry, the entry is appended, giving 1200. Every later entry is
                // then skipped, so the result can pass 1024.
                if (stringBuilder.length() > 1024 || logLocationInfo.length() > 1024) {
                    continue;
                }
                stringBuilder.append(locationsInfo.toDataMaskString());
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        // Prints the list through List.toString and each entry's own toString, with no length cap
        // and no masking.
        return "locations: " + mLocations;
    }
}
