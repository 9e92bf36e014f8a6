package userdevice.EditDevice;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class EditDeviceProto {
   static final Descriptors.Descriptor internal_static_EditDevice_Req_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_EditDevice_Req_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_EditDevice_Resp_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_EditDevice_Resp_fieldAccessorTable;
   private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001buserdevice/EditDevice.proto\u0012\nEditDevice\"6\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004name\u0018\u0003 \u0001(\t\"\u0006\n\u0004Resp25\n\u0005PPRpc\u0012,\n\u0005PCall\u0012\u000f.EditDevice.Req\u001a\u0010.EditDevice.Resp\"\0B*\n\u0015userdevice.EditDeviceB\u000fEditDeviceProtoP\u0001b\u0006proto3"}, new Descriptors.FileDescriptor[0]);

   static {
      String[] fieldNames = new String[]{"AccessToken", "Did", "Name"};
      internal_static_EditDevice_Req_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_EditDevice_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_EditDevice_Req_descriptor, fieldNames);
      fieldNames = new String[0];
      internal_static_EditDevice_Resp_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_EditDevice_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_EditDevice_Resp_descriptor, fieldNames);
   }

   private EditDeviceProto() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }
}
