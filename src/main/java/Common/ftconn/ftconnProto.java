/*
 * Builds the protobuf file descriptor for six message types once, when the class loads, along with
 * the reflection tables their message classes use to reach fields by name. The static block parses
 * the serialized descriptor data first. It then takes each message type by its position and pairs
 * it with the camel-case names of its fields in a FieldAccessorTable. The package-private
 * descriptor and table fields are read by other classes in the package, so those classes rely on
 * this class being initialized first.
 */
package common.ftconn;

public final class ftconnProto {
  /**
   * The private constructor blocks instances, since the class holds only static state.
   */
  private ftconnProto() {}
  /**
   * The body is empty because no extensions are registered, so the registry is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts to the lite type and delegates, which is valid because ExtensionRegistry extends
   * ExtensionRegistryLite, so both overloads behave the same.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Assigned once in the static block and read by the Natinfo message class.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_Natinfo_descriptor;
  /**
   * Used through reflection to map Natinfo field names to their getter and setter methods.
   */
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_Natinfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_P2PInfo_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_P2PInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_P2pSrv_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_P2pSrv_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_RelaySrv_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_RelaySrv_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SrvAddr_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SrvAddr_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ResSrv_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ResSrv_fieldAccessorTable;

  /**
   * Never null once the class is initialized, because the static block assigns it before any
   * message-type lookup.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split across concatenated literals, and the parser joins the
    // array before decoding it. Changing any byte by hand changes or breaks the schema.
    String[] descriptorData = {
      "\n\023common/ftconn.proto\"\362\001\n\007Natinfo\022\016\n\006ob" +
      "j_id\030\002 \001(\t\022\014\n\004upnp\030\001 \001(\005\022\025\n\rupnp_protoc" +
      "ol\030\003 \001(\005\022\021\n\tupnp_port\030\004 \001(\005\022\022\n\noutside_i" +
      "p\030\005 \001(\t\022\023\n\013external_ip\030\006 \001(\t\022\020\n\010nat_type" +
      "\030\010 \001(\005\022\020\n\010local_ip\030\t \001(\t\022\022\n\nlocal_port\030\n" +
      " \001(\005\022\022\n\nlocal_ssid\030\013 \001(\t\022\025\n\rlocal_gatewa" +
      "y\030\014 \001(\t\022\023\n\013gateway_mac\030\r \001(\t\"g\n\007P2PInfo\022" +
      "\033\n\np2p_server\030\001 \001(\0132\007.P2pSrv\022\025\n\003nat\030\005 \001(" +
      "\0132\010.Natinfo\022\022\n\noutside_ip\030\007 \001(\t\022\024\n\fouts" +
      "ide_port\030\010 \001(\005\"\'\n\006P2pSrv\022\016\n\006ipaddr\030\001 \001(\t" +
      "\022\r\n\005ports\030\002 \003(\005\"T\n\010RelaySrv\022\016\n\006ipaddr\030\001 " +
      "\001(\t\022\r\n\005ports\030\002 \003(\005\022\024\n\014proxy_ipaddr\030\005 \001(\t\022" +
      "\023\n\013proxy_ports\030\006 \003(\005\"(\n\007SrvAddr\022\016\n\006ipadd" +
      "r\030\001 \001(\t\022\r\n\005ports\030\002 \003(\005\"8\n\006ResSrv\022\017\n\007res_" +
      "srv\030\001 \001(\005\022\016\n\006ipaddr\030\002 \001(\t\022\r\n\005ports\030\003 \003(\005B" +
      "\036\n\rcommon.ftconnB\013ftconnProtoP\001b\006proto3"
    };
    // The empty dependency array means the schema imports no other file. If parsing fails here,
    // class initialization fails and every class that touches these fields fails with it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are indexed in the order they are declared, so the indices 0 to 5 below must
    // follow that order or descriptors get paired with the wrong names.
    internal_static_Natinfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names must match the fields one to one in field order, because accessors are resolved by
    // name, for example "ObjId" resolves to getObjId and setObjId.
    internal_static_Natinfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_Natinfo_descriptor,
        new String[] { "ObjId", "Upnp", "UpnpProtocol", "UpnpPort", "OutsideIp", "ExternalIp", "NatType", "LocalIp", "LocalPort", "LocalSsid", "LocalGateway", "GatewayMac", });
    internal_static_P2PInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_P2PInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_P2PInfo_descriptor,
        new String[] { "P2PServer", "Nat", "OutsideIp", "OutsidePort", });
    internal_static_P2pSrv_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // P2pSrv and SrvAddr use the same two names but each gets its own table, because the names are
    // resolved against a different message class.
    internal_static_P2pSrv_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_P2pSrv_descriptor,
        new String[] { "Ipaddr", "Ports", });
    internal_static_RelaySrv_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_RelaySrv_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_RelaySrv_descriptor,
        new String[] { "Ipaddr", "Ports", "ProxyIpaddr", "ProxyPorts", });
    internal_static_SrvAddr_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_SrvAddr_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SrvAddr_descriptor,
        new String[] { "Ipaddr", "Ports", });
    internal_static_ResSrv_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // The first field shares its message's name, so its getter is getResSrv on the ResSrv class.
    internal_static_ResSrv_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ResSrv_descriptor,
        new String[] { "ResSrv", "Ipaddr", "Ports", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
