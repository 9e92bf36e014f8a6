/*
 * Holds the protobuf file descriptor and reflection table for the single IconComponent message.
 * The static block builds the descriptor from its serialized strings with no dependencies. It then
 * takes the first message type and binds it to a FieldAccessorTable of eight field names. The
 * package-private fields are read by the generated message class, so this initializer must run
 * first.
 */
package com.hihonor.magichome.widget_api.bean;

public final class IconComponentProtos {
  private IconComponentProtos() {}
  /**
   * No extensions are declared, so this does nothing.
   */
  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistry registry) {
    // The cast routes the call to the Lite overload instead of recursing into this method.
    registerAllExtensions(
            (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_proto_IconComponent_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_proto_IconComponent_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
          descriptor;
  static {
    String[] descriptorData = {
            "\n\024icon_component.proto\022\005proto\"\231\001\n\rIconCom" +
                    "ponent\022\013\n\003uri\030\001 \001(\t\022\016\n\006subUri\030\002 \001(\t\022\024\n\014r" +
                    "esourceName\030\003 \001(\t\022\022\n\nresourceId\030\004 \001(\005\022\020\n\010" +
                    "localUri\030\005 \001(\t\022\021\n\terrorName\030\006 \001(\t\022\017\n\007erro" +
                    "rId\030\007 \001(\005\022\013\n\003tag\030\010 \001(\tB>\n%com.hihonor.ma" +
                    "gichome.widget_api.beanB\023IconComponentPro" +
                    "tosP\001b\006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new com.google.protobuf.Descriptors.FileDescriptor[] {
                    });
    // Index 0 assumes IconComponent is the first, and only, message in the schema.
    internal_static_proto_IconComponent_descriptor =
            getDescriptor().getMessageTypes().get(0);
    // The names follow the field order of the IconComponentOrBuilder accessors, from Uri (field 1)
    // to Tag (field 8). A mismatch with the descriptor breaks reflective get and set.
    internal_static_proto_IconComponent_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_proto_IconComponent_descriptor,
            new String[] { "Uri", "SubUri", "ResourceName", "ResourceId", "LocalUri", "ErrorName", "ErrorId", "Tag", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
