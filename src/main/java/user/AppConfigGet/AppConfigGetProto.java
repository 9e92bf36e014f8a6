/*
 * Holds the protobuf file descriptor for the AppConfigGet schema, plus the message descriptors and
 * field accessor tables for Req and Resp. The static initializer builds all of these once, when
 * the class is initialized. It parses the serialized descriptor, picks each message type by index,
 * and pairs it with its field names. PPRpcGrpc's descriptor suppliers read getDescriptor to find
 * the PPRpc service.
 */
package user.AppConfigGet;

public final class AppConfigGetProto {
  private AppConfigGetProto() {}

  /**
   * No extensions are declared, so this overload does nothing, and the ExtensionRegistry overload
   * only forwards here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AppConfigGet_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AppConfigGet_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AppConfigGet_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AppConfigGet_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\027user/AppConfigGet.proto\022\014AppConfigGet\"" +
      "\033\n\003Req\022\024\n\014access_token\030\001 \001(\t\"\026\n\004Resp\022\016\n\006" +
      "config\030\001 \001(\t29\n\005PPRpc\0220\n\005PCall\022\021.AppConf" +
      "igGet.Req\032\022.AppConfigGet.Resp\"\000B(\n\021user." +
      "AppConfigGetB\021AppConfigGetProtoP\001b\006proto" +
      "3"
    };
    // The empty dependency array means the descriptor imports no other proto file. This must run
    // before the lookups below, which read it back through getDescriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is Req and index 1 is Resp, in declaration order. Each accessor table's names
    // (AccessToken, Config) must match that message's fields.
    internal_static_AppConfigGet_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_AppConfigGet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AppConfigGet_Req_descriptor,
        new java.lang.String[] { "AccessToken", });
    internal_static_AppConfigGet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_AppConfigGet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AppConfigGet_Resp_descriptor,
        new java.lang.String[] { "Config", });
  }
}
