/*
 * Holds the descriptor for the SaleInfoList schema and builds it once, in the static initializer,
 * from an embedded serialized form that depends on no other file. The first three message types,
 * in declaration order, become SaleInfo, Req and Resp. For each of them a field accessor table
 * maps camel-case property names to that message's fields, and reflective access on those messages
 * goes through it. Extension registration does nothing, since the schema declares no extensions.
 */
package goods.SaleInfoList;

public final class SaleInfoListProto {
  /**
   * Private constructor: the class exposes only static members.
   */
  private SaleInfoListProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Delegates to the lite overload, whose body is empty, so either registry is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SaleInfoList_SaleInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SaleInfoList_SaleInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SaleInfoList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SaleInfoList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SaleInfoList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SaleInfoList_Resp_fieldAccessorTable;

  /**
   * The static block sets this value during class initialization, so it is already non-null by the
   * time any caller can run this method.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor, joined by string concatenation into a single array element.
    // Field numbers and types are encoded inside it, so it must change together with the accessor
    // tables below.
    String[] descriptorData = {
      "\n\030goods/SaleInfoList.proto\022\014SaleInfoList" +
      "\"\310\001\n\010SaleInfo\022\021\n\tsale_code\030\001 \001(\t\022\020\n\010sku_" +
      "code\030\002 \001(\t\022\021\n\tsale_info\030\003 \001(\t\022\020\n\010discoun" +
      "t\030\004 \001(\001\022\016\n\006review\030\005 \001(\005\022\026\n\016review_user_" +
      "id\030\006 \001(\t\022\023\n\013review_time\030\007 \001(\003\022\022\n\nstart_t" +
      "ime\030\010 \001(\003\022\020\n\010end_time\030\t \001(\003\022\017\n\007disable\030\n" +
      " \001(\005\"\234\001\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\014\n\004pag" +
      "e\030\002 \001(\005\022\021\n\tpage_size\030\003 \001(\005\022\021\n\tsale_code\030" +
      "\005 \001(\t\022\020\n\010sku_code\030\006 \001(\t\022\022\n\nstart_time\030\007 \001" +
      "(\003\022\020\n\010end_time\030\010 \001(\003\022\023\n\013review_type\030\014 \001(\005" +
      "\"A\n\004Resp\022\r\n\005total\030\001 \001(\003\022*\n\nsale_infos\030\002 " +
      "\003(\0132\026.SaleInfoList.SaleInfo29\n\005PPRpc\0220\n\005P" +
      "Call\022\021.SaleInfoList.Req\032\022.SaleInfoList.R" +
      "esp\"\0B)\n\022goods.SaleInfoListB\021SaleInfoList" +
      "ProtoP\001b\006proto3"
    };
    // The empty dependency array means the schema imports nothing. If parsing fails here, class
    // initialization fails, and every message type that uses this class fails with it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indexes 0, 1 and 2 follow message declaration order, so reordering the messages in the
    // schema requires changing these indexes.
    internal_static_SaleInfoList_SaleInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names must appear in field order and must match the getX and setX accessors that
    // reflection looks up. For example, "SaleCode" pairs with getSaleCode for the first field.
    internal_static_SaleInfoList_SaleInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SaleInfoList_SaleInfo_descriptor,
        new String[] { "SaleCode", "SkuCode", "SaleInfo", "Discount", "Review", "ReviewUserId", "ReviewTime", "StartTime", "EndTime", "Disable", });
    internal_static_SaleInfoList_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_SaleInfoList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SaleInfoList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "SaleCode", "SkuCode", "StartTime", "EndTime", "ReviewType", });
    internal_static_SaleInfoList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_SaleInfoList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SaleInfoList_Resp_descriptor,
        new String[] { "Total", "SaleInfos", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
