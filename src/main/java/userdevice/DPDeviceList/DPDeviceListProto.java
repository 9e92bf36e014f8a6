package userdevice.DPDeviceList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.device.deviceProto;
import common.iot.iotProto;

public final class DPDeviceListProto {
    static final Descriptors.Descriptor internal_static_DPDeviceList_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPDeviceList_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DPDeviceList_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPDeviceList_Resp_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001duserdevice/DPDeviceList.proto\u0012\fDPDeviceList\u001a\u0013common/device.proto\u001a\u0010common/iot.proto\"`\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\f\n\u0004page\u0018\u0005 \u0001(\r\u0012\u0011\n\tpage_size\u0018\u0006 \u0001(\r\u0012\u0012\n\nneed_mconf\u0018\u0007 \u0001(\b\u0012\u000e\n\u0006qdpids\u0018\b \u0003(\u0005\"O\n\u0004Resp\u0012\r\n\u0005total\u0018\u0001 \u0001(\u0003\u0012\u001b\n\u0004dids\u0018\u0002 \u0003(\u000b2\r.DPDeviceInfo\u0012\u001b\n\u0005confs\u0018\u0005 \u0003(\u000b2\f.ModelConfig29\n\u0005PPRpc\u00120\n\u0005PCall\u0012\u0011.DPDeviceList.Req\u001a\u0012.DPDeviceList.Resp\"\0B?\n\u0017userdevice.DPDeviceListB\u0011DPDeviceListProtoP\u0001Z\u000f./;DPDeviceListb\u0006proto3"}, new Descriptors.FileDescriptor[]{deviceProto.getDescriptor(), iotProto.getDescriptor()});

    static {
        Descriptors.Descriptor reqDescriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_DPDeviceList_Req_descriptor = reqDescriptor;
        internal_static_DPDeviceList_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(reqDescriptor, new String[]{"AccessToken", "Page", "PageSize", "NeedMconf", "Qdpids"});
        Descriptors.Descriptor respDescriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_DPDeviceList_Resp_descriptor = respDescriptor;
        internal_static_DPDeviceList_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(respDescriptor, new String[]{"Total", "Dids", "Confs"});
        deviceProto.getDescriptor();
        iotProto.getDescriptor();
    }

    private DPDeviceListProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
