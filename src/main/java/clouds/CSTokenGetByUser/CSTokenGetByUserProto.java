/*
 * Builds the protobuf schema for a token lookup service once, when the class is first loaded. The
 * static block turns an embedded serialized descriptor into a file descriptor and takes the four
 * message descriptors from it by position. It then pairs each message descriptor with a field
 * accessor table that lists the property names of that message. getDescriptor exposes the file
 * descriptor, and the gRPC service class in this package reads it to find the service and its
 * method.
 */
package clouds.CSTokenGetByUser;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class CSTokenGetByUserProto {

    /**
     * The private constructor means no instances can be made; every member is static.
     */
    private CSTokenGetByUserProto() {
    }

    /**
     * The body is empty, so calling this leaves the registry unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * ExtensionRegistry extends ExtensionRegistryLite, so without the cast the call would resolve
     * to this same overload and recurse without end. The cast routes it to the Lite overload.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Class initialization runs the static block before any static method can execute, so callers
     * always get the built descriptor. If the build throws, the class fails to initialize instead.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Assigned exactly once, in the static block below.
     */
    private static  com.google.protobuf.Descriptors.FileDescriptor descriptor;

    /**
     * Each message type has two fields here: its descriptor and the accessor table bound to it.
     * Both are set in the static block and are visible only inside this package.
     */
    static final com.google.protobuf.Descriptors.Descriptor internal_static_CSTokenGetByUser_Token_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_CSTokenGetByUser_Token_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_CSTokenGetByUser_TokenExt_descriptor;
    static final

    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_CSTokenGetByUser_TokenExt_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_CSTokenGetByUser_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_CSTokenGetByUser_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_CSTokenGetByUser_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_CSTokenGetByUser_Resp_fieldAccessorTable;

    static {
        // The serialized descriptor is split across concatenated literals and passed as a
        // one-element array.
        java.lang.String[] descriptorData = {
                "\n\035clouds/CSTokenGetByUser.proto\022\020CSTokenG" +
                        "etByUser\"\362\001\n\005Token\022\021\n\tdevice_id\030\001 \001(" +
                        "\t\022\025\n\rprovider_type\030\002 \001(\005\022\020\n\010endpoint\030" +
                        "\003 \001(\t\022\016\n\006bucket\030\004 \001(\t\022\025\n\raccess_key_i" +
                        "d\030\005 \001(\t\022\031\n\021access_key_secret\030\006 \001(\t\022\026\n\016" +
                        "security_token\030\007 \001(\t\022\023\n\013expire_time\030\010 " +
                        "\001(\003\022\017\n\007aes_key\030\t \001(\t\022-\n\ttoken_ext\030\n \003(\013" +
                        "2\032.CSTokenGetByUser.TokenExt\"\263\001\n\010TokenE" +
                        "xt\022\025\n\rprovider_type\030\002 \001(\005\022\020\n\010endpoint\030" +
                        "\003 \001(\t\022\016\n\006bucket\030\004 \001(\t\022\025\n\raccess_key_id" +
                        "\030\005 \001(\t\022\031\n\021access_key_secret\030\006 \001(\t\022\026\n\016se" +
                        "curity_token\030\007 \001(\t\022\023\n\013expire_time\030\010 \001(\003" +
                        "\022\017\n\007aes_key\030\t \001(\t\"Q\n\003Req\022\024\n\014access_toke" +
                        "n\030\001 \001(\t\022\024\n\014service_type\030\002 \001(\005\022\021\n\tdevice" +
                        "_id\030\004 \003(\t\022\013\n\003ver\030\005 \001(\005\"/\n\004Resp\022\'\n\006token" +
                        "s\030\001 \003(\0132\027.CSTokenGetByUser.Token2A\n\005PPRp" +
                        "c\0228\n\005PCall\022\025.CSTokenGetByUser.Req\032\026.CSTo" +
                        "kenGetByUser.Resp\"\000BG\n\027clouds.C" +
                        "STokenGetByUserB\025CSTokenGetByUserProtoP\001" +
                        "Z\023./;CSTokenGetByUserb\006proto3"
        };
        // The empty dependency array means the schema resolves without any other file descriptors.
        // Malformed data makes this call throw during class initialization.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {});
        // getMessageTypes returns messages in the order the schema declares them. Indices 0 to 3
        // must match that order, or each table would bind to the wrong message.
        internal_static_CSTokenGetByUser_Token_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Token has ten property names here, one per field, listed in the same order as the
        // descriptor's fields.
        internal_static_CSTokenGetByUser_Token_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_CSTokenGetByUser_Token_descriptor,
                new java.lang.String[] {"DeviceId", "ProviderType", "Endpoint", "Bucket", "AccessKeyId", "AccessKeySecret", "SecurityToken", "ExpireTime", "AesKey", "TokenExt", });
        // Index 1 is TokenExt, which has eight property names.
        internal_static_CSTokenGetByUser_TokenExt_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_CSTokenGetByUser_TokenExt_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_CSTokenGetByUser_TokenExt_descriptor,
                new java.lang.String[] {"ProviderType", "Endpoint", "Bucket", "AccessKeyId", "AccessKeySecret", "SecurityToken", "ExpireTime", "AesKey", });
        // Index 2 is Req, which has four property names.
        internal_static_CSTokenGetByUser_Req_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_CSTokenGetByUser_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_CSTokenGetByUser_Req_descriptor,
                new java.lang.String[] {"AccessToken", "ServiceType", "DeviceId", "Ver", });
        // Index 3 is Resp, whose single repeated property is Tokens.
        internal_static_CSTokenGetByUser_Resp_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_CSTokenGetByUser_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_CSTokenGetByUser_Resp_descriptor,
                new java.lang.String[] {"Tokens", });
    }


}
