package bravevik.GetDeviceStaChangeList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class GetDeviceStaChangeListProto {
    private GetDeviceStaChangeListProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            new String[]{"\n#iotcmd/GetDeviceStaChangeList.proto\u0012\u0016GetDeviceStaChangeList\"|\n\rStaChangeInfo\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0002 \u0001(\t\u0012\r\n\u0005cmdid\u0018\u0003 \u0001(\u0005\u0012\u000e\n\u0006pint32\u0018\u0004 \u0003(\u0003\u0012\f\n\u0004pstr\u0018\u0005 \u0003(\t\u0012\u000b\n\u0003pbs\u0018\u0006 \u0001(\f\u0012\u0016\n\u000ecreate_timesec\u0018\u0007 \u0001(\u0003\"I\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\f\n\u0004page\u0018\u0005 \u0001(\u0005\u0012\u0011\n\tpage_size\u0018\u0006 \u0001(\u0005\u0012\u000b\n\u0003did\u0018\u0007 \u0001(\t\"J\n\u0004Resp\u0012\r\n\u0005total\u0018\u0001 \u0001(\u0003\u00123\n\u0004stas\u0018\u0002 \u0003(\u000b2%.GetDeviceStaChangeList.StaChangeInfo2M\n\u0005PPRpc\u0012D\n\u0005PCall\u0012\u001b.GetDeviceStaChangeList.Req\u001a\u001c.GetDeviceStaChangeList.Resp\"\0B>\n\u001diotcmd.GetDeviceStaChangeListB\u001bGetDeviceStaChangeListProtoP\u0001b\u0006proto3"},
            new Descriptors.FileDescriptor[]{});
    static final Descriptors.Descriptor internal_static_GetDeviceStaChangeList_StaChangeInfo_descriptor =
            (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_GetDeviceStaChangeList_StaChangeInfo_fieldAccessorTable =
            new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                    internal_static_GetDeviceStaChangeList_StaChangeInfo_descriptor,
                    new String[]{"Did", "Sdid", "Cmdid", "Pint32", "Pstr", "Pbs", "CreateTimesec",});
    static final Descriptors.Descriptor internal_static_GetDeviceStaChangeList_Req_descriptor =
            (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_GetDeviceStaChangeList_Req_fieldAccessorTable =
            new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                    internal_static_GetDeviceStaChangeList_Req_descriptor,
                    new String[]{"AccessToken", "Page", "PageSize", "Did",});
    static final Descriptors.Descriptor internal_static_GetDeviceStaChangeList_Resp_descriptor =
            (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_GetDeviceStaChangeList_Resp_fieldAccessorTable =
            new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                    internal_static_GetDeviceStaChangeList_Resp_descriptor, new String[]{"Total", "Stas",});
}
