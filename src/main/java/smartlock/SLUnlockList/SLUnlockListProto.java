/*
 * Parses an embedded serialized protobuf schema for the unlock-list messages into a file
 * descriptor once, when the class initializes. It then publishes each message type's descriptor
 * and reflection accessor table as package-visible static fields. The static block must run in
 * order: first the file descriptor, then each message descriptor looked up by its position, then
 * the accessor table built from that descriptor. The schema is built with no dependency files and
 * declares no extensions.
 */
package smartlock.SLUnlockList;

import com.google.protobuf.Descriptors;

public final class SLUnlockListProto {
  /**
   * Assigned only in the static block, so getDescriptor returns it non-null to any caller once
   * class initialization has finished.
   */
  private static Descriptors.FileDescriptor
    descriptor;

  private SLUnlockListProto() {}

  /**
   * The schema declares no extensions, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the lite overload, so the full-registry call also registers nothing.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SLUnlockList_UnlockInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SLUnlockList_UnlockInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SLUnlockList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SLUnlockList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SLUnlockList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SLUnlockList_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  static {
    // Byte-exact serialized schema split across string literals; each escape stands for one raw
    // byte, so changing any of them changes what is parsed.
    String[] descriptorData = {
      "\n\034smartlock/SLUnlockList.proto\022\014SLUnlock" +
      "List\"\223\001\n\nUnlockInfo\022\013\n\003did\030\002 \001(\t\022\014\n\004sdid" +
      "\030\003 \001(\t\022\020\n\010pwd_role\030\004 \001(\005\022\020\n\010pwd_name\030\007 \001" +
      "(\t\022\023\n\013utc_timesec\030\010 \001(\003\022\016\n\006status\030\t \001(\005\022\017" +
      "\n\007pwd_idx\030\n \001(\005\022\020\n\010pwd_type\030\013 \001(\005\"}\n\003Req\022" +
      "\024\n\014access_token\030\001 \001(\t\022\013\n\003did\030\002 \001(\t\022\014\n\004sd" +
      "id\030\003 \001(\t\022\014\n\004page\030\013 \001(\005\022\021\n\tpage_size\030\014 \001(\005" +
      "\022\022\n\nstart_time\030\r \001(\003\022\020\n\010end_time\030\016 \001(\003\">\n" +
      "\004Resp\022\r\n\005total\030\001 \001(\005\022\'\n\005lists\030\002 \003(\0132\030.SLUn" +
      "lockList.UnlockInfo29\n\005PPRpc\0220\n\005PCall\022\021.SL" +
      "UnlockList.Req\032\022.SLUnlockList.Resp\"\0B>\n\026sma" +
      "rtlock.SLUnlockListB\021SLUnlockListProtoP\001Z\017" +
      "./;SLUnlockListb\006proto3"
    };
    // The empty dependency array means the schema may import no other file; malformed bytes make
    // class initialization itself fail.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Indexes 0, 1 and 2 follow the order in which message types are declared in the serialized
    // schema, not their names, so the three descriptor fields depend on that order.
    internal_static_SLUnlockList_UnlockInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Eight names in field declaration order; each is the camel-case stem the table uses to find
    // accessors, so Did maps to getDid and PwdRole to getPwdRole.
    internal_static_SLUnlockList_UnlockInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SLUnlockList_UnlockInfo_descriptor,
        new String[] { "Did", "Sdid", "PwdRole", "PwdName", "UtcTimesec", "Status", "PwdIdx", "PwdType", });
    internal_static_SLUnlockList_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_SLUnlockList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SLUnlockList_Req_descriptor,
        new String[] { "AccessToken", "Did", "Sdid", "Page", "PageSize", "StartTime", "EndTime", });
    internal_static_SLUnlockList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_SLUnlockList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SLUnlockList_Resp_descriptor,
        new String[] { "Total", "Lists", });
  }
}
