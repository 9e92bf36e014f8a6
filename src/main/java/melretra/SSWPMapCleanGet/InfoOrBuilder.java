/*
 * Read-only accessors for an Info protobuf message, shared by the message and its builder through
 * MessageOrBuilder.
 */
package melretra.SSWPMapCleanGet;

public interface InfoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  String getDid();

  /**
   * Each string field has a matching ByteString getter, which returns the same value as raw UTF-8
   * bytes.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  long getTimesec();

  String getMd5();

  com.google.protobuf.ByteString
      getMd5Bytes();

  long getTotalCount();

  long getTotalArea();

  long getTotalTime();

  long getStartTime();

  long getCleanArea();

  long getCleanTime();

  long getCleanDone();

  long getCleanType();

  long getCleanTrigger();

  int getIsUse();

  long getMapId();

  com.google.protobuf.ByteString getData();

  String getDownUrl();

  com.google.protobuf.ByteString
      getDownUrlBytes();
}
