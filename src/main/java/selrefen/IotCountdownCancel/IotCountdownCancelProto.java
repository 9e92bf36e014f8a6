package selrefen.IotCountdownCancel;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class IotCountdownCancelProto {
    private IotCountdownCancelProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\n!selrefen/IotCountdownCancel.proto\u0012\u0012IotCountdownCancel\"G\n" +
                        "\u0003Req\u0012\u0014\n" +
                        "\faccess_token\u0018\u0001 \u0001(\t\u0012\u000B\n" +
                        "\u0003did\u0018\u0005 \u0001(\t\u0012\f\n" +
                        "\u0004sdid\u0018\u0006 \u0001(\t\u0012\u000F\n" +
                        "\u0007chan_sn\u0018\u0007 \u0001(\u0003\"\u0006\n" +
                        "\u0004Resp2E\n" +
                        "\u0005PPRpc\u0012<\n" +
                        "\u0005PCall\u0012\u0017.IotCountdownCancel.Req\u001a\u0018.IotCountdownCancel.Resp\"\u0000B9\n" +
                        "\u001ciotpublic.IotCountdownCancelB\u0017IotCountdownCancelProtoP\u0001b\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[0]
        );
    }

    static final Descriptors.Descriptor internal_static_IotCountdownCancel_Req_descriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_IotCountdownCancel_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_IotCountdownCancel_Req_descriptor, new String[]{"AccessToken", "Did", "Sdid", "ChanSn"});
    static final Descriptors.Descriptor internal_static_IotCountdownCancel_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_IotCountdownCancel_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_IotCountdownCancel_Resp_descriptor, new String[0]);
}
