/*
 * Builds the protobuf file descriptor for the CSCfgByDevice schema once, at class load, from a
 * serialized descriptor string that depends on no other files. A static block then picks four
 * message types by position and pairs each with a FieldAccessorTable keyed by the listed property
 * names. Java runs static initializers in textual order, so the descriptor field is set before the
 * block calls getDescriptor(). The descriptor and table fields are package-private, so only
 * classes in this package can reach them.
 */
package clouds.CSCfgByDevice;

import com.google.protobuf.Descriptors;

public final class CSCfgByDeviceProto {
  private CSCfgByDeviceProto() {}
  /**
   * The empty dependency array means no other proto file is linked in. The string is parsed as
   * serialized descriptor data, so its content must stay byte-exact.
   */
  private static Descriptors.FileDescriptor descriptor
      = Descriptors.FileDescriptor
          .internalBuildGeneratedFileFrom(new String[] { "\n\032clouds/CSCfgByDevice.proto\022\rCSCfgByDevi"
              + "ce\"\254\001\n\rServiceParams\022\025\n\rprovider_type\030\006 "
              + "\001(\005\022\020\n\010endpoint\030\007 \001(\t\022\023\n\013bucket_name\030\010 \001"
              + "(\t\022\025\n\raccess_key_id\030\t \001(\t\022\031\n\021access_key_s"
              + "ecret\030\n \001(\t\022\026\n\016security_token\030\013 \001(\t\022\023\n\013ex"
              + "pire_time\030\014 \001(\003\"\217\002\n\013ServiceInfo\022\021\n\tdevice"
              + "_id\030\001 \001(\t\022\024\n\014service_type\030\002 \001(\005\022\031\n\021servic"
              + "e_starttime\030\003 \001(\003\022\027\n\017service_timesec\030\004 \001("
              + "\003\022\037\n\027service_expired_timesec\030\005 \001(\003\0223\n\rse"
              + "rviceParams\030\006 \001(\0132\034.CSCfgByDevice.Service"
              + "Params\022\017\n\007aes_key\030\007 \001(\t\022\021\n\tfile_type\030\010 \001"
              + "(\005\022\023\n\013alert_event\030\t \003(\005\022\024\n\014status_event\030"
              + "\n \003(\005\"-\n\003Req\022\023\n\013did_signkey\030\001 \001(\t\022\021\n\tdevi"
              + "ce_id\030\002 \001(\t\"4\n\004Resp\022,\n\010services\030\003 \001(\0132\032.C"
              + "SCfgByDevice.ServiceInfo2;\n\005PPRpc\0222\n\005PCa"
              + "ll\022\022.CSCfgByDevice.Req\032\023.CSCfgByDevice.Re"
              + "sp\"\000B>\n\024clouds.CSCfgByDeviceB\022CSCfgByD"
              + "eviceProtoP\001Z\020./;CSCfgByDeviceb\006proto3" }, new Descriptors.FileDescriptor[] {});
  static {
    // Indices 0 to 3 follow the order in which message types appear in the serialized schema.
    // Reordering messages there would silently bind the wrong descriptor to each of these fields.
    internal_static_CSCfgByDevice_ServiceParams_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each property name is turned into accessor method names on the message and builder classes.
    // That lookup happens lazily, when ensureFieldAccessorsInitialized is called, so a name that
    // does not match a field only fails at that point.
    internal_static_CSCfgByDevice_ServiceParams_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        CSCfgByDeviceProto.internal_static_CSCfgByDevice_ServiceParams_descriptor,
        new String[] { "ProviderType", "Endpoint", "BucketName", "AccessKeyId", "AccessKeySecret", "SecurityToken", "ExpireTime", });
    internal_static_CSCfgByDevice_ServiceInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The same pattern applies to the second message type, whose ten names must line up one-to-one
    // with that type's fields.
    internal_static_CSCfgByDevice_ServiceInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        CSCfgByDeviceProto.internal_static_CSCfgByDevice_ServiceInfo_descriptor,
        new String[] { "DeviceId", "ServiceType", "ServiceStarttime", "ServiceTimesec", "ServiceExpiredTimesec", "ServiceParams", "AesKey", "FileType", "AlertEvent", "StatusEvent", });
    internal_static_CSCfgByDevice_Req_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_CSCfgByDevice_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        CSCfgByDeviceProto.internal_static_CSCfgByDevice_Req_descriptor,
        new String[] { "DidSignkey", "DeviceId", });
    internal_static_CSCfgByDevice_Resp_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_CSCfgByDevice_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        CSCfgByDeviceProto.internal_static_CSCfgByDevice_Resp_descriptor,
        new String[] { "Services", });
  }
  /**
   * These static final fields are assigned only in the static block above, which Java runs exactly
   * once during class initialization.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CSCfgByDevice_ServiceParams_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CSCfgByDevice_ServiceParams_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CSCfgByDevice_ServiceInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CSCfgByDevice_ServiceInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CSCfgByDevice_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CSCfgByDevice_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CSCfgByDevice_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CSCfgByDevice_Resp_fieldAccessorTable;

  /**
   * Casts the full registry down to the lite overload, so both entry points behave the same, and
   * the lite overload has an empty body.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Returns the single instance built at class load; the first call triggers class initialization
   * if it has not yet run.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
}
