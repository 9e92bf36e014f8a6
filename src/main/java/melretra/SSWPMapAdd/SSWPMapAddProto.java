package melretra.SSWPMapAdd;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class SSWPMapAddProto {
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    private SSWPMapAddProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = { "\n\u0018iotsswp/SSWPMapAdd.proto\u0012\nSSWPMapAdd\"\u0089\u0001\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004data\u0018\u0003 \u0001(\f\u0012\u0010\n\bmap_name\u0018\u0004 \u0001(\t\u0012\f\n\u0004dmap\u0018\u0005 \u0001(\f\u0012\u000e\n\u0006map_id\u0018\u0006 \u0001(\u0003\u0012\u000f\n\u0007map_md5\u0018\u0007 \u0001(\t\u0012\u0010\n\bdmap_md5\u0018\b \u0001(\t\"\u0016\n\u0004Resp\u0012\u000e\n\u0006map_id\u0018\u0001 \u0001(\u000325\n\u0005PPRpc\u0012,\n\u0005PCall\u0012\u000f.SSWPMapAdd.Req\u001a\u0010.SSWPMapAdd.Resp\"\0B6\n\u0012iotsswp.SSWPMapAddB\u000fSSWPMapAddProtoP\u0001Z\r./;SSWPMapAddb\u0006proto3" };
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
    }

	private static Descriptors.FileDescriptor descriptor;

	static final Descriptors.Descriptor internal_static_SSWPMapAdd_Req_descriptor = getDescriptor().getMessageTypes().get(0);

	static final GeneratedMessageV3.FieldAccessorTable internal_static_SSWPMapAdd_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
			internal_static_SSWPMapAdd_Req_descriptor,

			new String[] { "AccessToken", "Did", "Data", "MapName", "Dmap", "MapId", "MapMd5", "DmapMd5" });

	static final Descriptors.Descriptor internal_static_SSWPMapAdd_Resp_descriptor = getDescriptor().getMessageTypes().get(1);

	static final GeneratedMessageV3.FieldAccessorTable internal_static_SSWPMapAdd_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
			internal_static_SSWPMapAdd_Resp_descriptor,

			new String[] { "MapId" });
}
