/*
 * Builds and holds descriptors for the BleConfig message, which has a uint64 version and a map
 * from string keys to nested Profile messages. The static initializer parses the embedded
 * descriptor data with no dependencies. It then resolves the top-level message and its nested
 * types by position and pairs each with a field accessor table. These descriptors and tables live
 * in package-visible static fields, and getDescriptor returns the same parsed file descriptor to
 * every caller.
 */
package com.hihonor.magichome.datastore.bean;

public final class BleConfigProtos {
  private BleConfigProtos() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Casting to ExtensionRegistryLite routes the call to the empty overload above; no extensions
    // are declared, so both overloads do nothing.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_proto_BleConfig_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_proto_BleConfig_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_proto_BleConfig_Profile_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_proto_BleConfig_Profile_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_proto_BleConfig_ProfilesEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_proto_BleConfig_ProfilesEntry_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The string pieces are joined with + into one array element that holds the serialized
    // descriptor; if it fails to build, the static block throws and class initialization ends in
    // ExceptionInInitializerError.
    String[] descriptorData = {
      "\n\020ble_config.proto\022\005proto\"\265\001\n\tBleConfig\022" +
      "\017\n\007version\030\001 \001(\004\0220\n\010profiles\030\002 \003(\0132\036.pro" +
      "to.BleConfig.ProfilesEntry\032\032\n\007Profile\022\017\n" +
      "\007content\030\001 \001(\t\032I\n\rProfilesEntry\022\013\n\003key\030\001" +
      " \001(\t\022\'\n\005value\030\002 \001(\0132\030.proto.BleConfig.Pr" +
      "ofile:\0028\001B9\n$com.hihonor.magichome.datas" +
      "tore.beanB\017BleConfigProtosP\001b\006proto3"
    };
    // The dependency array is empty, so every type this descriptor names must be declared within
    // it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // BleConfig is the first top-level message, index 0.
    internal_static_proto_BleConfig_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_proto_BleConfig_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_BleConfig_descriptor,
        new String[] { "Version", "Profiles", });
    // Nested types are fetched by declaration position, Profile at index 0 and ProfilesEntry at
    // index 1, so reordering the nested messages would swap these lookups.
    internal_static_proto_BleConfig_Profile_descriptor =
      internal_static_proto_BleConfig_descriptor.getNestedTypes().get(0);
    internal_static_proto_BleConfig_Profile_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_BleConfig_Profile_descriptor,
        new String[] { "Content", });
    // ProfilesEntry is the key/value message behind the profiles map: a map holding key "a" with
    // one Profile is one element of the repeated entry field, and the Key and Value names bind its
    // two fields.
    internal_static_proto_BleConfig_ProfilesEntry_descriptor =
      internal_static_proto_BleConfig_descriptor.getNestedTypes().get(1);
    internal_static_proto_BleConfig_ProfilesEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_BleConfig_ProfilesEntry_descriptor,
        new String[] { "Key", "Value", });
  }


}
