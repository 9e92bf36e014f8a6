/*
 * Holds the protobuf file descriptor for the SLConfigGet schema, plus the descriptor and
 * reflection accessor table for each of its PwdconfInfo, Req and Resp messages. A static
 * initializer parses the embedded serialized schema once at class load. It then picks each message
 * type by its position in the file and pairs it with the Java property names used for reflective
 * field access.
 */
package smartlock.SLConfigGet;

public final class SLConfigGetProto {
  private SLConfigGetProto() {}
  /**
   * The schema declares no extensions, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The full registry is a subtype of the lite one, so the cast always succeeds and both overloads
   * do the same thing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SLConfigGet_PwdconfInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SLConfigGet_PwdconfInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SLConfigGet_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SLConfigGet_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SLConfigGet_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SLConfigGet_Resp_fieldAccessorTable;

  /**
   * Any call here first triggers class initialization, so the static block below has already
   * filled the descriptor.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The schema is kept as one serialized descriptor in string form, split across concatenated
    // literals, and is passed to the builder unchanged.
    String[] descriptorData = {
      "\n\033smartlock/SLConfigGet.proto\022\013SLConfigG" +
      "et\"\237\001\n\013PwdconfInfo\022\017\n\007pwd_idx\030\001 \001(\005\022\020\n\010p" +
      "wd_type\030\002 \001(\005\022\020\n\010pwd_role\030\003 \001(\005\022\020\n\010pwd_" +
      "name\030\007 \001(\t\022\017\n\007pwd_src\030\n \001(\005\022\014\n\004cuid\030\013 \001" +
      "(\003\022\025\n\rcuid_fullname\030\014 \001(\t\022\023\n\013cuid_mobile" +
      "\030\r \001(\t\"W\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003" +
      "did\030\002 \001(\t\022\f\n\004sdid\030\003 \001(\t\022\014\n\004page\030\013 \001(\005\022\021\n" +
      "\tpage_size\030\014 \001(\005\"B\n\004Resp\022\r\n\005total\030\002 \001(\003\022" +
      "+\n\tpwd_lists\030\001 \003(\0132\030.SLConfigGet.Pwdconf" +
      "Info27\n\005PPRpc\022.\n\005PCall\022\020.SLConfigGet.Req" +
      "\032\021.SLConfigGet.Resp\"\0B;\n\025smartlock.SLConfi" +
      "gGetB\020SLConfigGetProtoP\001Z\016./;SLConfigGet" +
      "b\006proto3"
    };
    // The empty array means this schema depends on no other descriptor files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indices 0, 1 and 2 follow the order in which the messages are declared in the schema, so
    // reordering them there would shift these lookups.
    internal_static_SLConfigGet_PwdconfInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The table pairs each name with the field at the same position in the descriptor, so the list
    // must match both the field count and the field order.
    internal_static_SLConfigGet_PwdconfInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SLConfigGet_PwdconfInfo_descriptor,
        new String[] { "PwdIdx", "PwdType", "PwdRole", "PwdName", "PwdSrc", "Cuid", "CuidFullname", "CuidMobile", });
    internal_static_SLConfigGet_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_SLConfigGet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SLConfigGet_Req_descriptor,
        new String[] { "AccessToken", "Did", "Sdid", "Page", "PageSize", });
    internal_static_SLConfigGet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_SLConfigGet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SLConfigGet_Resp_descriptor,
        new String[] { "Total", "PwdLists", });
  }


  // @@protoc_insertion_point(outer_class_scope)
}
