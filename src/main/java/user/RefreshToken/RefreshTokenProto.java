/*
 * Holds the protobuf file descriptor for the RefreshToken schema, plus the per-message descriptors
 * and field accessor tables that Req and Resp use for reflection. Everything is built once in the
 * static initializer when the class first loads. The serialized descriptor data is parsed against
 * its common.user dependency, and the message descriptors are then looked up by position.
 * PPRpcGrpc's descriptor suppliers reach the schema through getDescriptor.
 */
package user.RefreshToken;

public final class RefreshTokenProto {
  private RefreshTokenProto() {}
  /**
   * Empty because the schema declares no extensions; the ExtensionRegistry overload only forwards
   * here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Set by the static initializer, so it is non-null once class initialization has finished.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_RefreshToken_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_RefreshToken_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_RefreshToken_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_RefreshToken_Resp_fieldAccessorTable;

  static {
    // Holds the serialized descriptor bytes, written as escaped characters across concatenated
    // literals; internalBuildGeneratedFileFrom parses them.
    java.lang.String[] descriptorData = {
      "\n\027user/RefreshToken.proto\022\014RefreshToken\032" +
      "\021common/user.proto\"\216\001\n\003Req\022\021\n\tclient_id" +
      "\030\001 \001(\t\022\020\n\010req_time\030\002 \001(\003\022\026\n\016client_signk" +
      "ey\030\003 \001(\t\022\024\n\014country_code\030\t \001(\t\022\r\n\005email\030" +
      "\n \001(\t\022\016\n\006mobile\030\013 \001(\t\022\025\n\rrefresh_token\030\014" +
      " \001(\t\"w\n\004Resp\022\017\n\007user_id\030\001 \001(\t\022\024\n\faccess_" +
      "token\030\002 \001(\t\022\025\n\rrefresh_token\030\003 \001(\t\022\022\n\nex" +
      "pires_in\030\004 \001(\003\022\035\n\007profile\030\005 \001(\0132\014.UserPr" +
      "ofile29\n\005PPRpc\0220\n\005PCall\022\021.RefreshToken.R" +
      "eq\032\022.RefreshToken.Resp\"\0B(\n\021user.Refresh" +
      "TokenB\021RefreshTokenProtoP\001b\006proto3"
    };
    // UserProto's descriptor must be listed as a dependency because Resp.profile refers to a
    // message type defined there.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.user.UserProto.getDescriptor(),
        });
    // Indices follow declaration order in the schema, Req at 0 and Resp at 1, so reordering the
    // messages would attach the wrong descriptors.
    internal_static_RefreshToken_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are the camel-case field names in field order. Reflection uses them to find
    // methods on the message class, for example "ClientId" leads to getClientId.
    internal_static_RefreshToken_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_RefreshToken_Req_descriptor,
        new java.lang.String[] { "ClientId", "ReqTime", "ClientSignkey", "CountryCode", "Email", "Mobile", "RefreshToken", });
    internal_static_RefreshToken_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_RefreshToken_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_RefreshToken_Resp_descriptor,
        new java.lang.String[] { "UserId", "AccessToken", "RefreshToken", "ExpiresIn", "Profile", });
    common.user.UserProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
