/*
 * Holds the protobuf schema for the CSFileDays package: a file descriptor, plus a descriptor and a
 * reflection accessor table for each of the Req and Resp messages. The static initializer parses
 * the serialized descriptor once, when the class loads. It then picks each message type by index
 * and pairs it with the names of its fields. Other code reads the schema through getDescriptor,
 * including the gRPC descriptor suppliers, which look the service up by name in this same
 * descriptor.
 */
package clouds.CSFileDays;

public final class CSFileDaysProto {
    private CSFileDaysProto() {}

    /**
     * The lite overload has an empty body, so registering does nothing here; the full-registry
     * overload only forwards to it.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Assigned only in the static initializer below, before the message lookups that read it
     * through getDescriptor.
     */
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static final com.google.protobuf.Descriptors.Descriptor internal_static_CSFileDays_Req_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_CSFileDays_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_CSFileDays_Resp_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_CSFileDays_Resp_fieldAccessorTable;

    static {
        String[] descriptorData = {
                "\n\027clouds/CSFileDays.proto\022\nCSFileDays\"S\n" +
                        "\003Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003did\030\002 \001(\t\022" +
                        "\f\n\004sdid\030\003 \001(\t\022\014\n\004year\030\004 \001(\005\022\r\n\005month\030\005 " +
                        "\001(\005\"\024\n\004Resp\022\014\n\004days\030\001 \003(\00525\n\005PPRpc\022,\n\005P" +
                        "Call\022\017.CSFileDays.Req\032\020.CSFileDays.Resp\"\000B5\n\021c" +
                        "louds.CSFileDaysB\017CSFileDaysProtoP\001Z\r./;CSFileDa" +
                        "ysb\006proto3"
        };
        // The dependency array is empty, so the schema is parsed without reference to any other
        // proto file.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] {});
        // Indexes 0 and 1 follow the order in which message types appear in the descriptor; if
        // that order changed, the Req and Resp lookups here would swap.
        internal_static_CSFileDays_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Each name is matched to accessor methods on the message class, so the names must match
        // its fields: five for Req here and one for Resp below.
        internal_static_CSFileDays_Req_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_CSFileDays_Req_descriptor, new String[] { "AccessToken", "Did", "Sdid", "Year", "Month"});
        internal_static_CSFileDays_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_CSFileDays_Resp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_CSFileDays_Resp_descriptor, new String[] { "Days"});
    }
}
