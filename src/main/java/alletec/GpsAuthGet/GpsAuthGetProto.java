/*
 * Builds a protobuf file descriptor from serialized schema data once, when the class loads, and
 * derives the message descriptors and reflection accessor tables for Req and Resp. Other classes
 * in the package read these through package-private static fields. getDescriptor hands the
 * finished file descriptor to PPRpcGrpc's descriptor suppliers, which use it to find the service
 * and its method by name.
 */
package alletec.GpsAuthGet;

public final class GpsAuthGetProto {

    private GpsAuthGetProto() {
    }

    /**
     * Adds nothing to the registry, so callers can use either overload without any effect.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * The widening cast forwards to the lite overload, so both registry kinds get the same
     * handling.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GpsAuthGet_Req_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GpsAuthGet_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GpsAuthGet_Resp_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GpsAuthGet_Resp_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        String[] descriptorData = {
                "\n\027iotlbs/GpsAuthGet.proto\022\nGpsAuthGet\"6\n\003" +
                        "Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003did\030\002 \001(\t" +
                        "\022\014\n\004sdid\030\003 \001(\t\"\026\n\004Resp\022\016\n\006enable\030\003 \001(\005" +
                        "25\n\005PPRpc\022,\n\005PCall\022\017.GpsAuthGet.Req\032\020.GpsAuthGet.Resp\"\000" +
                        "B&\n\021iotlbs.GpsAuthGetB\017GpsAuthGetProtoP\001b\006proto3"
        };
        // The empty array means the schema is built without depending on any other descriptor
        // file.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[] {
                });
        // Message types are indexed in schema declaration order, so Req is at index 0 and Resp at
        // index 1; reordering the schema would swap these lookups.
        internal_static_GpsAuthGet_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Each name is a camel-case field name that the accessor table resolves to getter and
        // setter methods by reflection, in descriptor field order.
        internal_static_GpsAuthGet_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GpsAuthGet_Req_descriptor,
                new String[] { "AccessToken", "Did", "Sdid", });
        internal_static_GpsAuthGet_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_GpsAuthGet_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GpsAuthGet_Resp_descriptor,
                new String[] { "Enable", });
    }
}
