/*
 * Builds the protobuf file descriptor for the payment service list schema once, when the class
 * loads, and caches a message descriptor and a reflection accessor table for each of five
 * messages: ServiceInfo, ServiceOrderInfo, ServiceSkuInfo, Req and Resp. The static block parses
 * the embedded serialized schema against the descriptor of common.pay.payProto. It then takes each
 * message type by its position and pairs it with the camel-case names of its fields. PPRpcGrpc
 * reads getDescriptor to look up the PPRpc service and its methods.
 */
package payment.PMServiceList;

public final class PMServiceListProto {
  /**
   * Private constructor, so the class is never instantiated and serves only as a holder of static
   * schema state.
   */
  private PMServiceListProto() {}
  /**
   * The body is empty, so the registry is left unchanged; the full-registry overload below
   * delegates here and does nothing either.
   */
  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the lite overload; without it the call would resolve to this same method
    // and recurse forever.
    registerAllExtensions(
            (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor/accessor-table pair is assigned exactly once in the static block, so both are
   * non-null once class initialization has finished.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PMServiceList_ServiceInfo_descriptor;
  /**
   * An accessor table maps field names to the generated getters and setters so reflection-based
   * code can read and write fields by descriptor.
   */
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PMServiceList_ServiceInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PMServiceList_ServiceOrderInfo_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PMServiceList_ServiceOrderInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PMServiceList_ServiceSkuInfo_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PMServiceList_ServiceSkuInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PMServiceList_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PMServiceList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PMServiceList_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PMServiceList_Resp_fieldAccessorTable;

  /**
   * Returns the descriptor built in the static block; any caller runs that block first, because
   * the call triggers class initialization.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema is split across concatenated literals and must stay byte-exact;
    // editing any character changes or breaks the parsed schema.
    String[] descriptorData = {
      "\n\033payment/PMServiceList.proto\022\rPMService" +
      "List\032\020common/pay.proto\"\242\003\n\013ServiceInfo\022" +
      "\022\n\nservice_id\030\001 \001(\t\022\024\n\014service_type\030\002 \001" +
      "(\005\022\025\n\rservice_group\030\003 \001(\005\022\024\n\014expired_ti" +
      "me\030\004 \001(\003\022\017\n\007is_gift\030\005 \001(\005\022\022\n\nno_expired" +
      "\030\006 \001(\005\022\016\n\006status\030\007 \001(\005\022\020\n\010can_bind\030\010 \001(\005" +
      "\022\r\n\005grade\030\t \001(\005\022\023\n\013subordinate\030\n \001(\005\022\023\n\013" +
      "pre_service\030\013 \001(\t\022\034\n\tbind_info\030\014 \001(\0132\t.B" +
      "indInfo\0223\n\norder_info\030\r \001(\0132\037.PMServiceL" +
      "ist.ServiceOrderInfo\022/\n\010sku_info\030\016 \001(\0132\035" +
      ".PMServiceList.ServiceSkuInfo\022\022\n\nstart_t" +
      "ime\030\017 \001(\003\022\017\n\007expired\030\020 \001(\005\022\023\n\013serviceMo" +
      "de\030\021 \001(\005\"4\n\020ServiceOrderInfo\022\020\n\010order_id" +
      "\030\001 \001(\t\022\016\n\006is_sub\030\002 \001(\005\"\320\001\n\016ServiceSkuInf" +
      "o\022\016\n\006sku_id\030\001 \001(\t\022\r\n\005title\030\002 \001(\t\022\016\n\006spu_i" +
      "d\030\003 \001(\t\022\020\n\010spu_type\030\004 \001(\005\022\021\n\tspu_level\030\005 " +
      "\001(\005\022\021\n\tsku_level\030\006 \001(\005\022\016\n\006is_sub\030\007 \001(\005\022\037\n" +
      "\027overdue_clear_data_time\030\010 \001(\005\022\023\n\013model_" +
      "codes\030\t \003(\t\022\021\n\tkeep_time\030\n \001(\005\"\251\002\n\003Req\022\024\n" +
      "\faccess_token\030\001 \001(\t\022\014\n\004page\030\002 \001(\r\022\021\n\tpag" +
      "e_size\030\003 \001(\r\022\022\n\nservice_id\030\004 \001(\t\022\024\n\fservi" +
      "ce_type\030\005 \001(\005\022\025\n\rservice_group\030\006 \001(\005\022\017\n" +
      "\007is_gift\030\007 \001(\005\022\022\n\nno_expired\030\010 \001(\005\022\016\n\006" +
      "status\030\t \001(\005\022\020\n\010can_bind\030\n \001(\005\022\r\n\005grade\030" +
      "\013 \001(\005\022\034\n\tbind_info\030\014 \001(\0132\t.BindInfo\022\030\n\020s" +
      "erviceQueryType\030\r \001(\005\022\034\n\024is_sku_model_enabl" +
      "ed\030\016 \001(\005\"?\n\004Resp\022\r\n\005total\030\001 \001(\003\022(\n\004info\030\002 \003(" +
      "\0132\032.PMServiceList.ServiceInfo2;\n\005PPRpc\0222" +
      "\n\005PCall\022\022.PMServiceList.Req\032\023.PMServiceL" +
      "ist.Resp\"\000B?\n\025payment.PMServiceListB\022PMSe" +
      "rviceListProtoP\001Z\020./;PMServiceListb\006prot" +
      "o3"
    };
    // Parses the bytes and resolves type references against the listed dependency; a parse or link
    // failure throws inside the static block and surfaces as ExceptionInInitializerError.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
        descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.pay.payProto.getDescriptor(),
        });
    // Index 0 depends on the order in which messages are declared in the serialized schema;
    // reordering them would pair the wrong descriptor with these field names.
    internal_static_PMServiceList_ServiceInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Seventeen names, in field order; the table derives accessor names from them, so ServiceId
    // maps to getServiceId.
    internal_static_PMServiceList_ServiceInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PMServiceList_ServiceInfo_descriptor,
        new String[] { "ServiceId", "ServiceType", "ServiceGroup", "ExpiredTime", "IsGift", "NoExpired", "Status", "CanBind", "Grade", "Subordinate", "PreService", "BindInfo", "OrderInfo", "SkuInfo", "StartTime", "Expired", "ServiceMode", });
    // Index 1 is the second message in declaration order.
    internal_static_PMServiceList_ServiceOrderInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PMServiceList_ServiceOrderInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PMServiceList_ServiceOrderInfo_descriptor,
        new String[] { "OrderId", "IsSub", });
    internal_static_PMServiceList_ServiceSkuInfo_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Ten names for ServiceSkuInfo; their order must follow the field order of that message's
    // descriptor.
    internal_static_PMServiceList_ServiceSkuInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PMServiceList_ServiceSkuInfo_descriptor,
        new String[] { "SkuId", "Title", "SpuId", "SpuType", "SpuLevel", "SkuLevel", "IsSub", "OverdueClearDataTime", "ModelCodes", "KeepTime", });
    internal_static_PMServiceList_Req_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Fourteen names, matching the getters declared in ReqOrBuilder; AccessToken, for example,
    // resolves to getAccessToken.
    internal_static_PMServiceList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PMServiceList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "ServiceId", "ServiceType", "ServiceGroup", "IsGift", "NoExpired", "Status", "CanBind", "Grade", "BindInfo", "ServiceQueryType", "IsSkuModelEnabled", });
    internal_static_PMServiceList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Resp carries two fields, so this table holds only two names.
    internal_static_PMServiceList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PMServiceList_Resp_descriptor,
        new String[] { "Total", "Info", });
    // Calls the dependency's getDescriptor again after linking and discards the result; the call
    // makes sure that class has finished its own static initialization.
    common.pay.payProto.getDescriptor();
  }
}
