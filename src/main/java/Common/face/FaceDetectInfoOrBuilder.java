/*
 * Read-only accessors shared by a face detection protobuf message and its builder; each text field
 * is offered both as a String and as raw bytes.
 */
package common.face;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface FaceDetectInfoOrBuilder extends
        MessageOrBuilder {

    String getUid();

    /**
     * Same uid as undecoded UTF-8 bytes.
     */
    ByteString
    getUidBytes();

    long getUserId();

    String getCamerId();

    ByteString
    getCamerIdBytes();

    int getFlag();

    long getCreateTimesec();

    String getFaceFid();

    ByteString
    getFaceFidBytes();

    String getVideoFid();

    ByteString
    getVideoFidBytes();

    String getRawFid();

    ByteString
    getRawFidBytes();

    int getDirection();

    String getXcuid();

    ByteString
    getXcuidBytes();
}
