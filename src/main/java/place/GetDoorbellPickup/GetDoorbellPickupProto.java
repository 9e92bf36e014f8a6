package place.GetDoorbellPickup;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class GetDoorbellPickupProto {
    private GetDoorbellPickupProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor internal_static_GetDoorbellPickup_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GetDoorbellPickup_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_GetDoorbellPickup_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GetDoorbellPickup_Resp_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u001dplace/GetDoorbellPickup.proto\u0012\u0011Ge" +
            "tDoorbellPickup\"-\n\u0003Req\u0012\u0014\n\faccess_token" +
            "\u0018\u0001 \u0001(\t\u0012\u0010\n\bplace_id\u0018\u0002 \u0001(\t\"L\n\u0004Res" +
            "p\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0002 " +
            "\u0001(\t\u0012\u0013\n\u000bcall_timems\u0018\u0003 \u0001(\u0003\u0012\u0014\n\fmod" +
            "el_config\u0018\u0004 \u0001(\t2C\n\u0005PPRpc\u0012:\n\u0005PC" +
            "all\u0012\u0016.GetDoorbellPickup.Req\u001a\u0017.GetDoorbe" +
            "llPickup.Resp\"\u0000BI\n\u0017place.GetDoorbellPic" +
            "kupB\u0016GetDoorbellPickupProtoP\u0001Z\u0014./;GetD" +
            "oorbellPickupb\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
          new Descriptors.FileDescriptor[] {
          });
        internal_static_GetDoorbellPickup_Req_descriptor =
          getDescriptor().getMessageTypes().get(0);
        internal_static_GetDoorbellPickup_Req_fieldAccessorTable = new
          GeneratedMessageV3.FieldAccessorTable(
            internal_static_GetDoorbellPickup_Req_descriptor,
            new String[] {"AccessToken", "PlaceId", });
        internal_static_GetDoorbellPickup_Resp_descriptor =
          getDescriptor().getMessageTypes().get(1);
        internal_static_GetDoorbellPickup_Resp_fieldAccessorTable = new
          GeneratedMessageV3.FieldAccessorTable(
            internal_static_GetDoorbellPickup_Resp_descriptor,
            new String[] {"Did", "Sdid", "CallTimems", "ModelConfig", });
    }

}
