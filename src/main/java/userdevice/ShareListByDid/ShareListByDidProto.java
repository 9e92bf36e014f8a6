/*
 * Builds the protobuf file descriptor for the ShareListByDid messages once, when the class is
 * first loaded. It then exposes a descriptor and a field accessor table for each message, which
 * reflective message code reads. The static block parses the embedded descriptor data with
 * UserProto's descriptor as its dependency, then picks out the message types by position. No
 * extensions are declared, so registration adds nothing.
 */
package userdevice.ShareListByDid;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.user.UserProto;

public final class ShareListByDidProto {
    private ShareListByDidProto() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Delegates to the lite overload, which is empty, so the registry is left unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }
    static final Descriptors.Descriptor
            internal_static_ShareListByDid_Req_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_ShareListByDid_Req_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_ShareListByDid_Resp_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_ShareListByDid_Resp_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static Descriptors.FileDescriptor
            descriptor;
    static {
        String[] descriptorData = {
                "\n\037userdevice/ShareListByDid.proto\022\016Shar" +
                        "eListByDid\032\021common/user.proto\"(\n\003Req\022\024\n" +
                        "\014access_token\030\001 \001(\t\022\013\n\003did\030\002 \001(\t\"/\n\004Res" +
                        "p\022\013\n\003did\030\001 \001(\t\022\032\n\006shares\030\002 \003(\0132\n.ShareI" +
                        "nfo2=\n\005PPRpc\0224\n\005PCall\022\023.ShareListByDid.R" +
                        "eq\032\024.ShareListByDid.Resp\"\0B2\n\031userdevice." +
                        "ShareListByDidB\023ShareListByDidProtoP\001b\006p" +
                        "roto3"
        };
        // Dependencies must be passed in the order the data imports them, and fetching UserProto's
        // descriptor here builds it first if needed.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        UserProto.getDescriptor(),
                });
        // Index 0 is the first message type in the descriptor data, and the request accessor table
        // below relies on that position.
        internal_static_ShareListByDid_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are camel-case field names in field-number order, and accessor lookup resolves
        // them to the message class's getter and setter methods.
        internal_static_ShareListByDid_Req_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_ShareListByDid_Req_descriptor,
                new String[] { "AccessToken", "Did", });
        internal_static_ShareListByDid_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_ShareListByDid_Resp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_ShareListByDid_Resp_descriptor,
                new String[] { "Did", "Shares", });
        // Touches the dependency's descriptor so its class initialization has surely run.
        UserProto.getDescriptor();
    }

    // @@protoc_insertion_point(outer_class_scope)
}
