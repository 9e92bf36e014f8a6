/*
 * Builds and holds the protobuf descriptor for the AlertInfo message, plus the reflection table
 * that maps its twelve fields to accessor names. All setup runs in the static block on class load:
 * the serialized schema is parsed into a file descriptor, the first message type is taken from it,
 * and the accessor table is built over that type. The extension registration methods add nothing.
 */
package common.alert;

public final class alertProto {
  private alertProto() {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Package-private so other classes in common.alert can reach it; assigned exactly once in the
   * static block.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AlertInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AlertInfo_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\022common/alert.proto\"\332\001\n\tAlertInfo\022\013\n\003ci" +
      "d\030\001 \001(\005\022\014\n\004pint\030\002 \003(\003\022\016\n\006pfloat\030\003 \003(\002\022\014\n\004" +
      "pstr\030\004 \003(\t\022\013\n\003pbs\030\005 \001(\014\022\021\n\ttimestamp\030\006 \001" +
      "(\003\022\020\n\010cs_state\030\007 \001(\005\022\026\n\016video_duration\030\010 " +
      "\001(\003\022\017\n\007pick_up\030\t \001(\005\022\022\n\nimg_length\030\n \001(\005" +
      "\022\023\n\013clouds_size\030\013 \001(\005\022\020\n\010img_face\030\014 \001(\005B" +
      "=\n\014common.alertB\nalertProtoP\001Z\037corp.exa" +
      "mple/protoc/base/commonb\006proto3"
    };
    // The empty dependency array means this schema imports no other files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is taken as the AlertInfo type. It must be assigned before the accessor table, which
    // is built over it.
    internal_static_AlertInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names follow field-number order and are matched to the descriptor's fields by position.
    // Adding or renumbering a field means changing this list in step.
    internal_static_AlertInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AlertInfo_descriptor,
        new java.lang.String[] { "Cid", "Pint", "Pfloat", "Pstr", "Pbs", "Timestamp", "CsState", "VideoDuration", "PickUp", "ImgLength", "CloudsSize", "ImgFace", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
