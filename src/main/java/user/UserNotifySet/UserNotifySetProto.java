/*
 * Builds the protobuf file descriptor for a request/response message pair once, during class
 * initialization, from embedded serialized descriptor data, with the time proto's descriptor as
 * its one dependency. The static block then picks out the two message descriptors by position and
 * gives each a reflection accessor table, which the generated message classes read through the
 * package-private fields. No extensions are declared, so both registration methods do nothing.
 */
package user.UserNotifySet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

import common.time.timeProto;

public final class UserNotifySetProto {
    private UserNotifySetProto() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Delegates to the lite overload, because ExtensionRegistry extends ExtensionRegistryLite and
     * the cast always succeeds.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor
            internal_static_UserNotifySet_Req_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_UserNotifySet_Req_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_UserNotifySet_Resp_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_UserNotifySet_Resp_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\n\030user/UserNotifySet.proto\022\rUserNotifySet" +
                        "\032\021common/time.proto\"S\n\003Req\022\024\n\014access_tok" +
                        "en\030\001 \001(\t\022\014\n\004push\030\010 \001(\010\022\021\n\tpush_freq\030\t" +
                        " \001(\005\022\025\n\002tt\030\n \003(\0132\t.Timetask\"\006\n\004Resp2;\n\005" +
                        "PPRpc\0222\n\005PCall\022\022.UserNotifySet.Req\032\023.Us" +
                        "erNotifySet.Resp\"\0B*\n\022user.UserNotifySetB" +
                        "\022UserNotifySetProtoP\001b\006proto3"
        };
        // Resolves the embedded data against the already-built time descriptor; calling
        // timeProto.getDescriptor() here forces that class to initialize first.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                timeProto.getDescriptor(),
                        });
        // Indexes 0 and 1 follow the order of message declarations in the embedded data, so
        // reordering those messages would swap these.
        internal_static_UserNotifySet_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Each name is resolved by reflection to accessors on the generated Req class, such as
        // getAccessToken, so each name must match a real field.
        internal_static_UserNotifySet_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserNotifySet_Req_descriptor,
                new String[]{"AccessToken", "Push", "PushFreq", "Tt",});
        internal_static_UserNotifySet_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_UserNotifySet_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserNotifySet_Resp_descriptor,
                new String[]{});
        // Calls the dependency lookup again only to ensure that class is initialized; the result
        // is discarded.
        timeProto.getDescriptor();
    }

}
