package device.FirmwareChanCheckByUser;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class FirmwareChanCheckByUserProto {
   private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n$device/FirmwareChanCheckByUser.proto\u0012\u0017FirmwareChanCheckByUser\"±\u0001\n\fFirmwareInfo\u0012\u000f\n\u0007chan_id\u0018\u0001 \u0001(\u0005\u0012\u0010\n\blast_ver\u0018\u0002 \u0001(\t\u0012\u0011\n\tis_update\u0018\u0003 \u0001(\u0005\u0012\u0012\n\nchange_log\u0018\u0004 \u0001(\t\u0012\u0014\n\ffirmware_ver\u0018\u0005 \u0001(\t\u0012\u0014\n\ffirmware_md5\u0018\u0006 \u0001(\t\u0012\u0014\n\ffirmware_url\u0018\u0007 \u0001(\t\u0012\u0015\n\rfirmware_size\u0018\b \u0001(\u0005\"7\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\r\n\u0005chans\u0018\u0003 \u0003(\u0005\"?\n\u0004Resp\u00127\n\bfirmware\u0018\u0001 \u0003(\u000b2%.FirmwareChanCheckByUser.FirmwareInfo2O\n\u0005PPRpc\u0012F\n\u0005PCall\u0012\u001c.FirmwareChanCheckByUser.Req\u001a\u001d.FirmwareChanCheckByUser.Resp\"\u0000B\\\n\u001edevice.FirmwareChanCheckByUserB\u001cFirmwareChanCheckByUserProtoP\u0001Z\u001a./;FirmwareChanCheckByUserb\u0006proto3"}, new Descriptors.FileDescriptor[0]);
   static final Descriptors.Descriptor internal_static_FirmwareChanCheckByUser_FirmwareInfo_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_FirmwareChanCheckByUser_FirmwareInfo_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_FirmwareChanCheckByUser_Req_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_FirmwareChanCheckByUser_Req_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_FirmwareChanCheckByUser_Resp_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_FirmwareChanCheckByUser_Resp_fieldAccessorTable;

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   private FirmwareChanCheckByUserProto() {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      internal_static_FirmwareChanCheckByUser_FirmwareInfo_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_FirmwareChanCheckByUser_FirmwareInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_FirmwareChanCheckByUser_FirmwareInfo_descriptor, new String[]{"ChanId", "LastVer", "IsUpdate", "ChangeLog", "FirmwareVer", "FirmwareMd5", "FirmwareUrl", "FirmwareSize"});
      internal_static_FirmwareChanCheckByUser_Req_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_FirmwareChanCheckByUser_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_FirmwareChanCheckByUser_Req_descriptor, new String[]{"AccessToken", "Did", "Chans"});
      internal_static_FirmwareChanCheckByUser_Resp_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
      internal_static_FirmwareChanCheckByUser_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_FirmwareChanCheckByUser_Resp_descriptor, new String[]{"Firmware"});
   }
}
