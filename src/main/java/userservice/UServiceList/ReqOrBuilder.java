/*
 * Read-only accessors for the request fields, extending MessageOrBuilder so a message and its
 * builder can expose them alike. Each string field also has a Bytes getter returning its UTF-8
 * encoding.
 */
package userservice.UServiceList;

public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  java.lang.String getAccessToken();

  com.google.protobuf.ByteString
      getAccessTokenBytes();

  int getServiceGroup();

  int getServiceType();

  int getStatus();

  java.lang.String getServiceId();

  com.google.protobuf.ByteString
      getServiceIdBytes();

  int getIsGift();

  int getNoExpired();

  int getBindType();

  java.lang.String getBindValue();

  com.google.protobuf.ByteString
      getBindValueBytes();

  int getPage();

  int getPageSize();
}
