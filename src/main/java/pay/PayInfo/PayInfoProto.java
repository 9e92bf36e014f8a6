/*
 * Holds the protobuf file descriptor, together with the per-message descriptors and field accessor
 * tables that give Req and Resp reflection. A static initializer builds all of them once, when the
 * class loads. getDescriptor then returns the cached descriptor, and PPRpcGrpc's descriptor
 * suppliers reach the PPRpc service through it.
 */
package pay.PayInfo;

public final class PayInfoProto {
  private PayInfoProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Delegates to the lite overload, which adds nothing, so both overloads leave the registry
   * unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * These are package-private so the message classes in this package can read them.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PayInfo_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PayInfo_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PayInfo_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PayInfo_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema is split into concatenated literals and parsed exactly as written. Any
    // edit must keep it a valid serialized descriptor.
    String[] descriptorData = {
      "\n\021pay/PayInfo.proto\022\007PayInfo\"-\n\003Req\022\024\n\014a" +
      "ccess_token\030\001 \001(\t\022\020\n\border_id\030\013 \001(\t\"\203\002\n" +
      "\004Resp\022\020\n\border_id\030\001 \001(\t\022\023\n\013order_price\030\002" +
      " \001(\001\022\022\n\norder_unit\030\003 \001(\t\022\016\n\006is_sub\030\004 \001(" +
      "\005\022\024\n\ftrade_status\030\005 \001(\005\022\020\n\010pay_type\030\006 \001(" +
      "\005\022\021\n\tpay_price\030\007 \001(\001\022\020\n\010pay_rate\030\010 \001(\001\022\023" +
      "\n\013pay_account\030\t \001(\t\022\020\n\010pay_unit\030\n \001(\t\022\020" +
      "\n\010pay_time\030\013 \001(\003\022\025\n\ris_production\030\014 \001(\005\022" +
      "\023\n\013receipt_url\030\r \001(\t2/\n\005PPRpc\022&\n\005PCall\022" +
      "\014.PayInfo.Req\032\r.PayInfo.Resp\"\0B\035\n\013pay.Pay" +
      "InfoB\014PayInfoProtoP\001b\006proto3"
    };
    // The empty dependency array means the schema imports no other proto files. This must run
    // before the lookups below, because they call getDescriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indexes 0 and 1 follow the order in which the messages are declared in the schema, with Req
    // first and Resp second.
    internal_static_PayInfo_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are camel-case field names in field order, and they drive the reflective
    // accessors. For example, "OrderId" maps to getOrderId.
    internal_static_PayInfo_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PayInfo_Req_descriptor,
        new String[] { "AccessToken", "OrderId", });
    internal_static_PayInfo_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // This table's thirteen names must stay in the same order as Resp's fields, or reflective
    // access would pair the wrong accessor with a field.
    internal_static_PayInfo_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PayInfo_Resp_descriptor,
        new String[] { "OrderId", "OrderPrice", "OrderUnit", "IsSub", "TradeStatus", "PayType", "PayPrice", "PayRate", "PayAccount", "PayUnit", "PayTime", "IsProduction", "ReceiptUrl", });
  }

}
