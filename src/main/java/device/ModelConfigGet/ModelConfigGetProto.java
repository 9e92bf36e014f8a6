/*
 * Builds, once when the class is loaded, the protobuf file descriptor for the ModelConfigGet
 * schema from an embedded serialized descriptor. From that descriptor it derives the message
 * descriptors and reflection accessor tables for Req and Resp. The static block must run in order:
 * first the file descriptor, then the message types looked up by index, then the accessor tables
 * keyed by field name. Other classes reach the schema through getDescriptor; the gRPC descriptor
 * suppliers in PPRpcGrpc do this.
 */
package device.ModelConfigGet;

public final class ModelConfigGetProto {
  private ModelConfigGetProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * This overload casts a full ExtensionRegistry to its lite supertype and passes it to the lite
   * overload. That overload has an empty body, so neither overload changes the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ModelConfigGet_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ModelConfigGet_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ModelConfigGet_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ModelConfigGet_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\033device/ModelConfigGet.proto\022\016ModelConf" +
      "igGet\">\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\022\n\nmo" +
      "del_code\030\002 \001(\t\022\r\n\005count\030\003 \001(\t\"|\n\004Resp\022\024\n" +
      "\014model_config\030\001 \001(\t\022\013\n\003did\030\002 \001(\t\022\022\n\nclas" +
      "s_code\030\003 \003(\t\022\016\n\006intf_n\030\004 \003(\005\022\021\n\tpair_co" +
      "de\030\005 \003(\005\022\014\n\004name\030\006 \001(\t\022\014\n\004pics\030\007 \003(\t2=\n\005" +
      "PPRpc\0224\n\005PCall\022\023.ModelConfigGet.Req\032\024.Mo" +
      "delConfigGet.Resp\"\000B.\n\025device.ModelConfig" +
      "GetB\023ModelConfigGetProtoP\001b\006proto3"
    };
    // The empty dependency array means the descriptor is built without resolving against any other
    // file descriptor. If parsing throws here, class initialization fails.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 follows the order of message declarations in the serialized schema, so Req must stay
    // first and Resp second (index 1). Reordering the messages would swap these descriptors.
    internal_static_ModelConfigGet_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These are camel-cased field names. Their spelling must match the accessor methods on Req, or
    // building the accessor table fails.
    internal_static_ModelConfigGet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ModelConfigGet_Req_descriptor,
        new String[] { "AccessToken", "ModelCode", "Count", });
    internal_static_ModelConfigGet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ModelConfigGet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ModelConfigGet_Resp_descriptor,
        new String[] { "ModelConfig", "Did", "ClassCode", "IntfN", "PairCode", "Name", "Pics", });
  }


  // @@protoc_insertion_point(outer_class_scope)
}
