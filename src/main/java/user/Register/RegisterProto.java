/*
 * At class load, builds the protobuf file descriptor that describes the Req and Resp messages, and
 * exposes it along with each message's descriptor and reflection accessor table. The static
 * initializer parses the serialized descriptor data, picks the message types by index, and pairs
 * each with the property names its accessor table resolves. PPRpcGrpc's descriptor suppliers read
 * the result through getDescriptor.
 */
package user.Register;

public final class RegisterProto {
  private RegisterProto() {}
  /**
   * No extensions are declared, so this does nothing; the full-registry overload below only widens
   * to it.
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
    internal_static_Register_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_Register_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_Register_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_Register_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\023user/Register.proto\022\010Register\"\246\001\n\003Req\022" +
      "\021\n\tclient_id\030\001 \001(\t\022\020\n\010req_time\030\002 \001(\003\022\026\n\016c" +
      "lient_signkey\030\003 \001(\t\022\r\n\005email\030\n \001(\t\022\016\n\006mo" +
      "bile\030\013 \001(\t\022\r\n\005vcode\030\014 \001(\t\022\020\n\010md5_pass\030\r " +
      "\001(\t\022\024\n\014country_code\030\016 \001(\t\022\014\n\004role\030\t \001(\005\"" +
      "\027\n\004Resp\022\017\n\007user_id\030\001 \001(\t21\n\005PPRpc\022(\n\005PCa" +
      "ll\022\r.Register.Req\032\016.Register.Resp\"\0B \n\ruse" +
      "r.RegisterB\rRegisterProtoP\001b\006proto3"
    };
    // The empty dependency array builds the descriptor without reference to any other file; this
    // must run first because the lines below read getDescriptor().
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is Req and index 1 is Resp, in the order the messages are declared in the data;
    // swapping them would bind the wrong accessor table.
    internal_static_Register_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names follow the fields' declaration order, not their field numbers, which is why Role,
    // numbered 9, comes last; each name resolves to accessors such as getClientId.
    internal_static_Register_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_Register_Req_descriptor,
        new String[] { "ClientId", "ReqTime", "ClientSignkey", "Email", "Mobile", "Vcode", "Md5Pass", "CountryCode", "Role", });
    internal_static_Register_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_Register_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_Register_Resp_descriptor,
        new String[] { "UserId", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
