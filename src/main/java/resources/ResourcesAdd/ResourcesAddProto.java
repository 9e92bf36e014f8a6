package resources.ResourcesAdd;

public final class ResourcesAddProto {
  private ResourcesAddProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ResourcesAdd_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ResourcesAdd_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ResourcesAdd_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ResourcesAdd_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\u001cresources/ResourcesAdd.proto\u0012\fResourcesAdd\"\u009d\u0001\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\f\n\u0004kind\u0018\u0004 \u0001(\u0005\u0012\u000b\n\u0003did\u0018\u0005 \u0001(\t\u0012\f\n\u0004sdid\u0018\f \u0001(\t\u0012\f\n\u0004tags\u0018\u0006 \u0003(\t\u0012\r\n\u0005value\u0018\u0007 \u0001(\t\u0012\u000b\n\u0003md5\u0018\b \u0001(\t\u0012\u0011\n\tfile_name\u0018\t \u0001(\t\u0012\f\n\u0004mark\u0018\n \u0001(\t\u0012\f\n\u0004body\u0018\u000b \u0001(\f\"\u0016\n\u0004Resp\u0012\u000e\n\u0006res_id\u0018\b \u0001(\u000529\n\u0005PPRpc\u00120\n\u0005PCall\u0012\u0011.ResourcesAdd.Req\u001a\u0012.ResourcesAdd.Resp\"\0B>\n\u0016resources.ResourcesAddB\u0011ResourcesAddProtoP\u0001Z\u000f./;ResourcesAddb\u0006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_ResourcesAdd_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_ResourcesAdd_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ResourcesAdd_Req_descriptor,
        new String[] { "AccessToken", "Kind", "Did", "Sdid", "Tags", "Value", "Md5", "FileName", "Mark", "Body", });
    internal_static_ResourcesAdd_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ResourcesAdd_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ResourcesAdd_Resp_descriptor,
        new String[] { "ResId", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
