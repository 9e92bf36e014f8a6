package ralnetro.BRegionGetUser;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class BRegionGetUserProto {
    private BRegionGetUserProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001ctobbase/BRegionGetUser.proto\u0012\u000eBRegionGetUser\"\u0083\u0001\n\bUserInfo\u0012\u000f\n\u0007user_id\u0018\u0001 \u0001(\u0003\u0012\u0011\n\tfull_name\u0018\u0002 \u0001(\t\u0012\u0012\n\nparent_uid\u0018\u0003 \u0001(\u0003\u0012\u0018\n\u0010parent_full_name\u0018\u0004 \u0001(\t\u0012\u0015\n\rparent_mobile\u0018\u0005 \u0001(\t\u0012\u000e\n\u0006mobile\u0018\u0006 \u0001(\t\"O\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\f\n\u0004page\u0018\u0005 \u0001(\r\u0012\u0011\n\tpage_size\u0018\u0006 \u0001(\r\u0012\u0011\n\tregion_id\u0018\n \u0001(\u0003\">\n\u0004Resp\u0012\r\n\u0005total\u0018\u0001 \u0001(\u0003\u0012'\n\u0005users\u0018\u0002 \u0003(\u000b2\u0018.BRegionGetUser.UserInfo2=\n\u0005PPRpc\u00124\n\u0005PCall\u0012\u0013.BRegionGetUser.Req\u001a\u0014.BRegionGetUser.Resp\"\u0000B/\n\u0016tobbase.BRegionGetUserB\u0013BRegionGetUserProtoP\u0001b\u0006proto3"}, new Descriptors.FileDescriptor[0]);
    static final Descriptors.Descriptor internal_static_BRegionGetUser_UserInfo_descriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BRegionGetUser_UserInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_BRegionGetUser_UserInfo_descriptor, new String[]{"UserId", "FullName", "ParentUid", "ParentFullName", "ParentMobile", "Mobile"});
    static final Descriptors.Descriptor internal_static_BRegionGetUser_Req_descriptor = getDescriptor().getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BRegionGetUser_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_BRegionGetUser_Req_descriptor, new String[]{"AccessToken", "Page", "PageSize", "RegionId"});
    static final Descriptors.Descriptor internal_static_BRegionGetUser_Resp_descriptor = getDescriptor().getMessageTypes().get(2);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BRegionGetUser_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_BRegionGetUser_Resp_descriptor, new String[]{"Total", "Users"});

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
