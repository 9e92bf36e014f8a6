package bravevik.GetDevEventList;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class GetDevEventListProto {
    static final Descriptor internal_static_GetDevEventList_EventInfo_descriptor;
    static final FieldAccessorTable internal_static_GetDevEventList_EventInfo_fieldAccessorTable;
    static final Descriptor internal_static_GetDevEventList_Req_descriptor;
    static final FieldAccessorTable internal_static_GetDevEventList_Req_fieldAccessorTable;
    static final Descriptor internal_static_GetDevEventList_Resp_descriptor;
    static final FieldAccessorTable internal_static_GetDevEventList_Resp_fieldAccessorTable;
    private static FileDescriptor descriptor;

    static {
        descriptor = FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001ciotcmd/GetDevEventList.proto\u0012\u000fGetDevEventList\"x\n\tEventInfo\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0002 \u0001(\t\u0012\r\n\u0005cmdid\u0018\u0003 \u0001(\u0005\u0012\u000e\n\u0006pint32\u0018\u0004 \u0003(\u0003\u0012\f\n\u0004pstr\u0018\u0005 \u0003(\t\u0012\u000b\n\u0003pbs\u0018\u0006 \u0001(\f\u0012\u0016\n\u000ecreate_timesec\u0018\u0007 \u0001(\u0003\"I\n" + "\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\f\n\u0004page\u0018\u0005" + " \u0001(\u0005\u0012\u0011\n\tpage_size\u0018\u0006 \u0001(\u0005\u0012\u000b\n\u0003did\u0018\u0007" + " \u0001(\t\"A\n\u0004Resp\u0012\r\n\u0005total\u0018\u0001 \u0001(\u0003\u0012*\n\u0006events\u0018\u0002" + " \u0003(\u000b2\u001a.GetDevEventList.EventInfo2?\n\u0005PPRpc\u00126\n\u0005PCall\u0012\u0014" + ".GetDevEventList.Req\u001a\u0015.GetDevEventList.Resp\"\0B0\n\u0016iotcmd.GetDevEventListB\u0014GetDevEventListProtoP\u0001b\u0006proto3"}, new FileDescriptor[0]);
        internal_static_GetDevEventList_EventInfo_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_GetDevEventList_EventInfo_fieldAccessorTable = new FieldAccessorTable(internal_static_GetDevEventList_EventInfo_descriptor, new String[]{"Did", "Sdid", "Cmdid", "Pint32", "Pstr", "Pbs", "CreateTimesec"});
        internal_static_GetDevEventList_Req_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_GetDevEventList_Req_fieldAccessorTable = new FieldAccessorTable(internal_static_GetDevEventList_Req_descriptor, new String[]{"AccessToken", "Page", "PageSize", "Did"});
        internal_static_GetDevEventList_Resp_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_GetDevEventList_Resp_fieldAccessorTable = new FieldAccessorTable(internal_static_GetDevEventList_Resp_descriptor, new String[]{"Total", "Events"});
    }

    private GetDevEventListProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }
}
