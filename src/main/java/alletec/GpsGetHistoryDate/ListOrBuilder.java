/*
 * Read-only accessors for the List message type, implementable by the message or its builder. Each
 * string field is readable as a String or as its raw ByteString, and the nested lnglat field also
 * has hasLnglat.
 */
package alletec.GpsGetHistoryDate;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ListOrBuilder extends MessageOrBuilder {
    String getTime();

    ByteString getTimeBytes();

    /**
     * Reports whether lnglat was set, since getLnglat alone returns an empty LngLat when it is
     * absent.
     */
    boolean hasLnglat();

    LngLat getLnglat();

    LngLatOrBuilder getLnglatOrBuilder();

    String getSpeed();

    ByteString getSpeedBytes();

    String getDrct();

    ByteString getDrctBytes();

    String getMile();

    ByteString getMileBytes();

    String getSatl();

    ByteString getSatlBytes();

    String getSgn();

    ByteString getSgnBytes();

    String getAddr();

    ByteString getAddrBytes();

    String getDrctCn();

    ByteString getDrctCnBytes();

    String getMoni1();

    ByteString getMoni1Bytes();

    String getMoni2();

    ByteString getMoni2Bytes();

    String getMoni3();

    ByteString getMoni3Bytes();

    String getMoni4();

    ByteString getMoni4Bytes();

    String getExts();

    ByteString getExtsBytes();

    String getSrvTime();

    ByteString getSrvTimeBytes();

    String getCb();

    ByteString getCbBytes();
}
