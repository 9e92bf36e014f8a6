/*
 * Holds the schema for the DeviceListByShare messages and service, built once when the class
 * loads. The static block parses a serialized descriptor, linked against the common device schema
 * it depends on. It then takes the message types by position and pairs each with a field accessor
 * table naming its Java properties. Other code reads the result through getDescriptor and the
 * package-visible fields, as the gRPC descriptor suppliers in PPRpcGrpc do.
 */
package userdevice.DeviceListByShare;

public final class DeviceListByShareProto {
  private DeviceListByShareProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Neither overload registers any extensions, so this one only widens the argument and forwards
   * to the Lite version.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceListByShare_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceListByShare_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceListByShare_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceListByShare_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema is split across concatenated literals and is read only by
    // internalBuildGeneratedFileFrom below.
    String[] descriptorData = {
      "\n\"userdevice/DeviceListByShare.proto\022\021Dev" +
      "iceListByShare\032\023common/device.proto\"\\\n\003R" +
      "eq\022\024\n\014access_token\030\001 \001(\t\022\014\n\004page\030\005 \001(\r\022" +
      "\021\n\tpage_size\030\006 \001(\r\022\017\n\007get_sub\030\007 \001(\005\022\r\n\005s" +
      "tate\030\010 \001(\005\"3\n\004Resp\022\r\n\005total\030\001 \001(\003\022\034\n\004did" +
      "s\030\002 \003(\0132\016.DeviceAdvinfo2C\n\005PPRpc\022:\n\005PCal" +
      "l\022\026.DeviceListByShare.Req\032\027.DeviceListBy" +
      "Share.Resp\"\000B8\n\034userdevice.DeviceListByShar" +
      "eB\026DeviceListByShareProtoP\001b\006proto3"
    };
    // Dependencies are passed as already-built descriptors so that references into the common
    // device schema resolve while this file is built.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.device.deviceProto.getDescriptor(),
        });
    // Indexes 0 and 1 follow the order in which the messages are declared in the schema.
    // Reordering them there without changing these indexes would bind the wrong descriptor.
    internal_static_DeviceListByShare_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are the camel-case property names, in field order, that the library uses to find
    // accessor methods by reflection, so they must match the message class's methods.
    internal_static_DeviceListByShare_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceListByShare_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "GetSub", "State", });
    internal_static_DeviceListByShare_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_DeviceListByShare_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceListByShare_Resp_descriptor,
        new String[] { "Total", "Dids", });
    // The result is discarded. The call is kept for its side effect of making sure the dependency
    // class is initialised.
    common.device.deviceProto.getDescriptor();
  }
}
