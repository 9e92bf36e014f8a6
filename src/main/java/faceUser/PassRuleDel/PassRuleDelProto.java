/*
 * Holds the protobuf schema for Req and Resp: a static initializer builds the file descriptor from
 * an embedded serialized form, then derives each message's descriptor and the field accessor table
 * that reflection uses. All of this runs once at class load, so getDescriptor is ready as soon as
 * the class is used, and PPRpcGrpc's descriptor suppliers read the schema from here.
 */
package faceUser.PassRuleDel;

public final class PassRuleDelProto {
  private PassRuleDelProto() {}
  /**
   * No extensions exist to register, so this does nothing, and the ExtensionRegistry overload
   * below only delegates to it.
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
    internal_static_PassRuleDel_Req_descriptor;
  static final 
    com. google. protobuf. GeneratedMessageV3. FieldAccessorTable
      internal_static_PassRuleDel_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PassRuleDel_Resp_descriptor;
  static final 
    com. google. protobuf. GeneratedMessageV3. FieldAccessorTable
      internal_static_PassRuleDel_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\032faceuser/PassRuleDel.proto\022\013PassRuleDe" +
      "l\",\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\017\n\007rule_i" +
      "d\030\002 \001(\t\"\006\n\004Resp27\n\005PPRpc\022.\n\005PCall\022\020.Pass" +
      "RuleDel.Req\032\021.PassRuleDel.Resp\"\000B*\n\024faceU" +
      "ser.PassRuleDelB\020PassRuleDelProtoP\001b\006prot" +
      "o3"
    };
    // The empty array means this schema is built without any other file descriptors as
    // dependencies.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are taken by position, Req at 0 and Resp at 1, so this order must match the
    // order in the schema.
    internal_static_PassRuleDel_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // AccessToken and RuleId name the accessors that reflection uses for Req's two fields, listed
    // in field order.
    internal_static_PassRuleDel_Req_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PassRuleDel_Req_descriptor,
        new java. lang. String[] { "AccessToken", "RuleId", });
    internal_static_PassRuleDel_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp declares no fields, so its table is built from an empty name list.
    internal_static_PassRuleDel_Resp_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PassRuleDel_Resp_descriptor,
        new java. lang. String[] { });
  }
}
