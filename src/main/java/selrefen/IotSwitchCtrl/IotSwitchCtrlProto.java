package selrefen.IotSwitchCtrl;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class IotSwitchCtrlProto {
   private static Descriptors.FileDescriptor descriptor;
   static final Descriptors.Descriptor internal_static_IotSwitchCtrl_Req_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_IotSwitchCtrl_Req_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_IotSwitchCtrl_Resp_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_IotSwitchCtrl_Resp_fieldAccessorTable;

   public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
      registerAllExtensions((ExtensionRegistryLite)extensionRegistry);
   }

   public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
   }

   private IotSwitchCtrlProto() {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      String[] descriptorData = new String[]{"\n\u001diotpublic/IotSwitchCtrl.proto\u0012\rIotSwitchCtrl\"W\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0005 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0006 \u0001(\t\u0012\u000e\n\u0006action\u0018\u0007 \u0001(\u0003\u0012\u000f\n\u0007chan_sn\u0018\b \u0001(\u0003\"\u0006\n\u0004Resp2;\n\u0005PPRpc\u00122\n\u0005PCall\u0012\u0012.IotSwitchCtrl.Req\u001a\u0013.IotSwitchCtrl.Resp\"\0B/\n\u0017iotpublic.IotSwitchCtrlB\u0012IotSwitchCtrlProtoP\u0001b\u0006proto3"};
      descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
      internal_static_IotSwitchCtrl_Req_descriptor = getDescriptor().getMessageTypes().get(0);
      internal_static_IotSwitchCtrl_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_IotSwitchCtrl_Req_descriptor, new String[]{"AccessToken", "Did", "Sdid", "Action", "ChanSn"});
      internal_static_IotSwitchCtrl_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
      internal_static_IotSwitchCtrl_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_IotSwitchCtrl_Resp_descriptor, new String[0]);
   }
}
