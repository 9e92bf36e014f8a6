/*
 * Builds the protobuf file descriptor for the OrderDelete schema once, when the class loads. It
 * also holds a message descriptor and a reflection accessor table for each of Req and Resp. The
 * static block has to run in order: parse the serialized schema, then take the message types by
 * index, then pair each one with its field accessor names. PPRpcGrpc's descriptor suppliers reach
 * the result through getDescriptor.
 */
package order.OrderDelete;

public final class OrderDeleteProto {

    /**
     * The schema declares no extensions, so registration adds nothing.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        // The cast picks the Lite overload, so this method delegates to it instead of calling
        // itself again.
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OrderDelete_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OrderDelete_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OrderDelete_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OrderDelete_Resp_fieldAccessorTable;
    private OrderDeleteProto() {}
    /**
     * Assigned only in the static initializer, so getDescriptor returns it once class
     * initialization has finished.
     */
    private static  com.google.protobuf.Descriptors.FileDescriptor descriptor;
    static {
        String[] descriptorData = {
                "\n\027order/OrderDelete.proto\022\013OrderDelete\"-\n"
                        + "\003Req\022\024\n\014access_token\030\001 \001(\t\022\020\n\border_id\030\002 \001"
                        + "(\t\"\006\n\004Resp27\n\005PPRpc\022.\n\005PCall\022\020.OrderDelet"
                        + "e.Req\032\021.OrderDelete.Resp\"\0B'\n\021order.OrderD"
                        + "eleteB\020OrderDeleteProtoP\001b\006proto3"
        };
        // The empty dependency array means the schema is built without importing any other proto
        // file.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] {
                });
        // Indexes 0 and 1 follow the order in which the messages are declared in the schema, so
        // reordering the messages there would swap these lookups.
        internal_static_OrderDelete_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Reflection uses these camel-case names to find the getX and setX accessors, and their
        // order must follow the field order in the descriptor.
        internal_static_OrderDelete_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OrderDelete_Req_descriptor,
                new String[] { "AccessToken", "OrderId", });
        internal_static_OrderDelete_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Resp has no fields, so its accessor table gets an empty name list.
        internal_static_OrderDelete_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OrderDelete_Resp_descriptor,
                new String[] { });
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
}
