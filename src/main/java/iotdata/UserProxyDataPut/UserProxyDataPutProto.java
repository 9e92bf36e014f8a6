/*
 * Holds the protobuf schema for the UserProxyDataPut messages and exposes it as a file descriptor,
 * along with per-message descriptors and reflection accessor tables for Req and Resp. The static
 * block builds everything in order. First it builds the file descriptor from the serialized
 * descriptor data, resolving it against the common.iot descriptor. Then it looks up each message
 * type by position and pairs it with its field names. The package-private fields are assigned only
 * inside that block, so they are ready once the class is initialized.
 */
package iotdata.UserProxyDataPut;

public final class UserProxyDataPutProto {
  private UserProxyDataPutProto() {}
  /**
   * The body is empty, so any registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast sends the full registry to the lite overload, so both entry points share one
    // implementation.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UserProxyDataPut_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UserProxyDataPut_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UserProxyDataPut_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UserProxyDataPut_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\036iotdata/UserProxyDataPut.proto\022\020UserPr" +
      "oxyDataPut\032\020common/iot.proto\"5\n\003Req\022\024\n\014" +
      "access_token\030\001 \001(\t\022\030\n\005datas\030\003 \003(\0132\t.Ppi" +
      "otCmd\"\006\n\004Resp2A\n\005PPRpc\0228\n\005PCall\022\025.UserPr" +
      "oxyDataPut.Req\032\026.UserProxyDataPut.Resp\"\0" +
      "B3\n\030iotdata.UserProxyDataPutB\025UserProxyD" +
      "ataPutProtoP\001b\006proto3"
    };
    // The dependency array supplies the common.iot file descriptor so type references into that
    // file resolve while building; a missing dependency makes the build fail.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.iot.iotProto.getDescriptor(),
        });
    // Index 0 is Req and index 1 is Resp, following the order of messages in the descriptor data;
    // reordering the schema would shift these indices.
    internal_static_UserProxyDataPut_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are the camel-case forms of the fields, "AccessToken" and "Datas", and the table
    // uses them to find the matching accessors on the message class.
    internal_static_UserProxyDataPut_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UserProxyDataPut_Req_descriptor,
        new String[] { "AccessToken", "Datas", });
    internal_static_UserProxyDataPut_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp gets an empty name array because it carries no fields.
    internal_static_UserProxyDataPut_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UserProxyDataPut_Resp_descriptor,
        new String[] { });
    // Touches the dependency's descriptor once more to force its class initialization; the
    // returned value is discarded.
    common.iot.iotProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
