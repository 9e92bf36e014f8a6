/*
 * Holds the protobuf schema for the DPDataDelete request and response and exposes it as a file
 * descriptor. It also keeps the descriptors and reflection accessor tables of both messages in
 * package-private static fields. The static block runs in a fixed order: it builds the file
 * descriptor against the common.iot dependency, picks out Req and Resp by index, and then builds
 * each accessor table from the message's field names. PPRpcGrpc reads getDescriptor when it needs
 * the service's schema.
 */
package jalvelio.DPDataDelete;

public final class DPDataDeleteProto {
  private DPDataDeleteProto() {}
  /**
   * Nothing is registered here; the empty body leaves the registry untouched.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The upcast lets both overloads rely on the single lite version.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPDataDelete_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPDataDelete_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPDataDelete_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPDataDelete_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\030iotdp/DPDataDelete.proto\022\014DPDataDelete\032" +
      "\020common/iot.proto\"\215\001\n\003Req\022\024\n\014access_tok" +
      "en\030\001 \001(\t\022\027\n\003dev\030\003 \001(\0132\n.IotDevice\022\017\n\007dp" +
      "_chan\030\004 \001(\003\022\024\n\014start_timems\030\005 \001(\003\022\022\n\nen" +
      "d_timems\030\006 \001(\003\022\016\n\006timems\030\007 \003(\003\022\f\n\004dpid\030" +
      "\010 \001(\r\"\006\n\004Resp29\n\005PPRpc\0220\n\005PCall\022\021.DPData" +
      "Delete.Req\032\022.DPDataDelete.Resp\"\0B:\n\022iotdp" +
      ".DPDataDeleteB\021DPDataDeleteProtoP\001Z\017./;D" +
      "PDataDeleteb\006proto3"
    };
    // Building fails unless every file this schema imports is listed; here that is the common.iot
    // descriptor, which the Dev field's type comes from.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.iot.iotProto.getDescriptor(),
        });
    // Message types are indexed in declaration order, so 0 is Req and 1 is Resp.
    internal_static_DPDataDelete_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The seven names follow the request's field order: AccessToken, Dev, DpChan, StartTimems,
    // EndTimems, Timems and Dpid. Adding a field to the schema needs a matching entry here, or
    // reflection will not reach it.
    internal_static_DPDataDelete_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPDataDelete_Req_descriptor,
        new String[] { "AccessToken", "Dev", "DpChan", "StartTimems", "EndTimems", "Timems", "Dpid", });
    internal_static_DPDataDelete_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp declares no fields, so its accessor table is built from an empty name array.
    internal_static_DPDataDelete_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPDataDelete_Resp_descriptor,
        new String[] { });
    // Ensures the dependency's descriptor class has been initialized; the result is not used.
    common.iot.iotProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
