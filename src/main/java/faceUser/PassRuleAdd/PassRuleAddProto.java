/*
 * Holds the schema for the PassRuleAdd proto, built once in the static initializer from an
 * embedded serialized descriptor and linked to common.time.timeProto, which it depends on. It then
 * takes the Req and Resp message descriptors by position and builds the reflection accessor tables
 * those messages use. PPRpcGrpc reaches the schema through getDescriptor.
 */
package faceUser.PassRuleAdd;

public final class PassRuleAddProto {
  private PassRuleAddProto() {}
  /**
   * The body is empty, so there are no extensions to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the Lite overload; without it this method would call itself forever.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PassRuleAdd_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PassRuleAdd_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PassRuleAdd_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PassRuleAdd_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\032faceuser/PassRuleAdd.proto\022\013PassRuleAdd" +
      "\032\021common/time.proto\"S\n\003Req\022\024\n\014access_to" +
      "ken\030\001 \001(\t\022\025\n\002tt\030\002 \001(\0132\t.Timetask\022\021\n\tpas" +
      "s_flag\030\003 \001(\010\022\014\n\004name\030\004 \001(\t\"\027\n\004Resp\022\017\n\007r" +
      "ule_id\030\001 \001(\t27\n\005PPRpc\022.\n\005PCall\022\020.PassRul" +
      "eAdd.Req\032\021.PassRuleAdd.Resp\"\0B*\n\024faceUser" +
      ".PassRuleAddB\020PassRuleAddProtoP\001b\006proto3"
    };
    // Parses the embedded data and resolves its imports against the given dependency array, so
    // that array must list every file the data imports.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.time.timeProto.getDescriptor(),
        });
    // Message types are indexed in declaration order, so 0 is Req and 1 is Resp.
    internal_static_PassRuleAdd_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor names must follow Req's field order: AccessToken, Tt, PassFlag, Name.
    internal_static_PassRuleAdd_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PassRuleAdd_Req_descriptor,
        new java.lang.String[] { "AccessToken", "Tt", "PassFlag", "Name", });
    internal_static_PassRuleAdd_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PassRuleAdd_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PassRuleAdd_Resp_descriptor,
        new java.lang.String[] { "RuleId", });
    common.time.timeProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
