/*
 * Holds the runtime protobuf schema for the device-list messages and their service. A static
 * initializer parses a serialized file descriptor and links it against the device and iot
 * descriptors it refers to. It then takes the four message descriptors by position and builds a
 * reflective field accessor table for each. The JVM runs that block on first access to the class,
 * so every field below is set before any caller can read it. The fields are package-private so
 * other classes in this package can reach them, and getDescriptor exposes the built file
 * descriptor.
 */
package beldevo.MaaDeviceList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.device.deviceProto;
import common.iot.iotProto;

/**
 * Protobuf type {@code MaaDeviceList}
 */
public final class MaaDeviceListProto {
  /**
   * Only static members are used, so instances are never created.
   */
  private MaaDeviceListProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Widens the full registry to its lite supertype and delegates, so both overloads behave the
   * same; the lite overload registers nothing.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Each message gets a descriptor and an accessor table. Both are assigned exactly once in the
   * static block below and never change afterwards.
   */
  static final Descriptors.Descriptor
    internal_static_MaaDeviceList_FirmwareInfo_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_MaaDeviceList_FirmwareInfo_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_MaaDeviceList_MaaDeviceInfo_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_MaaDeviceList_MaaDeviceInfo_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_MaaDeviceList_Req_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_MaaDeviceList_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_MaaDeviceList_Resp_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_MaaDeviceList_Resp_fieldAccessorTable;

  /**
   * Returns the linked file descriptor, which is non-null once class initialization has finished.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split across concatenated literals and passed as one string
    // with its bytes held as characters. Any edit to it changes the schema that every message
    // class sees.
    String[] descriptorData = {
      "\n\035mobappapi/MaaDeviceList.proto\022\rMaaDevi" +
      "ceList\032\023common/device.proto\032\020common/iot" +
      ".proto\"\216\001\n\014FirmwareInfo\022\021\n\tis_update\030\002 " +
      "\001(\005\022\022\n\nchange_log\030\003 \001(\t\022\024\n\014firmware_ver\030" +
      "\004 \001(\t\022\024\n\014firmware_md5\030\005 \001(\t\022\024\n\014firmware" +
      "_url\030\006 \001(\t\022\025\n\rfirmware_size\030\007 \001(\005\"\272\001\n\rMa" +
      "aDeviceInfo\022\033\n\003dai\030\001 \001(\0132\016.DeviceAdvinfo" +
      "\022(\n\003rom\030\002 \001(\0132\033.MaaDeviceList.FirmwareIn" +
      "fo\022\030\n\005state\030\003 \001(\0132\t.PpiotCmd\022\031\n\006alerts\030\004" +
      " \001(\0132\t.PpiotCmd\022\027\n\004data\030\005 \001(\0132\t.PpiotCmd" +
      "\022\024\n\014unread_total\030\n \001(\003\"\\\n\003Req\022\024\n\faccess_" +
      "token\030\001 \001(\t\022\014\n\004page\030\005 \001(\r\022\021\n\tpage_size\030\006" +
      " \001(\r\022\017\n\007get_sub\030\007 \001(\005\022\r\n\005state\030\010 \001(\005\"\253\001\n\004" +
      "Resp\022\r\n\005total\030\001 \001(\003\0220\n\nowner_dids\030\002 \003(\0132\034" +
      ".MaaDeviceList.MaaDeviceInfo\0220\n\nshare_di" +
      "ds\030\003 \003(\0132\034.MaaDeviceList.MaaDeviceInfo\0220\n" +
      "\nadmin_dids\030\005 \003(\0132\034.MaaDeviceList.MaaDev" +
      "iceInfo2;\n\005PPRpc\0222\n\005PCall\022\022.MaaDeviceLis" +
      "t.Req\032\023.MaaDeviceList.Resp\"\000BA\n\027mobappap" +
      "i.MaaDeviceListB\022MaaDeviceListProtoP\001Z\020." +
      "/;MaaDeviceListb\006proto3"
    };
    // The dependency array supplies the already-built descriptors of the imported files, so type
    // references to their messages can be resolved during linking.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          deviceProto.getDescriptor(),
          iotProto.getDescriptor(),
        });
    // Indexes 0 to 3 follow the order in which messages are declared in the serialized descriptor.
    // Each index must stay paired with the matching field, or a message would get another
    // message's accessor table.
    internal_static_MaaDeviceList_FirmwareInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These camel-case names are resolved by reflection against the message class accessors, for
    // example IsUpdate to getIsUpdate. There is one entry per field, in field-number order.
    internal_static_MaaDeviceList_FirmwareInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_MaaDeviceList_FirmwareInfo_descriptor,
        new String[] { "IsUpdate", "ChangeLog", "FirmwareVer", "FirmwareMd5", "FirmwareUrl", "FirmwareSize", });
    internal_static_MaaDeviceList_MaaDeviceInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_MaaDeviceList_MaaDeviceInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_MaaDeviceList_MaaDeviceInfo_descriptor,
        new String[] { "Dai", "Rom", "State", "Alerts", "Data", "UnreadTotal", });
    internal_static_MaaDeviceList_Req_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_MaaDeviceList_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_MaaDeviceList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "GetSub", "State", });
    internal_static_MaaDeviceList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_MaaDeviceList_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_MaaDeviceList_Resp_descriptor,
        new String[] { "Total", "OwnerDids", "ShareDids", "AdminDids", });
    // Touches both dependency classes so that their own static initialization is known to have
    // run.
    deviceProto.getDescriptor();
    iotProto.getDescriptor();
  }
}
