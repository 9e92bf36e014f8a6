/*
 * Holds the protobuf schema for the Req and Resp messages and the PPRpc service at runtime. The
 * first static block parses serialized descriptor data into a FileDescriptor. Later static blocks
 * pull the two message descriptors out by index and pair each with a field accessor table. Java
 * runs static initializers in textual order, so the file descriptor always exists before the
 * accessor tables read it.
 */
package selrefen.IotPBarGet;

// source: selrefen/IotPBarGet.proto

public final class IotPBarGetProto {
  private IotPBarGetProto() {}

  /**
   * There is nothing to register because the schema declares no extensions; the full-registry
   * overload just delegates here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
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

  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\032iotpublic/IotPBarGet.proto\022\nIotPBarGet\"" +
      "Q\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003did\030\005 \001(\t" +
      "\022\014\n\004sdid\030\006 \001(\t\022\014\n\004chan\030\007 \001(\005\022\013\n\003cid\030\010 \001(\005\"" +
      "*\n\004Resp\022\014\n\004pint\030\001 \003(\003\022\024\n\014serv_timesec\030\002 \001(" +
      "\00325\n\005PPRpc\022,\n\005PCall\022\017.IotPBarGet.Req\032\020.Io" +
      "tPBarGet.Resp\"\000B8\n\024iotpublic.IotP" +
      "BarGetB\017IotPBarGetProtoP\001Z\r./;IotPBarGet" +
      "b\006proto3"
    };
    // Builds the descriptor from the string data with no dependency files; malformed data would
    // fail initialization of this class.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
  }

  static final com.google.protobuf.Descriptors.Descriptor internal_static_IotPBarGet_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_IotPBarGet_Req_fieldAccessorTable;
  static {
    // Index 0 assumes Req is the first message type in the schema. The camel-case names below are
    // used to look up accessors such as getAccessToken, so their order and spelling must match the
    // fields.
    internal_static_IotPBarGet_Req_descriptor = getDescriptor().getMessageTypes().get(0);
    java.lang.String[] descriptorData = {
      "AccessToken", "Did", "Sdid", "Chan", "Cid",  };
    internal_static_IotPBarGet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
      internal_static_IotPBarGet_Req_descriptor,
    descriptorData);
  }

  static final com.google.protobuf.Descriptors.Descriptor internal_static_IotPBarGet_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_IotPBarGet_Resp_fieldAccessorTable;
  static {
    // Index 1 must stay Resp, the second message type; its two accessor names map to its two
    // fields in order.
    internal_static_IotPBarGet_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
    java.lang.String[] descriptorData = {
      "Pint", "ServTimesec",  };
    internal_static_IotPBarGet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
      internal_static_IotPBarGet_Resp_descriptor,
    descriptorData);
  }
}
