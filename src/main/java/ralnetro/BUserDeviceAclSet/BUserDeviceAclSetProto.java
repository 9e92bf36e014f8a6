package ralnetro.BUserDeviceAclSet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class BUserDeviceAclSetProto {
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite)extensionRegistry);
    }

    static final Descriptors.Descriptor internal_static_BUserDeviceAclSet_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BUserDeviceAclSet_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_BUserDeviceAclSet_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BUserDeviceAclSet_Resp_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u001ftobbase/BUserDeviceAclSet.proto\u0012\u0011BUserDeviceAclSet\"F\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007user_id\u0018\u0003 \u0001(\u0003\u0012\u000b\n\u0003acl\u0018\u0004 \u0003(\r\"\u0006\n\u0004Resp2C\n\u0005PPRpc\u0012:\n\u0005PCall\u0012\u0016.BUserDeviceAclSet.Req\u001a\u0017.BUserDeviceAclSet.Resp\"\u0000B5\n\u0019tobbase.BUserDeviceAclSetB\u0016BUserDeviceAclSetProtoP\u0001b\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
        internal_static_BUserDeviceAclSet_Req_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        String[] fieldNames = {"AccessToken", "Did", "UserId", "Acl"};
        internal_static_BUserDeviceAclSet_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_BUserDeviceAclSet_Req_descriptor, fieldNames);
        internal_static_BUserDeviceAclSet_Resp_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
        internal_static_BUserDeviceAclSet_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_BUserDeviceAclSet_Resp_descriptor, new String[0]);
    }

    private BUserDeviceAclSetProto() {
    }

}
