package goods.SPURetrieve;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class SPURetrieveProto {
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_SPURetrieve_SpuInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SPURetrieve_SpuInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SPURetrieve_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SPURetrieve_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SPURetrieve_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SPURetrieve_Resp_fieldAccessorTable;

    private SPURetrieveProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        java.lang.String[] descriptorData = {"\n\u0017goods/SPURetrieve.proto\u0012\u000bSPURetrieve\"\u0096\u0001\n\u0007SpuInfo\u0012\u0010\n\bspu_code\u0018\u0001 \u0001(\t\u0012\u0010\n\bspu_type\u0018\u0002 \u0001(\u0005\u0012\f\n\u0004name\u0018\u0004 \u0001(\t\u0012\f\n\u0004desc\u0018\u0005 \u0001(\t\u0012\u000e\n\u0006review\u0018\u0006 \u0001(\u0005\u0012\u0016\n\u000ereview_user_id\u0018\u0007 \u0001(\t\u0012\u0013\n\u000breview_time\u0018\b \u0001(\u0003\u0012\u000e\n\u0006is_del\u0018\t \u0001(\u0005\"s\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\f\n\u0004page\u0018\u0002 \u0001(\u0005\u0012\u0011\n\tpage_size\u0018\u0003 \u0001(\u0005\u0012\u0013\n\u000breview_type\u0018\u0004 \u0001(\u0005\u0012\u000e\n\u0006is_del\u0018\u0005 \u0001(\u0005\u0012\u0010\n\bspu_type\u0018\u0006 \u0001(\u0005\"9\n\u0004Resp\u0012\r\n\u0005total\u0018\u0001 \u0001(\u0003\u0012\"\n\u0004spus\u0018\u0002 \u0003(\u000b2\u0014.SPURetrieve.SpuInfo27\n\u0005PPRpc\u0012.\n\u0005PCall\u0012\u0010.SPURetrieve.Req\u001a\u0011.SPURetrieve.Resp\"\0B'\n\u0011goods.SPURetrieveB\u0010SPURetrieveProtoP\u0001b\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
        internal_static_SPURetrieve_SpuInfo_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_SPURetrieve_SpuInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SPURetrieve_SpuInfo_descriptor, new java.lang.String[]{"SpuCode", "SpuType", "Name", "Desc", "Review", "ReviewUserId", "ReviewTime", "IsDel"});
        internal_static_SPURetrieve_Req_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        internal_static_SPURetrieve_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SPURetrieve_Req_descriptor, new java.lang.String[]{"AccessToken", "Page", "PageSize", "ReviewType", "IsDel", "SpuType"});
        internal_static_SPURetrieve_Resp_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
        internal_static_SPURetrieve_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SPURetrieve_Resp_descriptor, new java.lang.String[]{"Total", "Spus"});
    }
}
