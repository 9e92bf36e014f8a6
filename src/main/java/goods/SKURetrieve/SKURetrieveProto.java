/*
 * Holds the protobuf descriptors for the SKURetrieve schema. A static initializer parses a
 * serialized file descriptor once, when the class is loaded. It then takes four message
 * descriptors from that descriptor by position and pairs each one with a field accessor table that
 * maps reflective field access to camel-case property names. The descriptor and table fields are
 * package-private so other classes in the package can reach them, and the class-loading order
 * ensures they are filled before any outside access.
 */
package goods.SKURetrieve;

public final class SKURetrieveProto {
  /**
   * The class holds only static members, so the private constructor keeps it from being
   * instantiated.
   */
  private SKURetrieveProto() {}
  /**
   * The schema declares no extensions, so this overload leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The full registry is a subtype of the lite one, so the cast routes this call to the empty
    // overload above instead of recursing into this method.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SKURetrieve_Sale_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SKURetrieve_Sale_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SKURetrieve_SkuInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SKURetrieve_SkuInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SKURetrieve_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SKURetrieve_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SKURetrieve_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SKURetrieve_Resp_fieldAccessorTable;

  /**
   * The static block assigns the field before anything else reads it, and the block runs on first
   * access to the class, so callers get the parsed descriptor.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // This is the schema in serialized form, split into concatenated literals. A change to message
    // order or field names here must be matched by the positional lookups and name arrays below.
    String[] descriptorData = {
      "\n\027goods/SKURetrieve.proto\022\013SKURetrieve\"\262" +
      "\001\n\004Sale\022\022\n\nstart_time\030\001 \001(\003\022\020\n\010end_time" +
      "\030\002 \001(\003\022\021\n\tsale_info\030\003 \001(\t\022\021\n\tsale_code\030" +
      "\004 \001(\t\022\020\n\010discount\030\005 \001(\001\022\016\n\006review\030\006 \001(\005" +
      "\022\026\n\016review_user_id\030\007 \001(\t\022\023\n\013review_time" +
      "\030\010 \001(\003\022\017\n\007disable\030\t \001(\005\"\322\002\n\007SkuInfo\022\020\n\b" +
      "org_code\030\001 \001(\t\022\020\n\010sku_code\030\002 \001(\t\022\020\n\010spu_c" +
      "ode\030\003 \001(\t\022\014\n\004name\030\004 \001(\t\022\017\n\007country\030\005 \003(\t" +
      "\022\r\n\005price\030\006 \001(\001\022\014\n\004unit\030\007 \001(\t\022\027\n\017service" +
      "_timesec\030\010 \001(\005\022\021\n\tbase_info\030\t \001(\t\022\024\n\014det" +
      "ails_info\030\n \001(\t\022 \n\005sales\030\013 \001(\0132\021.SKURetr" +
      "ieve.Sale\022\016\n\006review\030\014 \001(\005\022\026\n\016review_user" +
      "_id\030\r \001(\t\022\023\n\013review_time\030\016 \001(\003\022\017\n\007disabl" +
      "e\030\017 \001(\005\022\021\n\tbind_type\030\020 \001(\005\022\020\n\010bind_num\030\021" +
      " \001(\005\"\251\001\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\014\n\004pa" +
      "ge\030\002 \001(\005\022\021\n\tpage_size\030\003 \001(\005\022\020\n\010org_code\030" +
      "\004 \001(\t\022\020\n\010sku_code\030\005 \001(\t\022\020\n\010spu_code\030\006 \001(" +
      "\t\022\017\n\007country\030\013 \003(\t\022\023\n\013review_type\030\014 \001(\005\022" +
      "\017\n\007disable\030\017 \001(\005\"9\n\004Resp\022\r\n\005total\030\001 \001(\003\022\"" +
      "\n\004skus\030\002 \003(\0132\024.SKURetrieve.SkuInfo2\067\n\005PP" +
      "Rpc\022.\n\005PCall\022\020.SKURetrieve.Req\032\021.SKURetr" +
      "ieve.Resp\"\000B\'\n\021goods.SKURetrieveB\020SKUR" +
      "etrieveProtoP\001b\006proto3"
    };
    // The empty dependency array means the schema imports no other descriptor files. Malformed
    // data would fail here, during class initialization.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are looked up by their position in declaration order. Indexes 0 to 3 must
    // match the order of messages inside the serialized data.
    internal_static_SKURetrieve_Sale_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The array has one camel-case property name per field, in field-number order. The accessor
    // table uses these names to find accessor methods by reflection, so a misspelled entry breaks
    // reflective access to that field.
    internal_static_SKURetrieve_Sale_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKURetrieve_Sale_descriptor,
        new String[] { "StartTime", "EndTime", "SaleInfo", "SaleCode", "Discount", "Review", "ReviewUserId", "ReviewTime", "Disable", });
    internal_static_SKURetrieve_SkuInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // There are seventeen names, one for each SkuInfo field. Country is a repeated string and
    // Sales is a nested message, and the table reaches them through list and message accessors.
    internal_static_SKURetrieve_SkuInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKURetrieve_SkuInfo_descriptor,
        new String[] { "OrgCode", "SkuCode", "SpuCode", "Name", "Country", "Price", "Unit", "ServiceTimesec", "BaseInfo", "DetailsInfo", "Sales", "Review", "ReviewUserId", "ReviewTime", "Disable", "BindType", "BindNum", });
    internal_static_SKURetrieve_Req_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // The Req table lists nine names, covering the request's paging fields and filter fields.
    internal_static_SKURetrieve_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKURetrieve_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "OrgCode", "SkuCode", "SpuCode", "Country", "ReviewType", "Disable", });
    internal_static_SKURetrieve_Resp_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Resp has two properties: a total count and the repeated Skus list.
    internal_static_SKURetrieve_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKURetrieve_Resp_descriptor,
        new String[] { "Total", "Skus", });
  }
}
