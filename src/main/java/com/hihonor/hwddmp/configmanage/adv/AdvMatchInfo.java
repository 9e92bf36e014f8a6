/*
 * Decides whether a parsed advertisement (CommonAdvData) satisfies a list of match conditions
 * loaded through Gson. AdvMatchInfo.match runs the conditions in order and needs every non-null
 * one to pass, stopping at the first failure. Each MatchCondition picks a byte list from the
 * advertisement, either service data keyed by a UUID or manufacturer data keyed by an id. It takes
 * a slice of one entry, ANDs it with a mask, renders the result as hex or ASCII text and checks
 * that text against its allowed values.
 */
package com.hihonor.hwddmp.configmanage.adv;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.hihonor.hwddmp.discover.CommonAdvData;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AdvMatchInfo {
    private static final String TAG = "AdvMatchInfo";

    @SerializedName("matchConditions")
    private List<MatchCondition> matchConditions;

    /**
     * A null or empty condition list returns true before advData is checked, so even a null
     * advertisement matches then; with conditions present, a null advertisement fails.
     */
    public boolean match(CommonAdvData advData) {
        boolean matched = true;
        if (!(this.matchConditions == null || this.matchConditions.isEmpty())) {
            if (advData == null) {
                LogUtil.e(TAG, "adv data is null");
                return false;
            }
            for (MatchCondition mc : this.matchConditions) {
                // Null entries are skipped, so a list holding only nulls matches.
                if (mc != null) {
                    if (!mc.match(advData)) {
                        LogUtil.w(TAG, "not matched");
                        matched = false;
                        break;
                    }
                }
            }
        } else {
            LogUtil.i(TAG, new String[]{"matchConditions is nullorempty"});
            return true;
        }
        return matched;
    }

    /**
     * Unset int fields default to 0, so an absent dataIndex, matchIndex or manufactureId key means
     * index or id 0.
     */
    public static class MatchCondition {
        private static final String DATA_TYPE_ASCII = "ascii";
        private static final String DATA_TYPE_HEX = "hex";
        private static final String TAG = "MatchCondition";
        @SerializedName("advType")
        private int advType;
        @SerializedName("mask")
        private byte[] advMasks;
        @SerializedName("value")
        private List<String> advValues;
        @SerializedName("dataIndex")
        private int dataIndex;
        @SerializedName("dataPattern")
        private String dataPattern;
        @SerializedName("manufactureId")
        private int manufactureId;
        @SerializedName("matchIndex")
        private int matchIndex;
        @SerializedName("matchLength")
        private int matchLength;
        @SerializedName("serviceDataUuid")
        private String serviceDataUuid;

        /**
         * Returns an empty string for empty input or for any dataPattern other than hex or ascii,
         * and an empty result makes matchBytes fail.
         */
        private String bytesToString(byte[] bytes) {
            LogUtil.i("MatchCondition", new String[]{"bytesToString bytes:" + Arrays.toString(bytes) + "; dataPattern:" + this.dataPattern});
            if (bytes == null || bytes.length == 0) {
                return "";
            }
            if (DATA_TYPE_HEX.equals(this.dataPattern)) {
                return CommonUtils.bytesToHexString(bytes);
            }
            return DATA_TYPE_ASCII.equals(this.dataPattern) ? new String(bytes, StandardCharsets.US_ASCII) : "";
        }

        /**
         * ANDs each data byte with the mask byte at the same position, e.g. 0x5A with mask 0x0F
         * gives 0x0A; null or unequal lengths give an empty array, which later renders as an empty
         * string and fails the match.
         */
        private byte[] maskOperation(byte[] data, byte[] advMask) {
            if (advMask == null || data == null || advMask.length != data.length) {
                LogUtil.e("MatchCondition", "invalid input");
                return new byte[0];
            }
            byte[] result = new byte[data.length];
            for (int i = 0; i < advMask.length; i++) {
                result[i] = (byte) (advMask[i] & data[i]);
            }
            return result;
        }

        private boolean matchBytes(List<byte[]> byteData) {
            // The entry at dataIndex must hold at least matchIndex + matchLength bytes, e.g.
            // matchIndex 2 and matchLength 3 need 5 bytes.
            if (this.dataIndex < 0 || this.matchIndex < 0 || this.matchLength < 0 || byteData == null || byteData.size() < this.dataIndex + 1 || byteData.get(this.dataIndex) == null || byteData.get(this.dataIndex).length < this.matchIndex + this.matchLength) {
                LogUtil.e("MatchCondition", "byteData invalid");
                return false;
            } else if (this.advMasks == null || this.advValues == null || this.advMasks.length != this.matchLength || this.advValues.isEmpty()) {
                LogUtil.e("MatchCondition", "advMask or advValue invalid");
                return false;
            } else {
                // The slice comes from the dataIndex entry using matchIndex and matchLength, which
                // the check above keeps within that entry.
                byte[] extractBytes = CommonAdvData.extractBytes(byteData.get(this.dataIndex), this.matchIndex, this.matchLength);
                String[] logArgs = new String[1];
                logArgs[0] = "bytes: " + Arrays.toString(extractBytes);
                LogUtil.d(TAG, logArgs);
                byte[] bytes = maskOperation(extractBytes, this.advMasks);
                logArgs = new String[1];
                String str = bytesToString(bytes);
                logArgs[0] = "data:" + str;
                LogUtil.d(TAG, logArgs);
                // Passes only when the rendered text is non-empty and equals one of advValues
                // under String.equals, so case and formatting must be identical.
                return (TextUtils.isEmpty(str) || !this.advValues.contains(str)) ? false : true;
            }
        }

        /**
         * advData must be non-null; AdvMatchInfo.match checks this before calling.
         */
        public boolean match(CommonAdvData advData) {
            LogUtil.i("MatchCondition", new String[]{"match enter, advType:" + this.advType});
            // advType 22, 32 and 33 look up service data by UUID, 255 looks up manufacturer data
            // by manufactureId, and any other value fails.
            switch (this.advType) {
                case 22:
                case 32:
                case 33:
                    if (TextUtils.isEmpty(this.serviceDataUuid)) {
                        LogUtil.e("MatchCondition", "serviceDataUuid invalid");
                    } else {
                        // UUID.fromString throws IllegalArgumentException on a malformed
                        // serviceDataUuid; catching it makes the condition fail rather than
                        // propagate.
                        try {
                            Map<UUID, List<byte[]>> serviceData = advData.getServiceData();
                            boolean hasServiceData;
                            if (serviceData == null || serviceData.get(UUID.fromString(this.serviceDataUuid)) == null) {
                                hasServiceData = false;
                            } else {
                                hasServiceData = true;
                            }
                            if (hasServiceData) {
                                return matchBytes((List) serviceData.get(UUID.fromString(this.serviceDataUuid)));
                            }
                        } catch (IllegalArgumentException e) {
                            LogUtil.e("MatchCondition", "match error:" + e.getMessage());
                        }
                    }
                    return false;
                case 255:
                    SparseArray<List<byte[]>> mData = advData.getManufacturerSpecificData();
                    // A missing manufacturer map or no entry for manufactureId fails the
                    // condition.
                    return (mData == null || mData.get(this.manufactureId) == null) ? false : matchBytes((List) mData.get(this.manufactureId));
                default:
                    LogUtil.e("MatchCondition", "not support advType " + this.advType);
                    return false;
            }
        }
    }
}
