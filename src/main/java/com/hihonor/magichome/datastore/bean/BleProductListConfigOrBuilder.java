package com.hihonor.magichome.datastore.bean;

/**
 * Read-only view of BleProductListConfig. getBleProductList and getBleProductListOrBuilder take an
 * index in 0..count-1 and throw IndexOutOfBoundsException outside that range. The OrBuilder
 * variants let a builder expose nested entries without building them first.
 */
public interface BleProductListConfigOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>uint64 version = 1;</code>
   * @return The version.
   */
  long getVersion();

  /**
   * <code>string description = 2;</code>
   * @return The description.
   */
  String getDescription();
  /**
   * <code>string description = 2;</code>
   * @return The bytes for description.
   */
  com.google.protobuf.ByteString
      getDescriptionBytes();

  /**
   * <code>repeated .com.hihonor.magichome.BleProductListConfig.Ble_product_list ble_product_list = 3;</code>
   */
  java.util.List<BleProductListConfig.Ble_product_list> 
      getBleProductListList();
  /**
   * <code>repeated .com.hihonor.magichome.BleProductListConfig.Ble_product_list ble_product_list = 3;</code>
   */
  BleProductListConfig.Ble_product_list getBleProductList(int index);
  /**
   * <code>repeated .com.hihonor.magichome.BleProductListConfig.Ble_product_list ble_product_list = 3;</code>
   */
  int getBleProductListCount();
  /**
   * <code>repeated .com.hihonor.magichome.BleProductListConfig.Ble_product_list ble_product_list = 3;</code>
   */
  java.util.List<? extends BleProductListConfig.Ble_product_listOrBuilder> 
      getBleProductListOrBuilderList();
  /**
   * <code>repeated .com.hihonor.magichome.BleProductListConfig.Ble_product_list ble_product_list = 3;</code>
   */
  BleProductListConfig.Ble_product_listOrBuilder getBleProductListOrBuilder(
      int index);
}
