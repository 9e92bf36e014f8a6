/*
 * Holds the parsed protobuf schema behind the PlaceDeviceList messages, built once in a static
 * initializer from a serialized descriptor whose only dependency is deviceProto's descriptor.
 * Three message descriptors are taken from it by position, each paired with a field accessor
 * table, and kept package-private for the message classes. getDescriptor exposes the whole file to
 * the gRPC descriptor suppliers.
 */
package place.PlaceDeviceList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.device.deviceProto;

public final class PlaceDeviceListProto {
  private PlaceDeviceListProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the lite overload, which registers nothing because that overload is empty.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_PlaceDeviceList_PlaceDeviceInfo_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_PlaceDeviceList_PlaceDeviceInfo_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_PlaceDeviceList_Req_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_PlaceDeviceList_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_PlaceDeviceList_Resp_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_PlaceDeviceList_Resp_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Set exactly once in the static block; class initialization guarantees callers of getDescriptor
   * see it assigned.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\033place/PlaceDeviceList.proto\022\017PlaceDevi" +
      "ceList\032\023common/device.proto\"X\n\017PlaceDev" +
      "iceInfo\022#\n\013device_info\030\001 \001(\0132\016.DeviceAdv" +
      "info\022\017\n\007area_id\030\002 \001(\t\022\017\n\007default\030\003 \001(\005\"n" +
      "\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\014\n\004page\030\005 \001(" +
      "\r\022\021\n\tpage_size\030\006 \001(\r\022\020\n\010place_id\030\007 \001(\t\022\017" +
      "\n\007area_id\030\010 \001(\t\022\r\n\005state\030\n \001(\005\"E\n\004Resp\022\r" +
      "\n\005total\030\001 \001(\003\022.\n\004hdis\030\002 \003(\0132 .PlaceDevic" +
      "eList.PlaceDeviceInfo2?\n\005PPRpc\0226\n\005PCall\022\024" +
      ".PlaceDeviceList.Req\032\025.PlaceDeviceList.R" +
      "esp\"\000B/\n\025place.PlaceDeviceListB\024PlaceDevi" +
      "ceListProtoP\001b\006proto3"
    };
    // Parses the serialized schema and links it against deviceProto's descriptor, so a failure
    // there aborts initialization of this class.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          deviceProto.getDescriptor(),
        });
    // Indexes 0, 1 and 2 follow the order of messages in the schema; if that order changed, each
    // table would bind to the wrong type.
    internal_static_PlaceDeviceList_PlaceDeviceInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-case names are resolved reflectively against the message class accessors, so
    // "AreaId" must match getAreaId and likewise for the others.
    internal_static_PlaceDeviceList_PlaceDeviceInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_PlaceDeviceList_PlaceDeviceInfo_descriptor,
        new String[] { "DeviceInfo", "AreaId", "Default", });
    internal_static_PlaceDeviceList_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PlaceDeviceList_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_PlaceDeviceList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "PlaceId", "AreaId", "State", });
    internal_static_PlaceDeviceList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_PlaceDeviceList_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_PlaceDeviceList_Resp_descriptor,
        new String[] { "Total", "Hdis", });
    // Reads the dependency's descriptor once more, which ensures its class is initialized before
    // this one finishes.
    deviceProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
