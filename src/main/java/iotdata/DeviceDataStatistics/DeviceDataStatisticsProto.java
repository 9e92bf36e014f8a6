/*
 * Holds the protobuf schema for DeviceDataStatistics, plus the per-message descriptors and field
 * accessor tables that the message classes use for reflection. A static initializer builds the
 * file descriptor from an embedded serialized form and links it against the iotProto descriptor it
 * depends on. It then selects message types by position and pairs each one with its accessor
 * names. All of this runs once, on first class load. After that, getDescriptor only returns the
 * instance already built.
 */
package iotdata.DeviceDataStatistics;

import common.iot.iotProto;

public final class DeviceDataStatisticsProto {
  private DeviceDataStatisticsProto() {}
  /**
   * The body is empty, so the registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast routes the full registry to the Lite overload, so both entry points behave
    // identically.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceDataStatistics_Statistical_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceDataStatistics_Statistical_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceDataStatistics_StatisticalNum_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceDataStatistics_StatisticalNum_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceDataStatistics_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceDataStatistics_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceDataStatistics_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceDataStatistics_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // This is a serialized descriptor split into concatenated chunks. Editing these bytes by hand
    // would change or break every message and service shape derived from them below.
    String[] descriptorData = {
      "\n\"iotdata/DeviceDataStatistics.proto\022\024De" +
      "viceDataStatistics\032\020common/iot.proto\"O\n\013" +
      "Statistical\022\021\n\tdata_type\030\001 \001(\005\022\023\n\013device" +
      "_name\030\002 \001(\t\022\030\n\005datas\030\003 \001(\0132\t.PpiotCmd\"0\n" +
      "\016StatisticalNum\022\021\n\tdata_type\030\001 \001(\005\022\013\n\003nu" +
      "m\030\002 \001(\003\"O\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\014\n\004" +
      "page\030\002 \001(\005\022\021\n\tpage_size\030\003 \001(\005\022\021\n\tdata_ty" +
      "pe\030\004 \001(\005\"\222\001\n\004Resp\022\027\n\017statistical_num\030\001 \001" +
      "(\003\0221\n\003num\030\002 \003(\0132$.DeviceDataStatistics.S" +
      "tatisticalNum\022\r\n\005total\030\003 \001(\003\022/\n\004info\030\004 \003" +
      "(\0132!.DeviceDataStatistics.Statistical2I\n" +
      "\005PPRpc\022@\n\005PCall\022\031.DeviceDataStatistics.R" +
      "eq\032\032.DeviceDataStatistics.Resp\"\000B;\n\034iotd" +
      "ata.DeviceDataStatisticsB\031DeviceDataStat" +
      "isticsProtoP\001b\006proto3"
    };
    // The dependency array must include iotProto's descriptor because the schema refers to a type
    // from it. Building fails if a referenced dependency is missing.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          iotProto.getDescriptor(),
        });
    // Indices 0 to 3 follow the order in which the messages are declared in the serialized schema.
    // If that order changes and these indices do not, accessors attach to the wrong message.
    internal_static_DeviceDataStatistics_Statistical_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are the CamelCase forms of the field names in declaration order. They are
    // matched by reflection to the getter and setter methods on the message class.
    internal_static_DeviceDataStatistics_Statistical_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceDataStatistics_Statistical_descriptor,
        new String[] { "DataType", "DeviceName", "Datas", });
    internal_static_DeviceDataStatistics_StatisticalNum_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_DeviceDataStatistics_StatisticalNum_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceDataStatistics_StatisticalNum_descriptor,
        new String[] { "DataType", "Num", });
    internal_static_DeviceDataStatistics_Req_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_DeviceDataStatistics_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceDataStatistics_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "DataType", });
    internal_static_DeviceDataStatistics_Resp_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_DeviceDataStatistics_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceDataStatistics_Resp_descriptor,
        new String[] { "StatisticalNum", "Num", "Total", "Info", });
    // Calling the dependency's getDescriptor makes its class initialization complete as part of
    // this one.
    iotProto.getDescriptor();
  }
}
