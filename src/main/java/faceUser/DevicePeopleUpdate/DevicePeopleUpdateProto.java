/*
 * Builds, once when the class loads, the protobuf file descriptor for this package and caches a
 * descriptor and a reflective field accessor table for each of its three message types. The static
 * block parses the embedded descriptor data first, because every later step reads it through
 * getDescriptor. Message types are then fetched by position 0, 1 and 2, so each index must match
 * where that message sits in the descriptor. PPRpcGrpc reads the same file descriptor through
 * getDescriptor to look up the PPRpc service and its methods.
 */
package faceUser.DevicePeopleUpdate;

import com.google.protobuf.Descriptors;

public final class DevicePeopleUpdateProto {

    /**
     * Assigned only inside the static block, which the JVM runs before any other static member can
     * be reached, so callers never see it as null.
     */
    private static Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_DevicePeopleUpdate_UpdateInfo_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_DevicePeopleUpdate_UpdateInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DevicePeopleUpdate_Req_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_DevicePeopleUpdate_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DevicePeopleUpdate_Resp_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_DevicePeopleUpdate_Resp_fieldAccessorTable;

    private DevicePeopleUpdateProto() {
    }

    /**
     * The body is empty, so no extensions are registered.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * The cast routes the call to the empty Lite overload; without it, overload resolution would
     * pick this method again and recurse without end.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    static {
        // Escaped bytes of the serialized descriptor, split into concatenated literals and handed
        // unchanged to the descriptor builder.
        String[] descriptorData = {
                "\n!faceuser/DevicePeopleUpdate.proto\022\022Dev"
                        + "icePeopleUpdate\"V\n\nUpdateInfo\022\013\n\003did\030\001 \001"
                        + "(\t\022\021\n\tpeople_id\030\002 \001(\t\022\023\n\013last_timems\030\003 \001"
                        + "(\003\022\023\n\013sync_status\030\004 \001(\005\"]\n\003Req\022\024\n\014access"
                        + "_token\030\001 \001(\t\022\014\n\004page\030\002 \001(\r\022\021\n\tpage_size\030"
                        + "\003 \001(\r\022\013\n\003did\030\004 \001(\t\022\022\n\npeople_ids\030\005 \003(\t\"C"
                        + "\n\004Resp\022\r\n\005total\030\001 \001(\003\022,\n\004info\030\002 \003(\0132\036.Dev"
                        + "icePeopleUpdate.UpdateInfo2E\n\005PPRpc\022<\n\005"
                        + "PCall\022\027.DevicePeopleUpdate.Req\032\030.DeviceP"
                        + "eopleUpdate.Resp\"\000B8\n\033faceUser.DevicePeo"
                        + "pleUpdateB\027DevicePeopleUpdateProtoP\001b\006pr"
                        + "oto3"
        };
        // The empty dependency array means the descriptor is built with no imported files.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        });
        // Position 0 is bound to UpdateInfo; reordering messages in the descriptor data without
        // changing these indices would attach tables to the wrong types.
        internal_static_DevicePeopleUpdate_UpdateInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names list the accessor base names in field order; for example, "Did" makes
        // reflection look up getDid and setDid on the message and its builder.
        internal_static_DevicePeopleUpdate_UpdateInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_DevicePeopleUpdate_UpdateInfo_descriptor,
                new String[]{"Did", "PeopleId", "LastTimems", "SyncStatus",});
        internal_static_DevicePeopleUpdate_Req_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // The five names must stay in the same order as Req's fields in the descriptor.
        internal_static_DevicePeopleUpdate_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_DevicePeopleUpdate_Req_descriptor,
                new String[]{"AccessToken", "Page", "PageSize", "Did", "PeopleIds",});
        internal_static_DevicePeopleUpdate_Resp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // Resp gets two accessor names, Total and Info, matched to its fields by position.
        internal_static_DevicePeopleUpdate_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_DevicePeopleUpdate_Resp_descriptor,
                new String[]{"Total", "Info",});
    }
}
