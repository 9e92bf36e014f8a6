package ralnetro.BUserCreate;

public final class BUserCreateProto {
  private BUserCreateProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_BUserCreate_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_BUserCreate_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_BUserCreate_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_BUserCreate_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\u0019tobbase/BUserCreate.proto\u0012\u000bBUserCreate" +
      "\"c\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006mobile" +
      "\u0018\u0002 \u0001(\t\u0012\u0011\n\tfull_name\u0018\u0003 \u0001(\t\u0012\u0011\n\tregion_id\u0018" +
      "\u0004 \u0001(\u0003\u0012\u0010\n\bpassword\u0018\u0005 \u0001(\t\"\u0017\n\u0004Resp\u0012\u000f\n\u0007user" +
      "_id\u0018\u0001 \u0001(\u000327\n\u0005PPRpc\u0012.\n\u0005PCall\u0012\u0010.BUserCrea" +
      "te.Req\u001a\u0011.BUserCreate.Resp\"\0B)\n\u0013tobbase.BUserCreateB\u0010BUserCreateProtoP\u0001b\u0006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_BUserCreate_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_BUserCreate_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_BUserCreate_Req_descriptor,
        new String[] { "AccessToken", "Mobile", "FullName", "RegionId", "Password", });
    internal_static_BUserCreate_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_BUserCreate_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_BUserCreate_Resp_descriptor,
        new String[] { "UserId", });
  }
}
