/*
 * Builds the protobuf file descriptor for the delete-device schema from an embedded serialized
 * form when the class is first loaded. It then takes the descriptors of the file's first two
 * message types and pairs each with a field accessor table naming its fields. The descriptor is
 * exposed through getDescriptor(), which the gRPC descriptor suppliers call, and it is only set
 * once the static block has run.
 */
package userdevice.DeleteDevice;

public final class DeleteDeviceProto {
  private DeleteDeviceProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The full registry extends the lite one, so this overload only casts and delegates; the lite
   * overload registers nothing, so neither does this one.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeleteDevice_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeleteDevice_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeleteDevice_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeleteDevice_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes split across concatenated literals; they are parsed exactly as
    // written, so any hand edit would break the schema.
    String[] descriptorData = {
      "\n\035userdevice/DeleteDevice.proto\022\014DeleteD" +
      "evice\"7\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003d" +
      "id\030\002 \001(\t\022\r\n\005reset\030\003 \001(\005\"\006\n\004Resp29\n\005PPRp" +
      "c\0220\n\005PCall\022\021.DeleteDevice.Req\032\022.DeleteD" +
      "evice.Resp\"\000B.\n\027userdevice.DeleteDeviceB" +
      "\021DeleteDeviceProtoP\001b\006proto3"
    };

    // The empty dependency array means the schema imports no other proto file, so every type it
    // names must resolve inside it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is taken as Req and index 1 as Resp, which depends on the order the messages are
    // declared in the schema.
    internal_static_DeleteDevice_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These camel-case names are used to find the reflective accessors for each field, and their
    // order must follow the schema's field order.
    internal_static_DeleteDevice_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeleteDevice_Req_descriptor,
        new String[] { "AccessToken", "Did", "Reset", });
    internal_static_DeleteDevice_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp has no fields, so its accessor table gets an empty name array.
    internal_static_DeleteDevice_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeleteDevice_Resp_descriptor,
        new String[] { });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
