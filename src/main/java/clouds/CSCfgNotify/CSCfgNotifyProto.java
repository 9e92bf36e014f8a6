/*
 * Builds the protobuf schema for the CSCfgNotify package once, when the class is first loaded, and
 * exposes it to the message and RPC classes. The static initializer parses the embedded serialized
 * schema into a FileDescriptor, then takes the three message descriptors by position (0, 1, 2) and
 * wraps each in a FieldAccessorTable that reflection-based message code uses to reach fields by
 * name. getDescriptor() is the single way the schema is read; the descriptor field must be
 * assigned before any of the lookups that call it.
 */
package clouds.CSCfgNotify;

public final class CSCfgNotifyProto {

    /**
     * Assigned exactly once by the static initializer and never changed afterwards, so every
     * caller sees the same schema instance.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
        descriptor;
    static final com.google.protobuf.Descriptors.Descriptor
      internal_static_CSCfgNotify_ServiceParams_descriptor;
    static final 
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internal_static_CSCfgNotify_ServiceParams_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
      internal_static_CSCfgNotify_Req_descriptor;
    static final 
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internal_static_CSCfgNotify_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
      internal_static_CSCfgNotify_Resp_descriptor;
    static final 
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internal_static_CSCfgNotify_Resp_fieldAccessorTable;
    static {
        // Serialized schema, split into string chunks that Java concatenates back into one value;
        // the escaped bytes must not be edited by hand, because any change breaks parsing at class
        // load.
        java.lang.String[] descriptorData = {
            "\n\030clouds/CSCfgNotify.proto\022\013CSCfgNotify\"" +
            "\254\001\n\rServiceParams\022\025\n\rprovider_type\030\006 \001(" +
            "\005\022\020\n\010endpoint\030\007 \001(\t\022\023\n\013bucket_name\030\010 \001(" +
            "\t\022\025\n\raccess_key_id\030\t \001(\t\022\031\n\021access_key_s" +
            "ecret\030\n \001(\t\022\026\n\016security_token\030\013 \001(\t\022\023\n\013" +
            "expire_time\030\014 \001(\003\"\332\001\n\003Req\022\021\n\tdevice_id\030" +
            "\001 \001(\t\022\024\n\014service_type\030\002 \001(\005\022\031\n\021service_s" +
            "tarttime\030\003 \001(\003\022\027\n\017service_timesec\030\004 \001(\003" +
            "\022\037\n\027service_expired_timesec\030\005 \001(\003\0221\n\rse" +
            "rviceParams\030\006 \001(\0132\032.CSCfgNotify.ServiceP" +
            "arams\022\017\n\007aes_key\030\007 \001(\t\022\021\n\tfile_type\030\010 \001(" +
            "\005\"\006\n\004Resp27\n\005PPRpc\022.\n\005PCall\022\020.CSCfgNotify" +
            ".Req\032\021.CSCfgNotify.Resp\"\0B8\n\022clouds.CSCfgN" +
            "otifyB\020CSCfgNotifyProtoP\001Z\016./;CSCfgNotif" +
            "yb\006proto3"
        };
        // The empty array means no other schema files are supplied as dependencies, so the schema
        // must not import any other file.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
          .internalBuildGeneratedFileFrom(descriptorData,
            new com.google.protobuf.Descriptors.FileDescriptor[] {
            });
        // The indexes follow the order in which the messages are declared in the serialized
        // schema, so reordering messages there would bind these fields to the wrong types.
        internal_static_CSCfgNotify_ServiceParams_descriptor =
            getDescriptor().getMessageTypes().get(0);
        // The names must follow the message's field order and be the camel-case forms used for the
        // getX/setX accessors, because the table finds those methods reflectively by name.
        internal_static_CSCfgNotify_ServiceParams_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_CSCfgNotify_ServiceParams_descriptor,
            new java.lang.String[] { "ProviderType", "Endpoint", "BucketName", "AccessKeyId", "AccessKeySecret", "SecurityToken", "ExpireTime", });
        internal_static_CSCfgNotify_Req_descriptor =
            getDescriptor().getMessageTypes().get(1);
        internal_static_CSCfgNotify_Req_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_CSCfgNotify_Req_descriptor,
            new java.lang.String[] { "DeviceId", "ServiceType", "ServiceStarttime", "ServiceTimesec", "ServiceExpiredTimesec", "ServiceParams", "AesKey", "FileType", });
        internal_static_CSCfgNotify_Resp_descriptor =
            getDescriptor().getMessageTypes().get(2);
        // Resp declares no fields, so its accessor table has an empty name list.
        internal_static_CSCfgNotify_Resp_fieldAccessorTable = new
          com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_CSCfgNotify_Resp_descriptor,
            new java.lang.String[] { });
    }

    /**
     * Static initialization finishes before any static method can run, so callers outside the
     * initializer always get a non-null descriptor.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
        getDescriptor() {
        return descriptor;
    }
    /**
     * Intentionally empty: the schema declares no extensions to register.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * The cast makes overload resolution pick the ExtensionRegistryLite version; without it this
     * call would resolve to itself and recurse forever.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    private CSCfgNotifyProto() {}
}
