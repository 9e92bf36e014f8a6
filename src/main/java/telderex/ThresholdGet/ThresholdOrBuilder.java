package telderex.ThresholdGet;

/**
 * Read-only view shared by a Threshold message and its builder. The threshold value is a string,
 * while threshold_type and threshold_mode are plain ints.
 */
public interface ThresholdOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string did = 1;</code>
   */
  java.lang.String getDid();
  /**
   * <code>string did = 1;</code>
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <code>string sdid = 2;</code>
   */
  java.lang.String getSdid();
  /**
   * <code>string sdid = 2;</code>
   */
  com.google.protobuf.ByteString
      getSdidBytes();

  /**
   * <code>string class_code = 3;</code>
   */
  java.lang.String getClassCode();
  /**
   * <code>string class_code = 3;</code>
   */
  com.google.protobuf.ByteString
      getClassCodeBytes();

  /**
   * <code>int32 threshold_type = 4;</code>
   */
  int getThresholdType();

  /**
   * <code>string threshold = 5;</code>
   */
  java.lang.String getThreshold();
  /**
   * <code>string threshold = 5;</code>
   */
  com.google.protobuf.ByteString
      getThresholdBytes();

  /**
   * <code>int32 threshold_mode = 6;</code>
   */
  int getThresholdMode();
}
