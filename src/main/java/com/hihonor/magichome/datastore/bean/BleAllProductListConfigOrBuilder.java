package com.hihonor.magichome.datastore.bean;

/**
 * Read-only view shared by BleAllProductListConfig and its builder. config and mbbConfig both
 * track presence: when a field is unset its getter returns a default instance, so use hasConfig or
 * hasMbbConfig to tell unset from empty.
 */
public interface BleAllProductListConfigOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>.com.hihonor.magichome.BleProductListConfig config = 1;</code>
   * @return Whether the config field is set.
   */
  boolean hasConfig();
  /**
   * <code>.com.hihonor.magichome.BleProductListConfig config = 1;</code>
   * @return The config.
   */
  com.hihonor.magichome.datastore.bean.BleProductListConfig getConfig();
  /**
   * <code>.com.hihonor.magichome.BleProductListConfig config = 1;</code>
   */
  com.hihonor.magichome.datastore.bean.BleProductListConfigOrBuilder getConfigOrBuilder();

  /**
   * <code>.com.hihonor.magichome.BleProductListConfig mbbConfig = 2;</code>
   * @return Whether the mbbConfig field is set.
   */
  boolean hasMbbConfig();
  /**
   * <code>.com.hihonor.magichome.BleProductListConfig mbbConfig = 2;</code>
   * @return The mbbConfig.
   */
  com.hihonor.magichome.datastore.bean.BleProductListConfig getMbbConfig();
  /**
   * <code>.com.hihonor.magichome.BleProductListConfig mbbConfig = 2;</code>
   */
  com.hihonor.magichome.datastore.bean.BleProductListConfigOrBuilder getMbbConfigOrBuilder();
}
