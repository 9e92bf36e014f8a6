/*
 * Builds the protobuf file descriptor once, at class load, from a serialized descriptor string.
 * From it, it derives the descriptor and reflective field accessor table for the Req and Resp
 * message types. The static block runs during class initialization, so the package-private fields
 * are set before any other code can read them. getDescriptor hands the built descriptor out. The
 * extension-registration methods add nothing, and the full-registry overload only forwards to the
 * lite one.
 */
package selrefen.IotPowerSet;

public final class IotPowerSetProto {
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  private IotPowerSetProto() {}
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IotPowerSet_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IotPowerSet_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IotPowerSet_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IotPowerSet_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Adjacent literals are joined with + into a single serialized descriptor. The empty
    // dependency array passed below means it is built without reference to any other proto file.
    String[] descriptorData = {
      "\n\033iotpublic/IotPowerSet.proto\022\013IotPowerSe" +
      "t\"F\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\016\n\006actio" +
      "n\030\002 \001(\005\022\013\n\003did\030\006 \001(\t\022\f\n\004sdid\030\007 \001(\t\"\006\n\004R" +
      "esp27\n\005PPRpc\022.\n\005PCall\022\020.IotPowerSet.Req" +
      "\032\021.IotPowerSet.Resp\"\000" +
      "B+\n\025iotpublic.IotPowerSetB\020IotPowerSe" +
      "tProtoP\001b\006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are looked up by position: index 0 is taken as Req and index 1 as Resp. The
    // order of messages inside the serialized descriptor must therefore match these indexes.
    internal_static_IotPowerSet_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor table pairs the Req descriptor with four camel-case field names used for
    // reflective get and set. Resp gets an empty list below, so no fields of it are reachable
    // through its table.
    internal_static_IotPowerSet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotPowerSet_Req_descriptor,
        new String[] { "AccessToken", "Action", "Did", "Sdid", });
    internal_static_IotPowerSet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_IotPowerSet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotPowerSet_Resp_descriptor,
        new String[] { });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
