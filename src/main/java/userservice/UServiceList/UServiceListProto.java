/*
 * Holds the protobuf schema for three message types as serialized descriptor bytes and turns it
 * into live descriptors once, when the class loads. The static block parses the bytes into a file
 * descriptor, then takes each message type by its position and pairs it with a field accessor
 * table that reflection-based message code reads. The descriptor field must be set before any
 * lookup, so the order of steps in the static block matters. getDescriptor hands the finished file
 * descriptor to other code.
 */
package userservice.UServiceList;

public final class UServiceListProto {
  private UServiceListProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casting the registry to its Lite type sends both overloads into the empty one, so neither call
   * adds anything to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and accessor-table pair is written once in the static block and then read
   * package-wide without further synchronization.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UServiceList_ServiceInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UServiceList_ServiceInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UServiceList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UServiceList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UServiceList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UServiceList_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor is split into string pieces that are joined together; its
    // bytes must stay as they are, because any change alters the schema parsed below.
    String[] descriptorData = {
      "\n\036userservice/UServiceList.proto\022\014UServi" +
      "ceList\"\235\002\n\013ServiceInfo\022\022\n\nservice_id\030\001 \001" +
      "(\t\022\024\n\014service_type\030\002 \001(\005\022\025\n\rservice_grou" +
      "p\030\003 \001(\005\022\021\n\tbind_type\030\004 \001(\005\022\022\n\nbind_valu" +
      "e\030\005 \001(\t\022\017\n\007is_gift\030\006 \001(\005\022\022\n\nno_expired\030" +
      "\007 \001(\005\022\016\n\006status\030\010 \001(\005\022\r\n\005grade\030\t \001(\005\022\023\n\013" +
      "subordinate\030\n \001(\005\022\023\n\013pre_service\030\013 \001(\t\022\020" +
      "\n\border_id\030\014 \001(\t\022\020\n\bsku_code\030\r \001(\t\022\024\n\fex" +
      "pired_time\030\016 \001(\003\"\331\001\n\003Req\022\024\n\faccess_token" +
      "\030\001 \001(\t\022\014\n\004page\030\002 \001(\r\022\021\n\tpage_size\030\003 \001(\r" +
      "\022\022\n\nservice_id\030\004 \001(\t\022\024\n\014service_type\030\005 " +
      "\001(\005\022\025\n\rservice_group\030\006 \001(\005\022\021\n\tbind_type\030" +
      "\007 \001(\005\022\022\n\nbind_value\030\010 \001(\t\022\017\n\007is_gift\030\t \001" +
      "(\005\022\022\n\nno_expired\030\n \001(\005\022\016\n\006status\030\013 \001(\005\"?" +
      "\n\004Resp\022\r\n\005total\030\001 \001(\003\022(\n\005infos\030\002 \003(\0132\031.U" +
      "ServiceList.ServiceInfo29\n\005PPRpc\0220\n\005PCal" +
      "l\022\021.UServiceList.Req\032\022.UServiceList.Resp" +
      "\"\000B@\n\030userservice.UServiceListB\021UServiceL" +
      "istProtoP\001Z\017./;UServiceListb\006proto3"
    };
    // The empty dependency array means the schema is built without importing any other proto file.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are taken by index, so 0, 1 and 2 depend on the order in which the messages
    // appear in the serialized data.
    internal_static_UServiceList_ServiceInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names list each field in camel case, in the schema's declared order, and are used to
    // find accessor methods by name; for example, ServiceId maps to getServiceId, so a missing or
    // reordered entry breaks reflective access.
    internal_static_UServiceList_ServiceInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UServiceList_ServiceInfo_descriptor,
        new String[] { "ServiceId", "ServiceType", "ServiceGroup", "BindType", "BindValue", "IsGift", "NoExpired", "Status", "Grade", "Subordinate", "PreService", "OrderId", "SkuCode", "ExpiredTime", });
    internal_static_UServiceList_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_UServiceList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UServiceList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "ServiceId", "ServiceType", "ServiceGroup", "BindType", "BindValue", "IsGift", "NoExpired", "Status", });
    internal_static_UServiceList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Resp has only two entries, Total and Infos, and they must match the fields of message type
    // 2.
    internal_static_UServiceList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UServiceList_Resp_descriptor,
        new String[] { "Total", "Infos", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
