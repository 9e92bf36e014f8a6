/*
 * Read-only accessors shared by a second face detection protobuf message and its builder, with
 * each text field also readable as raw bytes.
 */
package common.face;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface FaceDetectInfoV2OrBuilder extends
        MessageOrBuilder {

    String getPeopleId();

    ByteString
    getPeopleIdBytes();

    String getFaceUrl();

    ByteString
    getFaceUrlBytes();

    String getVideoUrl();

    ByteString
    getVideoUrlBytes();

    long getCreateTimesec();

    int getFlag();

    int getDirection();
}
