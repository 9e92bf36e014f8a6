/*
 * Builds, once at class load, the protobuf file descriptor for three message types and the
 * reflection tables that map each type's fields to accessor names. The static block parses the
 * embedded serialized descriptor, takes the message types by index 0, 1 and 2, and pairs each with
 * its field-name array. getDescriptor hands out the shared descriptor to anything that needs
 * schema lookup, such as the message classes' reflection.
 */
package goods.SaleInfoSetHistory;

public final class SaleInfoSetHistoryProto {
  private SaleInfoSetHistoryProto() {}
  /**
   * The body is empty, so calling this adds nothing to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The full registry is a subtype of the lite one; the cast selects the lite overload instead
    // of calling this method again, which would recurse without end.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SaleInfoSetHistory_History_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SaleInfoSetHistory_History_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SaleInfoSetHistory_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SaleInfoSetHistory_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SaleInfoSetHistory_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SaleInfoSetHistory_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split into string pieces joined with +, and its characters must
    // stay exactly as written, because any change alters or breaks the parsed message types.
    String[] descriptorData = {
      "\n\036goods/SaleInfoSetHistory.proto\022\022SaleIn" +
      "foSetHistory\"f\n\007History\022\017\n\007user_id\030\001 \001(\t" +
      "\022\021\n\tsale_code\030\002 \001(\t\022\020\n\010set_type\030\003 \001(\005\022\020\n" +
      "\010set_info\030\004 \001(\t\022\023\n\013create_time\030\005 \001(\003\"\230\001" +
      "\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\014\n\004page\030\002 \001(" +
      "\005\022\021\n\tpage_size\030\003 \001(\005\022\017\n\007user_id\030\004 \001(\t\022\021\n" +
      "\tsale_code\030\005 \001(\t\022\020\n\010set_type\030\006 \001(\005\022\022\n\nst" +
      "rat_time\030\007 \001(\003\022\020\n\010end_time\030\010 \001(\003\"C\n\004Resp" +
      "\022\r\n\005total\030\001 \001(\003\022,\n\007history\030\002 \003(\0132\033.SaleI" +
      "nfoSetHistory.History2E\n\005PPRpc\022<\n\005PCall\022" +
      "\027.SaleInfoSetHistory.Req\032\030.SaleInfoSetHi" +
      "story.Resp\"\000B5\n\030goods.SaleInfoSetHistory" +
      "B\027SaleInfoSetHistoryProtoP\001b\006proto3"
    };
    // The dependency array is empty, so parsing succeeds only if the descriptor refers to no types
    // from other proto files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is the first message type in declaration order; the indexes here must follow that
    // order or each accessor table is paired with the wrong type.
    internal_static_SaleInfoSetHistory_History_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is joined with prefixes such as get and set to find the message class's methods by
    // reflection, and the array order must match the field order of the History descriptor.
    internal_static_SaleInfoSetHistory_History_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SaleInfoSetHistory_History_descriptor,
        new String[] { "UserId", "SaleCode", "SetType", "SetInfo", "CreateTime", });
    // Index 1 is the second declared message type, Req.
    internal_static_SaleInfoSetHistory_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // StratTime is looked up as spelled, so renaming the message's accessor without changing this
    // entry breaks reflection for that field.
    internal_static_SaleInfoSetHistory_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SaleInfoSetHistory_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "UserId", "SaleCode", "SetType", "StratTime", "EndTime", });
    // Index 2 is the third declared message type, Resp, whose table lists two fields.
    internal_static_SaleInfoSetHistory_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_SaleInfoSetHistory_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SaleInfoSetHistory_Resp_descriptor,
        new String[] { "Total", "History", });
  }
}
