/*
 * Builds the protobuf file descriptor for the GetCountryDomain schema once, when the class is
 * loaded, from a serialized string. It then derives a message descriptor and a reflection accessor
 * table for each of CountryDomain, Req and Resp. The static initializer has to finish before any
 * message class reads these package-private fields. getDescriptor hands the finished file
 * descriptor to other code, such as the gRPC schema suppliers. The schema declares no extensions,
 * so both registration methods do nothing.
 */
package glbs.GetCountryDomain;

public final class GetCountryDomainProto {
  private GetCountryDomainProto() {}
  /**
   * Left empty because the schema defines no extensions; callers can still call it the same way
   * they would for any generated file.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts the full registry down to its Lite base and delegates, so both overloads behave the same
   * way, which here means doing nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Assigned only in the static block below, and each accessor table is built after its descriptor
   * because it needs that descriptor.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetCountryDomain_CountryDomain_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetCountryDomain_CountryDomain_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetCountryDomain_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetCountryDomain_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetCountryDomain_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetCountryDomain_Resp_fieldAccessorTable;

  /**
   * Returns the descriptor built in the static initializer, so it is non-null once the class has
   * finished initializing.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema is split into concatenated literals; the text must stay byte-exact, or
    // building the descriptor below fails.
    String[] descriptorData = {
      "\n\033glbs/GetCountryDomain.proto\022\020GetCount" +
      "ryDomain\"\211\001\n\rCountryDomain\022\024\n\014country_co" +
      "de\030\002 \001(\t\022\023\n\013country_num\030\003 \001(\t\022\r\n\005apigw\030\004" +
      " \001(\t\022\r\n\005iotgw\030\005 \001(\t\022\014\n\004glbs\030\006 \001(\t\022\022\n\nis_d" +
      "efault\030\007 \001(\005\022\r\n\005voice\030\010 \001(\t\"{\n\003Req\022\022\n\naccess_key\030\001 \001(\t\022" +
      "\020\n\010req_time\030\002 \001(\003\022\026\n\016access_signkey\030\003 \001(" +
      "\t\022\023\n\013country_num\030\005 \001(\t\022\022\n\nraw_ipaddr\030\006 \001" +
      "(\t\022\r\n\005voice\030\007 \001(\005\"H\n\004Resp\022\r\n\005total\030\001 \001(\003" +
      "\0221\n\010countrys\030\002 \003(\0132\037.GetCountryDomain.Co" +
      "untryDomain2A\n\005PPRpc\0228\n\005PCall\022\025.GetCount" +
      "ryDomain.Req\032\026.GetCountryDomain.Resp\"\000B0\n" +
      "\025glbs.GetCountryDomainB\025GetCountryDomain" +
      "ProtoP\001b\006proto3"
    };
    // The dependency array is empty, so the schema imports no other descriptor files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are fetched by their position in the schema: index 0 is CountryDomain, 1 is
    // Req and 2 is Resp, as the assignments below show.
    internal_static_GetCountryDomain_CountryDomain_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Camel-case property names in field order; the accessor table uses them to find the matching
    // getter and setter methods on the message and its builder, so they must match the fields
    // exactly.
    internal_static_GetCountryDomain_CountryDomain_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetCountryDomain_CountryDomain_descriptor,
        new String[] { "CountryCode", "CountryNum", "Apigw", "Iotgw", "Glbs", "IsDefault", "Voice", });
    internal_static_GetCountryDomain_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_GetCountryDomain_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetCountryDomain_Req_descriptor,
        new String[] { "AccessKey", "ReqTime", "AccessSignkey", "CountryNum", "RawIpaddr", "Voice", });
    internal_static_GetCountryDomain_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_GetCountryDomain_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetCountryDomain_Resp_descriptor,
        new String[] { "Total", "Countrys", });
  }
}
