/*
 * Holds the protobuf schema for GetMsgList: the parsed file descriptor, plus a descriptor and
 * field accessor table for each of the message types MsgInfo, Req and Resp. A static initializer
 * parses the embedded serialized descriptor once, when the class loads. It then takes message
 * types 0, 1 and 2 and pairs each with its list of camel-case field names. Other classes in the
 * package read these package-private fields and getDescriptor(). The extension registration
 * methods add nothing.
 */
package push.GetMsgList;

public final class GetMsgListProto {
  private GetMsgListProto() {}

  /**
   * Assigned once in the static block, and getDescriptor() returns it, so it must be set before
   * the per-message lookups below, which call getDescriptor().
   */
  private static com.google.protobuf.Descriptors.FileDescriptor
    descriptor;

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetMsgList_MsgInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetMsgList_MsgInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetMsgList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetMsgList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetMsgList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetMsgList_Resp_fieldAccessorTable;

  static {
    // The serialized descriptor is split into concatenated literals only for length, and it is
    // parsed as the single array element.
    String[] descriptorData = {
      "\n\025push/GetMsgList.proto\022\nGetMsgList\"\262\001\n\007" +
      "MsgInfo\022\016\n\006msg_id\030\001 \001(\t\022\021\n\tmsg_title\030\002 \001" +
      "(\t\022\023\n\013msg_content\030\003 \001(\t\022\023\n\013msg_extinfo\030\004" +
      " \001(\t\022\022\n\nmsg_status\030\005 \001(\005\022\017\n\007msg_url\030\006 \001(" +
      "\t\022\020\n\010msg_type\030\007 \001(\005\022\021\n\ttimestamp\030\010 \001(\003\022\020" +
      "\n\010event_id\030\t \001(\005\"\206\001\n\003Req\022\024\n\faccess_token" +
      "\030\001 \001(\t\022\014\n\004page\030\005 \001(\r\022\021\n\tpage_size\030\006 \001(\r\022" +
      "\020\n\010msg_type\030\007 \001(\005\022\020\n\010event_id\030\010 \003(\005\022\022\n\ns" +
      "tart_time\030\t \001(\003\022\020\n\010end_time\030\n \001(\003\"8\n\004Res" +
      "p\022\r\n\005total\030\001 \001(\003\022!\n\004msgs\030\002 \003(\0132\023.GetMsgL" +
      "ist.MsgInfo25\n\005PPRpc\022,\n\005PCall\022\017.GetMsgLi" +
      "st.Req\032\020.GetMsgList.Resp\"\000B3\n\017push.GetMsg" +
      "ListB\017GetMsgListProtoP\001Z\r./;GetMsgListb\006" +
      "proto3"
    };
    // The empty dependency array means no other proto file is needed to resolve this one; if
    // parsing throws here, initialization of the whole class fails.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are indexed in declaration order, so MsgInfo must stay at 0, Req at 1 and Resp
    // at 2; reordering the schema without changing these indices would pair descriptors with the
    // wrong accessor tables.
    internal_static_GetMsgList_MsgInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names must be the accessor stems in the same order as the fields in the descriptor, so
    // that reflection finds getMsgId, getMsgTitle and the rest for each field.
    internal_static_GetMsgList_MsgInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetMsgList_MsgInfo_descriptor,
        new java.lang.String[] { "MsgId", "MsgTitle", "MsgContent", "MsgExtinfo", "MsgStatus", "MsgUrl", "MsgType", "Timestamp", "EventId", });
    internal_static_GetMsgList_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_GetMsgList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetMsgList_Req_descriptor,
        new java.lang.String[] { "AccessToken", "Page", "PageSize", "MsgType", "EventId", "StartTime", "EndTime", });
    internal_static_GetMsgList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_GetMsgList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetMsgList_Resp_descriptor,
        new java.lang.String[] { "Total", "Msgs", });
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * The body is empty, so the registry is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts the full registry to the lite overload, so both overloads behave the same way.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
}
