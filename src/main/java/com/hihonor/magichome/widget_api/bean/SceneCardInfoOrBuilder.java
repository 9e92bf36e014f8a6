package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by SceneCardInfo and its builder: an int32-keyed map of Info plus a timestamp
 * string. getInfoOrThrow throws IllegalArgumentException for an absent key, while getInfoOrDefault
 * returns the supplied default.
 */
public interface SceneCardInfoOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>map&lt;int32, .proto.SceneCardInfo.Info&gt; info = 1;</code>
   */
  int getInfoCount();
  /**
   * <code>map&lt;int32, .proto.SceneCardInfo.Info&gt; info = 1;</code>
   */
  boolean containsInfo(
      int key);
  /**
   * Use {@link #getInfoMap()} instead.
   */
  @Deprecated
  java.util.Map<Integer, SceneCardInfo.Info>
  getInfo();
  /**
   * <code>map&lt;int32, .proto.SceneCardInfo.Info&gt; info = 1;</code>
   */
  java.util.Map<Integer, SceneCardInfo.Info>
  getInfoMap();
  /**
   * <code>map&lt;int32, .proto.SceneCardInfo.Info&gt; info = 1;</code>
   */

  SceneCardInfo.Info getInfoOrDefault(
      int key,
      SceneCardInfo.Info defaultValue);
  /**
   * <code>map&lt;int32, .proto.SceneCardInfo.Info&gt; info = 1;</code>
   */

  SceneCardInfo.Info getInfoOrThrow(
      int key);

  /**
   * <code>string timestamp = 2;</code>
   */
  String getTimestamp();
  /**
   * <code>string timestamp = 2;</code>
   */
  ByteString
      getTimestampBytes();
}
