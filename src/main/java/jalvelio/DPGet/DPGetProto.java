package jalvelio.DPGet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.iot.iotProto;

public final class DPGetProto {
    private DPGetProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0011iotdp/DPGet.proto\u0012\u0005DPGet\u001a\u0010common/iot.proto\"\u007f\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0006 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0007 \u0001(\t\u0012\f\n\u0004dpid\u0018\b \u0003(\u0005\u0012\u0011\n\treal_time\u0018\t \u0001(\b\u0012\u0010\n\bchan_num\u0018\n \u0001(\u0003\u0012\u0014\n\fneed_default\u0018\u000b \u0001(\b\"'\n\u0004Resp\u0012\u001f\n\u0005items\u0018\u0002 \u0003(\u000b2\u0010.DataPointAppCmd2+\n\u0005PPRpc\u0012\"\n\u0005PCall\u0012\n.DPGet.Req\u001a\u000b.DPGet.Resp\"\0B%\n\u000biotdp.DPGetB\nDPGetProtoP\u0001Z\b./;DPGetb\u0006proto3"}, new Descriptors.FileDescriptor[]{iotProto.getDescriptor()});
    static final Descriptors.Descriptor internal_static_DPGet_Req_descriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPGet_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPGet_Req_descriptor, new String[]{"AccessToken", "Did", "Sdid", "Dpid", "RealTime", "ChanNum", "NeedDefault"});
    static final Descriptors.Descriptor internal_static_DPGet_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPGet_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPGet_Resp_descriptor, new String[]{"Items"});

    static {
        iotProto.getDescriptor();
    }
}
