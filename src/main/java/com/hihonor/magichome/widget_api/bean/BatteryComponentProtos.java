/*
 * Holds the protobuf file descriptor and reflection tables for the BatteryComponent message and
 * its nested Battery message. The static block builds the descriptor from the serialized
 * descriptor strings. It then takes the first top-level message type and that message's first
 * nested type, and binds each to a FieldAccessorTable listing its field names. GeneratedMessageV3
 * code reads these package-private fields for reflective access, so the static block must finish
 * before any message is used.
 */
package com.hihonor.magichome.widget_api.bean;

public final class BatteryComponentProtos {
  private BatteryComponentProtos() {}
  /**
   * No extensions are declared, so nothing is registered.
   */
  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the ExtensionRegistryLite overload rather than calling this method again,
    // which would recurse forever.
    registerAllExtensions(
            (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each pair of static fields (descriptor and accessor table) is assigned exactly once, in the
   * static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_proto_BatteryComponent_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_proto_BatteryComponent_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_proto_BatteryComponent_Battery_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_proto_BatteryComponent_Battery_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
          descriptor;
  static {
    String[] descriptorData = {
            "\n\027battery_component.proto\022\005proto\"\342\001\n\020Bat" +
                    "teryComponent\022-\n\004left\030\001 \001(\0132\037.proto.Batte" +
                    "ryComponent.Battery\022.\n\005right\030\002 \001(\0132\037.prot" +
                    "o.BatteryComponent.Battery\022,\n\003box\030\003 \001(\0132" +
                    "\037.proto.BatteryComponent.Battery\022\020\n\010isSing" +
                    "le\030\004 \001(\b\032/\n\007Battery\022\025\n\rchargingState\030\001 \001" +
                    "(\005\022\r\n\005level\030\002 \001(\005BA\n%com.hihonor.magichom" +
                    "e.widget_api.beanB\026BatteryComponentProtos" +
                    "P\001b\006proto3"
    };
    // No dependency descriptors are passed, so the schema must not import other proto files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new com.google.protobuf.Descriptors.FileDescriptor[] {
                    });
    // Index 0 assumes BatteryComponent is the first message in the schema.
    internal_static_proto_BatteryComponent_descriptor =
            getDescriptor().getMessageTypes().get(0);
    // The names map in order onto the message's fields: "Left", "Right", "Box", "IsSingle". Adding
    // or reordering fields without updating this array breaks reflective access.
    internal_static_proto_BatteryComponent_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_proto_BatteryComponent_descriptor,
            new String[] { "Left", "Right", "Box", "IsSingle", });
    // Index 0 of the nested types assumes Battery is the only nested message, or at least the
    // first one.
    internal_static_proto_BatteryComponent_Battery_descriptor =
            internal_static_proto_BatteryComponent_descriptor.getNestedTypes().get(0);
    internal_static_proto_BatteryComponent_Battery_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_proto_BatteryComponent_Battery_descriptor,
            new String[] { "ChargingState", "Level", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
