package clouds.CSHistoryPlayNext;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.alert.alertProto;

public final class CSHistoryPlayNextProto {
    private CSHistoryPlayNextProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static final Descriptors.Descriptor internal_static_CSHistoryPlayNext_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_CSHistoryPlayNext_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_CSHistoryPlayNext_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_CSHistoryPlayNext_Resp_fieldAccessorTable;

    static {
        String[] descriptorData = {
                "\n\u001eclouds/CSHistoryPlayNext.proto\u0012\u0011CSHistoryPlayNext\u001a\u0012common/alert.proto\"Z\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012" +
                        "\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007channel\u0018\u0004 " +
                        "\u0001(\u0005\u0012\u0011\n\ttimestamp\u0018\u0006 \u0001(\u0003\"!\n\u0004Resp\u0012\u0019\n\u0005alert\u0018\u0001" +
                        " \u0001(\u000b2\n.AlertInfo2C\n\u0005PPRpc\u0012:\n\u0005PCall\u0012\u0016.CSHistoryPlayNext.Req\u001a\u0017.C" +
                        "SHistoryPlayNext.Resp\"\u0000BJ\n\u0018clouds.CSHistoryPlayNextB\u0016CSHistoryPlayNextProtoP\u0001Z" +
                        "\u0014./;CSHistoryPlayNextb\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        alertProto.getDescriptor(),
                });
        internal_static_CSHistoryPlayNext_Req_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_CSHistoryPlayNext_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_CSHistoryPlayNext_Req_descriptor,
                new String[]{"AccessToken", "Did", "Sdid", "Channel", "Timestamp",});
        internal_static_CSHistoryPlayNext_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_CSHistoryPlayNext_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_CSHistoryPlayNext_Resp_descriptor,
                new String[]{"Alert",});
        alertProto.getDescriptor();
    }
}
