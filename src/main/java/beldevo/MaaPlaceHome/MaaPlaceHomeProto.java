package beldevo.MaaPlaceHome;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class MaaPlaceHomeProto {
    private static final com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        java.lang.String[] descriptorData = new java.lang.String[1];
        descriptorData[0] = "\n\u001cmobappapi/MaaPlaceHome.proto\u0012\fMaaPlaceHome\"" +
                "\u001b\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\"\u0006" +
                "\n\u0004Resp29\n\u0005PPRpc\u00120\n\u0005PCall\u0012\u0011.MaaPlaceHo" +
                "me.Req\u001a\u0012.MaaPlaceHome.Resp\"\u0000B>\n\u0016mobappapi." +
                "MaaPlaceHomeB\u0011MaaPlaceHomeProtoP\u0001Z\u000f./;" +
                "MaaPlaceHomeb\u0006proto3";
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0]);
    }

    static final Descriptors.Descriptor internal_static_MaaPlaceHome_Req_descriptor =
            getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_MaaPlaceHome_Req_fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(internal_static_MaaPlaceHome_Req_descriptor,
                    new java.lang.String[]{"AccessToken"});
    static final Descriptors.Descriptor internal_static_MaaPlaceHome_Resp_descriptor =
            getDescriptor().getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_MaaPlaceHome_Resp_fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(internal_static_MaaPlaceHome_Resp_descriptor,
                    new java.lang.String[0]);

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private MaaPlaceHomeProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
