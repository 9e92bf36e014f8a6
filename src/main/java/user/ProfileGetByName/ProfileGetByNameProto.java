/*
 * Holds the protobuf file descriptor that declares the Req and Resp messages and the PPRpc
 * service, built once in the static initializer from encoded descriptor data and from the
 * descriptor of common.user.UserProto, on which it depends. It also exposes the per-message
 * descriptors and the reflection accessor tables that the message classes use to reach their
 * fields.
 */
package user.ProfileGetByName;

public final class ProfileGetByNameProto {
  private ProfileGetByNameProto() {}
  /**
   * No extensions are declared, so this does nothing; the full-registry overload simply forwards
   * here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ProfileGetByName_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ProfileGetByName_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ProfileGetByName_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ProfileGetByName_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The encoded file descriptor, split across concatenated literals; it must stay consistent
    // with the Req, Resp and PPRpcGrpc classes that depend on it.
    String[] descriptorData = {
      "\n\033user/ProfileGetByName.proto\022\020ProfileGet" +
      "ByName\032\021common/user.proto\"P\n\003Req\022\024\n\014acce" +
      "ss_token\030\001 \001(\t\022\r\n\005email\030\n \001(\t\022\016\n\006mobile" +
      "\030\013 \001(\t\022\024\n\014country_code\030\014 \001(\t\"%\n\004Resp\022\035\n" +
      "\007profile\030\001 \001(\0132\014.UserProfile2A\n\005PPRpc\0228\n" +
      "\005PCall\022\025.ProfileGetByName.Req\032\026.ProfileG" +
      "etByName.Resp\"\000B0\n\025user.ProfileGetByName" +
      "B\025ProfileGetByNameProtoP\001b\006proto3"
    };
    // Parses the data and resolves its references against the dependency array, so UserProto's
    // descriptor must be available before this runs.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.user.UserProto.getDescriptor(),
        });
    // Indexes 0 and 1 follow the order in which the messages are declared in the descriptor data,
    // so the Req and Resp slots depend on that order.
    internal_static_ProfileGetByName_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name maps to accessor methods by reflection, for example "AccessToken" to
    // getAccessToken, so the names must match the message class.
    internal_static_ProfileGetByName_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ProfileGetByName_Req_descriptor,
        new String[] { "AccessToken", "Email", "Mobile", "CountryCode", });
    internal_static_ProfileGetByName_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ProfileGetByName_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ProfileGetByName_Resp_descriptor,
        new String[] { "Profile", });
    // Touches UserProto's descriptor again so that the dependency's class initialization has run
    // by the time this class finishes initializing.
    common.user.UserProto.getDescriptor();
  }
}
