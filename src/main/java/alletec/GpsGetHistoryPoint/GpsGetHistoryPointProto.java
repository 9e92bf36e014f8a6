/*
 * Parses a protobuf schema embedded as escaped strings into a FileDescriptor, then looks up its
 * four message types (LngLat, List, Req, Resp) by position and builds a reflection accessor table
 * for each. All of this runs once, in the static initializer, when the class is first loaded.
 * After that the descriptor and the tables are fixed. PPRpcGrpc reaches the schema through
 * getDescriptor to describe its service for reflection.
 */
package alletec.GpsGetHistoryPoint;

public final class GpsGetHistoryPointProto {
    /**
     * Only static members are used, so the private constructor blocks instances.
     */
    private GpsGetHistoryPointProto() {}
    /**
     * The body is empty, so calling it leaves the registry unchanged.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * ExtensionRegistry extends ExtensionRegistryLite, so the cast always succeeds. The cast is
     * also what selects the Lite overload; without it the call would resolve to this same method
     * and recurse forever.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    /**
     * There is one descriptor and one accessor table per message type, eight static finals in all.
     * Each must be assigned exactly once in the static block below, or the class fails to compile.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GpsGetHistoryPoint_LngLat_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GpsGetHistoryPoint_LngLat_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GpsGetHistoryPoint_List_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GpsGetHistoryPoint_List_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GpsGetHistoryPoint_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GpsGetHistoryPoint_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GpsGetHistoryPoint_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GpsGetHistoryPoint_Resp_fieldAccessorTable;

    /**
     * Never null once the class has loaded, because the static block assigns the descriptor before
     * any caller can reach it.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // The schema in protobuf's binary descriptor form, split into literal pieces that Java
        // joins at compile time. The escapes stand for raw bytes, so this must stay byte-exact or
        // parsing fails when the class loads.
        String[] descriptorData = {
                "\n\037iotlbs/GpsGetHistoryPoint.proto\022\022GpsGe" +
                        "tHistoryPoint\"Z\n\006LngLat\022\013\n\003lng\030\001 \001(\t\022\013\n\003" +
                        "lat\030\002 \001(\t\022\f\n\004blng\030\003 \001(\t\022\f\n\004blat\030\004 \001(\t\022\f\n" +
                        "\004glng\030\005 \001(\t\022\f\n\004glat\030\006 \001(\t\"{\n\004List\022\f\n\004tim" +
                        "e\030\001 \001(\t\022*\n\006lnglat\030\002 \001(\0132\032.GpsGetHistoryP" +
                        "oint.LngLat\022\r\n\005speed\030\003 \001(\t\022\f\n\004drct\030\004 \001(\t" +
                        "\022\f\n\004addr\030\010 \001(\t\022\016\n\006drctCn\030\t \001(\t\"E\n\003Req\022\024\n" +
                        "\faccess_token\030\001 \001(\t\022\013\n\003did\030\002 \001(\t\022\014\n\004sdid" +
                        "\030\003 \001(\t\022\r\n\005times\030\006 \003(\003\".\n\004Resp\022&\n\004list\030\001 " +
                        "\003(\0132\030.GpsGetHistoryPoint.List2E\n\005PPRpc\022<\n" +
                        "\005PCall\022\027.GpsGetHistoryPoint.Req\032\030.GpsGet" +
                        "HistoryPoint.Resp\"\000B6\n\031iotlbs.GpsGetHist" +
                        "oryPointB\027GpsGetHistoryPointProtoP\001b\006pro" +
                        "to3"
        };
        // The empty dependency array means the schema is built without reference to any other
        // schema file. If parsing throws here, the first use of the class surfaces it as an
        // ExceptionInInitializerError.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // get(i) follows the order in which messages appear in the embedded schema, so index 0
        // must be LngLat. If either side is reordered, every descriptor and table below is paired
        // with the wrong message.
        internal_static_GpsGetHistoryPoint_LngLat_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The table uses these CamelCase field names to find accessors such as getLng by
        // reflection. They must be listed in the schema's field order and match the message
        // class's method names.
        internal_static_GpsGetHistoryPoint_LngLat_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GpsGetHistoryPoint_LngLat_descriptor,
                new String[] { "Lng", "Lat", "Blng", "Blat", "Glng", "Glat", });
        internal_static_GpsGetHistoryPoint_List_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_GpsGetHistoryPoint_List_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GpsGetHistoryPoint_List_descriptor,
                new String[] { "Time", "Lnglat", "Speed", "Drct", "Addr", "DrctCn", });
        // Req and Resp follow the same pattern at indices 2 and 3. Their name arrays must list the
        // fields in schema order.
        internal_static_GpsGetHistoryPoint_Req_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_GpsGetHistoryPoint_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GpsGetHistoryPoint_Req_descriptor,
                new String[] { "AccessToken", "Did", "Sdid", "Times", });
        internal_static_GpsGetHistoryPoint_Resp_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_GpsGetHistoryPoint_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GpsGetHistoryPoint_Resp_descriptor,
                new String[] { "List", });
    }

    // @@protoc_insertion_point(outer_class_scope)
}
