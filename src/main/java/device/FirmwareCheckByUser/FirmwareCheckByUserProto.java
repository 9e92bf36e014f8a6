package device.FirmwareCheckByUser;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class FirmwareCheckByUserProto {
  private FirmwareCheckByUserProto() {}

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_FirmwareCheckByUser_FirmwareInfo_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_FirmwareCheckByUser_FirmwareInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_FirmwareCheckByUser_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_FirmwareCheckByUser_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_FirmwareCheckByUser_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_FirmwareCheckByUser_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n device/FirmwareCheckByUser.proto\u0012\u0013FirmwareCheckByUser\"\u00b2\u0001\n\fFirmwareInfo\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\u0011\n\tis_update\u0018\u0002 \u0001(\u0005\u0012\u0012\n\nchange_log\u0018\u0003 \u0001(\t\u0012\u0014\n\ffirmware_ver\u0018\u0004 \u0001(\t\u0012\u0014\n\ffirmware_md5\u0018\u0005 \u0001(\t\u0012\u0014\n\ffirmware_url\u0018\u0006 \u0001(\t\u0012\u0015\n\rfirmware_size\u0018\u0007 \u0001(\u0005\u0012\u0015\n\rfirmware_type\u0018\b \u0001(\u0005\"@\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\f\n\u0004dids\u0018\u0002 \u0003(\t\u0012\u0015\n\rfirmware_type\u0018\u0003 \u0001(\u0005\";\n\u0004Resp\u00123\n\bfirmware\u0018\u0001 \u0003(\u000b2!.FirmwareCheckByUser.FirmwareInfo2G\n\u0005PPRpc\u0012>\n\u0005PCall\u0012\u0018.FirmwareCheckByUser.Req\u001a\u0019.FirmwareCheckByUser.Resp\"\0BP\n\u001adevice.FirmwareCheckByUserB\u0018FirmwareCheckByUserProtoP\u0001Z\u0016./;FirmwareCheckByUserb\u0006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_FirmwareCheckByUser_FirmwareInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_FirmwareCheckByUser_FirmwareInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_FirmwareCheckByUser_FirmwareInfo_descriptor,
        new String[] { "Did", "IsUpdate", "ChangeLog", "FirmwareVer", "FirmwareMd5", "FirmwareUrl", "FirmwareSize", "FirmwareType", });
    internal_static_FirmwareCheckByUser_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_FirmwareCheckByUser_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_FirmwareCheckByUser_Req_descriptor,
        new String[] { "AccessToken", "Dids", "FirmwareType", });
    internal_static_FirmwareCheckByUser_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_FirmwareCheckByUser_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_FirmwareCheckByUser_Resp_descriptor,
        new String[] { "Firmware", });
  }
}
