package telderex.ThresholdGet;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access common to Resp and Resp.Builder, so code that only reads thresholds can accept
 * either one.
 */
public interface RespOrBuilder extends
    // @@protoc_insertion_point(interface_extends:ThresholdGet.Resp)
    MessageOrBuilder {

  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  java.util.List<Threshold> 
      getThresholdList();
  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  Threshold getThreshold(int index);
  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  int getThresholdCount();
  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  java.util.List<? extends ThresholdOrBuilder> 
      getThresholdOrBuilderList();
  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  ThresholdOrBuilder getThresholdOrBuilder(
      int index);
}
