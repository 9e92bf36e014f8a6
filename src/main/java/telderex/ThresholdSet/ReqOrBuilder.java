/*
 * Read-only accessors for a ThresholdSet Req: each string field is available as a decoded String
 * or as raw ByteString bytes.
 */
package telderex.ThresholdSet;

public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  java.lang.String getAccessToken();
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  java.lang.String getClassCode();
  com.google.protobuf.ByteString
      getClassCodeBytes();

  java.lang.String getDid();
  com.google.protobuf.ByteString
      getDidBytes();

  java.lang.String getSdid();
  com.google.protobuf.ByteString
      getSdidBytes();

  /**
   * The repeated thresholds field is read as a whole list, by index, by count, or as OrBuilder
   * views.
   */
  java.util.List<telderex.ThresholdSet.ThresholdConf> 
      getThresholdsList();
  telderex.ThresholdSet.ThresholdConf getThresholds(int index);
  int getThresholdsCount();
  java.util.List<? extends telderex.ThresholdSet.ThresholdConfOrBuilder> 
      getThresholdsOrBuilderList();
  telderex.ThresholdSet.ThresholdConfOrBuilder getThresholdsOrBuilder(
      int index);
}
