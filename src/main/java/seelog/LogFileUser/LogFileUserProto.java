/*
 * Holds the protobuf schema for the LogFileUser package: one file descriptor plus a descriptor and
 * reflection accessor table for each of the Req and Resp messages. A static initializer parses the
 * serialized descriptor once, when the class loads. It then picks each message type by its
 * position and pairs it with that message's field names. Other code, such as the descriptor
 * suppliers in PPRpcGrpc, reaches the schema through getDescriptor. No extensions are registered.
 */
package seelog.LogFileUser;

public final class LogFileUserProto {
  private LogFileUserProto() {
  }

  /**
   * Registers nothing, so callers can pass any registry without special-casing this schema.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The cast selects the ExtensionRegistryLite overload; without it this call would resolve to
   * this same method and recurse forever.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  /**
   * Set once by the static initializer below; getDescriptor returns this field directly with no
   * lazy building.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_LogFileUser_Req_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_LogFileUser_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_LogFileUser_Resp_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_LogFileUser_Resp_fieldAccessorTable;

  static {
    String[] descriptorData = {
            "\n\030" +
                    "seelog/LogFileUser.proto" +
                    "\022\013LogFileUser\";\n" +
                    "\003Req\022\024\n" +
                    "\faccess_token\030\001 \001(\t\022\021\n" +
                    "\tfile_name\030\002 \001(\t\022\013\n" +
                    "\003did\030\003 \001(\t\"\273\001\n" +
                    "\004Resp\022\f\n" +
                    "\004code\030\001 \001(\005\022\020\n" +
                    "\boss_type\030\002 \001(\005\022\020\n" +
                    "\bendpoint\030\003 \001(\t\022\016\n" +
                    "\006bucket\030\004 \001(\t\022\025\n" +
                    "\raccess_key_id\030\005 \001(\t\022\031\n" +
                    "\021access_key_secret\030\006 \001(\t\022\026\n" +
                    "\016security_token\030\007 \001(\t\022\023\n" +
                    "\013expire_time\030\b \001(\003\022\022\n" +
                    "\n" +
                    "upload_url\030\t \001(\t27\n" +
                    "\005PPRpc\022.\n" +
                    "\005PCall\022\020.LogFileUser.Req\032\021.LogFileUser.Resp\"\000B8\n" +
                    "\022seelog.LogFileUserB\020LogFileUserProtoP\001Z\016./;LogFileUserb\006proto3"
    };
    // Parses the serialized descriptor with no dependency files (the empty array). An exception
    // thrown here surfaces as a class initialization error, so the class becomes unusable.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new com.google.protobuf.Descriptors.FileDescriptor[] {
                    });
    // Index 0 must be Req and index 1 must be Resp, following the order in which message types
    // appear in the serialized descriptor.
    internal_static_LogFileUser_Req_descriptor =
            getDescriptor().getMessageTypes().get(0);
    // Each name's position matches the field index in the descriptor; the accessor table uses the
    // names to find the matching getters and setters on the message class. Reordering them breaks
    // reflection.
    internal_static_LogFileUser_Req_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_LogFileUser_Req_descriptor,
            new String[] {"AccessToken", "FileName", "Did", });
    internal_static_LogFileUser_Resp_descriptor =
            getDescriptor().getMessageTypes().get(1);
    // Nine camel-cased names, one per Resp field in descriptor order; e.g. position 7,
    // "ExpireTime", maps to the eighth field.
    internal_static_LogFileUser_Resp_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_LogFileUser_Resp_descriptor,
            new String[] {"Code", "OssType", "Endpoint", "Bucket", "AccessKeyId", "AccessKeySecret", "SecurityToken", "ExpireTime", "UploadUrl", });
  }
}
