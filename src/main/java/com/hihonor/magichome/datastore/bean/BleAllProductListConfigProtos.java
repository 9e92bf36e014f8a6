/*
 * Holds the static descriptor for the BleAllProductListConfig message, whose two fields, config
 * and mbbConfig, both carry a BleProductListConfig. A static initializer parses the embedded
 * descriptor data against the BleProductListConfigProtos descriptor. It then pulls out the message
 * descriptor and its field accessor table and keeps them in package-visible static fields.
 * getDescriptor hands out the parsed file descriptor, which is assigned during class
 * initialization, before any caller can reach it.
 */
package com.hihonor.magichome.datastore.bean;

public final class BleAllProductListConfigProtos {
  /**
   * Private constructor, so the class only carries static state and is never instantiated.
   */
  private BleAllProductListConfigProtos() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast picks the Lite overload rather than recursing into this one; no extensions are
    // declared, so nothing is registered.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_hihonor_magichome_BleAllProductListConfig_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_hihonor_magichome_BleAllProductListConfig_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\032ble_all_product_list.proto\022\025com.hihono" +
      "r.magichome\032\026ble_product_list.proto\"\226\001\n\027" +
      "BleAllProductListConfig\022;\n\006config\030\001 \001(\0132" +
      "+.com.hihonor.magichome.BleProductListCo" +
      "nfig\022>\n\tmbbConfig\030\002 \001(\0132+.com.hihonor.ma" +
      "gichome.BleProductListConfigBG\n$com.hiho" +
      "nor.magichome.datastore.beanB\035BleAllProd" +
      "uctListConfigProtosP\001P\0b\006proto3"
    };
    // BleProductListConfigProtos must be listed as a dependency, because both fields use its
    // message type; calling its getDescriptor here initializes that class first.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.hihonor.magichome.datastore.bean.BleProductListConfigProtos.getDescriptor(),
        });
    internal_static_com_hihonor_magichome_BleAllProductListConfig_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names in field-number order, Config for field 1 and MbbConfig for field 2; the library uses
    // them to find hasConfig, getConfig and the matching accessors.
    internal_static_com_hihonor_magichome_BleAllProductListConfig_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_hihonor_magichome_BleAllProductListConfig_descriptor,
        new String[] { "Config", "MbbConfig", });
    // Reads the dependency's descriptor once more after setup, and the returned value is
    // discarded.
    com.hihonor.magichome.datastore.bean.BleProductListConfigProtos.getDescriptor();
  }


}
