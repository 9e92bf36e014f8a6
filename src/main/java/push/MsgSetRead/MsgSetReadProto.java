/*
 * Builds the protobuf file descriptor for the MsgSetRead schema from serialized descriptor data.
 * It also exposes the per-message descriptors and reflection accessor tables for Req and Resp. The
 * first static block must stay above the second. Java runs static initializers in textual order,
 * and the second block reads message types through getDescriptor(), which would still be null if
 * the order were swapped.
 */
package push.MsgSetRead;

public final class MsgSetReadProto {
    private MsgSetReadProto() {
    }

    /**
     * The body is empty, so the registry is left unchanged.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        // ExtensionRegistry is a subtype of ExtensionRegistryLite, so this cast selects the no-op
        // overload rather than recursing into itself.
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }
    public static com.google.protobuf.Descriptors.FileDescriptor
            getDescriptor() {
        return descriptor;
    }
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        java.lang.String[] descriptorData = {
                "\n\025push/MsgSetRead.proto\022\nMsgSetRead\",\n\003Re" +
                        "q\022\024\n\014access_token\030\001 \001(\t\022\017\n\007msg_ids\030\002 \003(\t\"" +
                        "\006\n\004Resp25\n\005PPRpc\022,\n\005PCall\022\017.MsgSetRead.Re" +
                        "q\032\020.MsgSetRead.Resp\"\0B3\n\017push.MsgSetReadB\017" +
                        "MsgSetReadProtoP\001Z\r./;MsgSetReadb\006proto" +
                        "3"
        };
        // An empty dependency array is passed, so the descriptor data is resolved without any
        // other file descriptors.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
    }
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_MsgSetRead_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_MsgSetRead_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_MsgSetRead_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_MsgSetRead_Resp_fieldAccessorTable;

    static {
        // Indexes 0 and 1 follow the order in which message types appear in the descriptor data;
        // reordering messages in the schema would swap which descriptor each field receives.
        internal_static_MsgSetRead_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Reflection uses these camel-case field names to find the generated accessor methods by
        // name, so they must match the Req class's accessors.
        internal_static_MsgSetRead_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_MsgSetRead_Req_descriptor,
                new java.lang.String[] {
                        "AccessToken", "MsgIds",
                });
        internal_static_MsgSetRead_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Resp gets an empty name array, so the response message carries no fields.
        internal_static_MsgSetRead_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_MsgSetRead_Resp_descriptor,
                new java.lang.String[] {
                });
    }

}
