/*
 * Read-only accessors for seven string fields, each as a String or a raw ByteString, plus a nested
 * LngLat.
 */
package alletec.GpsGetHistoryDate;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface OverspeedDataOrBuilder extends MessageOrBuilder {
    String getStartTime();

    ByteString getStartTimeBytes();

    String getEndTime();

    ByteString getEndTimeBytes();

    String getLong();

    ByteString getLongBytes();

    String getMile();

    ByteString getMileBytes();

    String getStartAddr();

    ByteString getStartAddrBytes();

    String getEndAddr();

    ByteString getEndAddrBytes();

    String getMaxSpeed();

    ByteString getMaxSpeedBytes();

    /**
     * Tells an unset lnglat apart from an empty one, which getLnglat cannot do because it returns
     * a default instance either way.
     */
    boolean hasLnglat();

    LngLat getLnglat();

    LngLatOrBuilder getLnglatOrBuilder();
}
