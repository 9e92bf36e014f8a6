/*
 * Read-only view of the SLCtrl Req fields, implemented by both the message and its builder. Each
 * string field also has a Bytes form holding its UTF-8 encoding.
 */
package smartlock.SLCtrl;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ReqOrBuilder extends
        // @@protoc_insertion_point(interface_extends:SLCtrl.Req)
        MessageOrBuilder {

    String getAccessToken();
    ByteString
    getAccessTokenBytes();

    String getDid();
    ByteString
    getDidBytes();

    String getSdid();
    ByteString
    getSdidBytes();

    int getAction();

    int getUnlockType();

    String getUnlockValue();
    ByteString
    getUnlockValueBytes();

    ByteString getDeviceCheckValue();
}
