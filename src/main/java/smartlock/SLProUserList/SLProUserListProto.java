package smartlock.SLProUserList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class SLProUserListProto {
    private static Descriptors.FileDescriptor descriptor;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_SLProUserList_Req_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_SLProUserList_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_SLProUserList_Resp_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_SLProUserList_Resp_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_SLProUserList_UserInfo_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_SLProUserList_UserInfo_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u001dsmartlock/SLProUserList.proto\u0012\rSLProUserList\"\u008f\u0002\n\bUserInfo\u0012\u0010\n\buser_idx\u0018\u0001 \u0001(\u0003\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0011\n\tuser_role\u0018\u0003 \u0001(\u0003\u0012\u0011\n\tuser_type\u0018\u0004 \u0001(\u0003\u0012\u0012\n\nstart_time\u0018\u0005 \u0001(\u0003\u0012\u0014\n\fexpired_time\u0018\u0006 \u0001(\u0003\u0012\u0011\n\tmax_count\u0018\u0007 \u0001(\u0003\u0012\r\n\u0005state\u0018\n \u0001(\u0003\u0012\u0012\n\nsync_state\u0018\u000b \u0001(\u0003\u0012\u0011\n\tfail_code\u0018\f \u0001(\u0005\u0012\u0010\n\buser_src\u0018\r \u0001(\u0005\u0012\f\n\u0004cuid\u0018\u000e \u0001(\u0003\u0012\u0015\n\rcuid_fullname\u0018\u000f \u0001(\t\u0012\u0013\n\u000bcuid_mobile\u0018\u0010 \u0001(\t\"}\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0003 \u0001(\t\u0012\f\n\u0004page\u0018\u000b \u0001(\u0005\u0012\u0011\n\tpage_size\u0018\f \u0001(\u0005\u0012\u0011\n\tuser_role\u0018\r \u0001(\u0003\u0012\u0011\n\tuser_type\u0018\u000e \u0001(\u0003\"=\n\u0004Resp\u0012\r\n\u0005total\u0018\u0001 \u0001(\u0003\u0012&\n\u0005users\u0018\u0002 \u0003(\u000b2\u0017.SLProUserList.UserInfo2;\n\u0005PPRpc\u00122\n\u0005PCall\u0012\u0012.SLProUserList.Req\u001a\u0013.SLProUserList.Resp\"\0BA\n\u0017smartlock.SLProUserListB\u0012SLProUserListProtoP\u0001Z\u0010./;SLProUserListb\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
        internal_static_SLProUserList_UserInfo_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        String[] userInfoFields = {"UserIdx", "Name", "UserRole", "UserType", "StartTime", "ExpiredTime", "MaxCount", "State", "SyncState", "FailCode", "UserSrc", "Cuid", "CuidFullname", "CuidMobile"};
        internal_static_SLProUserList_UserInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SLProUserList_UserInfo_descriptor, userInfoFields);
        internal_static_SLProUserList_Req_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        String[] reqFields = {"AccessToken", "Did", "Sdid", "Page", "PageSize", "UserRole", "UserType"};
        internal_static_SLProUserList_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SLProUserList_Req_descriptor, reqFields);
        internal_static_SLProUserList_Resp_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
        String[] respFields = {"Total", "Users"};
        internal_static_SLProUserList_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SLProUserList_Resp_descriptor, respFields);
    }

    private SLProUserListProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }
}
