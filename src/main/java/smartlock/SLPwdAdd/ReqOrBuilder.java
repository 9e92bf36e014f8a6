/*
 * Read-only accessors for a request, shaped as a MessageOrBuilder so the message and its builder
 * can both be read through this type; each string field pairs with a Bytes getter returning its
 * UTF-8 bytes.
 */
package smartlock.SLPwdAdd;

import com.google.protobuf.MessageOrBuilder;

public interface ReqOrBuilder extends MessageOrBuilder {
    String getAccessToken();

    com.google.protobuf.ByteString getAccessTokenBytes();

    String getDid();

    com.google.protobuf.ByteString getDidBytes();

    int getExpired();

    String getFingerRaw();

    com.google.protobuf.ByteString getFingerRawBytes();

    String getPwd();

    com.google.protobuf.ByteString getPwdBytes();

    String getPwdName();

    com.google.protobuf.ByteString getPwdNameBytes();

    int getPwdRole();

    int getPwdType();

    String getSdid();

    com.google.protobuf.ByteString getSdidBytes();
}
