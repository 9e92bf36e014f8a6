package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by IconComponent and its builder. These proto3 scalars have no has-methods, so
 * a field set to its default reads the same as one never set. For example, resourceId 0 cannot be
 * told apart from a missing resourceId. String getters never return null.
 */
public interface IconComponentOrBuilder extends
        // @@protoc_insertion_point(interface_extends:proto.IconComponent)
        MessageOrBuilder {

  /**
   * <code>string uri = 1;</code>
   * @return The uri.
   */
  String getUri();
  /**
   * <code>string uri = 1;</code>
   * @return The bytes for uri.
   */
  ByteString
  getUriBytes();

  /**
   * <code>string subUri = 2;</code>
   * @return The subUri.
   */
  String getSubUri();
  /**
   * <code>string subUri = 2;</code>
   * @return The bytes for subUri.
   */
  ByteString
  getSubUriBytes();

  /**
   * <code>string resourceName = 3;</code>
   * @return The resourceName.
   */
  String getResourceName();
  /**
   * <code>string resourceName = 3;</code>
   * @return The bytes for resourceName.
   */
  ByteString
  getResourceNameBytes();

  /**
   * <code>int32 resourceId = 4;</code>
   * @return The resourceId.
   */
  int getResourceId();

  /**
   * <code>string localUri = 5;</code>
   * @return The localUri.
   */
  String getLocalUri();
  /**
   * <code>string localUri = 5;</code>
   * @return The bytes for localUri.
   */
  ByteString
  getLocalUriBytes();

  /**
   * <code>string errorName = 6;</code>
   * @return The errorName.
   */
  String getErrorName();
  /**
   * <code>string errorName = 6;</code>
   * @return The bytes for errorName.
   */
  ByteString
  getErrorNameBytes();

  /**
   * <code>int32 errorId = 7;</code>
   * @return The errorId.
   */
  int getErrorId();

  /**
   * <code>string tag = 8;</code>
   * @return The tag.
   */
  String getTag();
  /**
   * <code>string tag = 8;</code>
   * @return The bytes for tag.
   */
  ByteString
  getTagBytes();
}
