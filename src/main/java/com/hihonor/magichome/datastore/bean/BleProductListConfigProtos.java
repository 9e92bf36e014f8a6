/*
 * Builds and holds descriptors for BleProductListConfig, a message with a uint64 version, a string
 * description and a repeated list of Ble_product_list entries. The static initializer parses the
 * embedded descriptor data against the AnyProto descriptor and takes the top-level message at
 * index 0. It then takes the message's two nested types by position and builds a field accessor
 * table for each. The descriptors and tables sit in package-visible static fields.
 * BleAllProductListConfigProtos lists this class's getDescriptor as a dependency, so this class
 * initializes first.
 */
package com.hihonor.magichome.datastore.bean;

public final class BleProductListConfigProtos {
  private BleProductListConfigProtos() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casting to ExtensionRegistryLite sends the call to the empty overload above instead of back
   * into this method.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_hihonor_magichome_BleProductListConfig_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_hihonor_magichome_BleProductListConfig_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, yet assigned only once in the static block below; that block calls getDescriptor
   * only after the assignment, so the value it reads is never null.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\026ble_product_list.proto\022\025com.hihonor.mag" +
      "ichome\032\031google/protobuf/any.proto\"\302\003\n\024Bl" +
      "eProductListConfig\022\017\n\007version\030\001 \001(\004\022\023\n\013d" +
      "escription\030\002 \001(\t\022V\n\020ble_product_list\030\003 \003(" +
      "\0132<.com.hihonor.magichome.BleProductListC" +
      "onfig.Ble_product_list\032\033\n\013UuidMatcher\022\014\n" +
      "\004uuid\030\001 \003(\t\032\216\002\n\020Ble_product_list\022\016\n\006prod" +
      "Id\030\001 \001(\t\022\020\n\010prodName\030\002 \001(\t\022\017\n\007modelId\030\003 " +
      "\001(\t\022\021\n\tnameRegex\030\004 \001(\t\022\021\n\toldProdId\030\005 \001(" +
      "\t\022\022\n\nprofileUrl\030\006 \001(\t\022\027\n\017isEcologyDevice" +
      "\030\007 \001(\b\022L\n\013uuidMatcher\030\010 \003(\01327.com.hihono" +
      "r.magichome.BleProductListConfig.UuidMatc" +
      "her\022\024\n\014registration\030\t \001(\t\022\020\n\010pairMode\030\n " +
      "\001(\rBD\n$com.hihonor.magichome.datastore.b" +
      "eanB\032BleProductListConfigProtosP\001b\006proto" +
      "3"
    };
    // The AnyProto descriptor is passed as a dependency and must be built before this file's
    // descriptor can resolve against it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.AnyProto.getDescriptor(),
        });
    internal_static_com_hihonor_magichome_BleProductListConfig_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Three accessor names for fields 1 to 3; BleProductList stands for the repeated
    // ble_product_list field, whose getters come in list, index, count and OrBuilder forms.
    internal_static_com_hihonor_magichome_BleProductListConfig_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_hihonor_magichome_BleProductListConfig_descriptor,
        new String[] { "Version", "Description", "BleProductList", });
    // UuidMatcher is the first nested type and Ble_product_list the second; these indexes follow
    // declaration order and must change together with it.
    internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_descriptor =
      internal_static_com_hihonor_magichome_BleProductListConfig_descriptor.getNestedTypes().get(0);
    internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_descriptor,
        new String[] { "Uuid", });
    internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_descriptor =
      internal_static_com_hihonor_magichome_BleProductListConfig_descriptor.getNestedTypes().get(1);
    // Ten names, one per Ble_product_list field in field-number order from ProdId to PairMode; a
    // field added to that message needs a matching name at the same position here.
    internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_descriptor,
        new String[] { "ProdId", "ProdName", "ModelId", "NameRegex", "OldProdId", "ProfileUrl", "IsEcologyDevice", "UuidMatcher", "Registration", "PairMode", });
    // Reads the AnyProto descriptor once more after setup; the returned value is not used.
    com.google.protobuf.AnyProto.getDescriptor();
  }


}
