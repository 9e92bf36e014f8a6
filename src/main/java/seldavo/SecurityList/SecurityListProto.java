/*
 * Holds the protobuf descriptors for three SecurityList messages (SectInfo, Req and Resp) and for
 * the service declared with them. A static initializer parses embedded descriptor data against
 * placeProto's descriptor, which supplies the types behind SectInfo's lhs and action fields. It
 * then caches each message descriptor next to the accessor table that reflection uses to reach
 * that message's fields. All of these values are fixed once the class initializes, and callers
 * only read them afterwards.
 */
package seldavo.SecurityList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.place.placeProto;

public final class SecurityListProto {

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast picks the Lite overload, which has no extensions to register; without it this
        // method would call itself endlessly.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Set in the static block before any outside caller can reach getDescriptor.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    static final Descriptors.Descriptor
            internal_static_SecurityList_SectInfo_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_SecurityList_SectInfo_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_SecurityList_Req_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_SecurityList_Req_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_SecurityList_Resp_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_SecurityList_Resp_fieldAccessorTable;

    private SecurityListProto() {
    }

    static {
        String[] descriptorData = {
                "\n\035placerules/SecurityList.proto\022\014Securit" +
                        "yList\032\022common/place.proto\"b\n\010SectInfo\022\025\n\r" +
                        "security_type\030\001 \001(\005\022\016\n\006enable\030\003 \001(\005\022\026\n\003" +
                        "lhs\030\004 \003(\0132\t.ExprInfo\022\027\n\006action\030\005 \001(\0132\007.A" +
                        "ction\"-\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\020\n\010p" +
                        "lace_id\030\002 \001(\t\"@\n\004Resp\022\r\n\005total\030\001 \001(\003\022)\n" +
                        "\tsect_info\030\002 \003(\0132\026.SecurityList.SectInfo" +
                        "29\n\005PPRpc\0220\n\005PCall\022\021.SecurityList.Req\032\022." +
                        "SecurityList.Resp\"\000B.\n\027placerules.Securi" +
                        "tyListB\021SecurityListProtoP\001b\006proto3"
        };
        // Building checks the data against placeProto's descriptor; a failure here stops the class
        // from initializing, and every later use of the class then fails as well.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{
                        placeProto.getDescriptor(),
                });
        // Indices 0, 1 and 2 follow the order in which messages are declared in the descriptor
        // data; each cached descriptor must match the accessor table built right after it.
        internal_static_SecurityList_SectInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The entries are camel-case names in field declaration order; Lhs is a repeated field, so
        // reflection resolves list accessors such as getLhsList and getLhsCount for it.
        internal_static_SecurityList_SectInfo_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_SecurityList_SectInfo_descriptor,
                new String[]{"SecurityType", "Enable", "Lhs", "Action",});
        internal_static_SecurityList_Req_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Req has two fields, which reflection reaches through getAccessToken and getPlaceId.
        internal_static_SecurityList_Req_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_SecurityList_Req_descriptor,
                new String[]{"AccessToken", "PlaceId",});
        internal_static_SecurityList_Resp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // Maps the response's two fields; renaming or reordering either entry would break
        // reflective reads of Resp.
        internal_static_SecurityList_Resp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_SecurityList_Resp_descriptor,
                new String[]{"Total", "SectInfo",});
        // Touches placeProto again so its class is initialized before this one finishes.
        placeProto.getDescriptor();
    }
}
