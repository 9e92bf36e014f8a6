package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access for StatusComponent. Each string field also has a Bytes getter for its raw UTF-8
 * form. Under proto3, unset strings read as empty and unset int32 fields read as 0.
 */
public interface StatusComponentOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>string status = 1;</code>
   */
  String getStatus();
  /**
   * <code>string status = 1;</code>
   */
  ByteString
      getStatusBytes();

  /**
   * <code>int32 displayStatusSource = 2;</code>
   */
  int getDisplayStatusSource();

  /**
   * <code>string displayStatusKey = 3;</code>
   */
  String getDisplayStatusKey();
  /**
   * <code>string displayStatusKey = 3;</code>
   */
  ByteString
      getDisplayStatusKeyBytes();

  /**
   * <code>int32 displayStatusKeyLocalId = 6;</code>
   */
  int getDisplayStatusKeyLocalId();

  /**
   * <code>string languageDyConfig = 4;</code>
   */
  String getLanguageDyConfig();
  /**
   * <code>string languageDyConfig = 4;</code>
   */
  ByteString
      getLanguageDyConfigBytes();

  /**
   * <code>string displayStatusTextDyConfig = 5;</code>
   */
  String getDisplayStatusTextDyConfig();
  /**
   * <code>string displayStatusTextDyConfig = 5;</code>
   */
  ByteString
      getDisplayStatusTextDyConfigBytes();
}
