/*
 * Builds, once per class load, the protobuf descriptor for the PMGiftList schema and exposes it to
 * message classes and to the RPC stubs. The static block parses the serialized descriptor text
 * against its one dependency, then takes the message types by position and pairs each with a
 * field-accessor table. The reflection-based accessors of the message classes rely on those
 * tables, so the index order and the field-name order must match the serialized schema.
 */
package payment.PMGiftList;

public final class PMGiftListProto {
  /**
   * Holds only static state, so it is never instantiated.
   */
  private PMGiftListProto() {}
  /**
   * The schema declares no extensions, so this registers nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the lite overload, which is also a no-op.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PMGiftList_GiftInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PMGiftList_GiftInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PMGiftList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PMGiftList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PMGiftList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PMGiftList_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned exactly once in the static block; getDescriptor returns it from then on.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\030payment/PMGiftList.proto\022\nPMGiftList\032\020c" +
      "ommon/pay.proto\"\347\001\n\010GiftInfo\022\017\n\007gift_id\030" +
      "\001 \001(\t\022\021\n\tgift_type\030\002 \001(\005\022\021\n\tbind_type\030\003 " +
      "\001(\005\022\016\n\006sku_id\030\004 \001(\t\022\r\n\005title\030\005 \001(\t\022\022\n\nst" +
      "art_time\030\006 \001(\003\022\020\n\010end_time\030\007 \001(\003\022\017\n\007rema" +
      "rks\030\010 \001(\t\022\017\n\007is_test\030\t \001(\005\022\020\n\010spu_type\030\n" +
      " \003(\005\022\024\n\014service_type\030\013 \001(\005\022\025\n\rservice_g" +
      "roup\030\014 \001(\005\"]\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022" +
      "\021\n\tgift_type\030\002 \001(\005\022\034\n\tbind_info\030\003 \001(\0132\t." +
      "BindInfo\022\017\n\007is_test\030\004 \001(\005\"+\n\004Resp\022#\n\005gif" +
      "ts\030\001 \003(\0132\024.PMGiftList.GiftInfo25\n\005PPRpc\022," +
      "\n\005PCall\022\017.PMGiftList.Req\032\020.PMGiftList.Re" +
      "sp\"\000B6\n\022payment.PMGiftListB\017PMGiftListPro" +
      "toP\001Z\r./;PMGiftListb\006proto3"
    };
    // Parses the concatenated pieces into a file descriptor, resolving imports against the
    // supplied dependency descriptors, which must cover every file the serialized schema imports.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.pay.payProto.getDescriptor(),
        });
    // Message types come back in declaration order, so indexes 0, 1 and 2 must stay aligned with
    // the order in the serialized schema.
    internal_static_PMGiftList_GiftInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is a camel-case property that reflection maps to get/set accessors; the twelve
    // entries follow field order and must match the GiftInfoOrBuilder getters.
    internal_static_PMGiftList_GiftInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PMGiftList_GiftInfo_descriptor,
        new String[] { "GiftId", "GiftType", "BindType", "SkuId", "Title", "StartTime", "EndTime", "Remarks", "IsTest", "SpuType", "ServiceType", "ServiceGroup", });
    internal_static_PMGiftList_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PMGiftList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PMGiftList_Req_descriptor,
        new String[] { "AccessToken", "GiftType", "BindInfo", "IsTest", });
    internal_static_PMGiftList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_PMGiftList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PMGiftList_Resp_descriptor,
        new String[] { "Gifts", });
    // Touches the dependency again so its static initialization has surely run; the returned value
    // is discarded.
    common.pay.payProto.getDescriptor();
  }
}
