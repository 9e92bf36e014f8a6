/*
 * Builds the protobuf file descriptor for the PayUnSub messages and the PPRpc service once, when
 * the class loads, and exposes it through getDescriptor. The static block parses the serialized
 * descriptor and takes message types 0 and 1 as Req and Resp. It pairs each with a field accessor
 * table that reflective field access relies on. PPRpcGrpc's descriptor suppliers reach the service
 * description through getDescriptor.
 */
package pay.PayUnSub;

public final class PayUnSubProto {
  private PayUnSubProto() {}
  /**
   * The file declares no extensions, so this body is empty, and the ExtensionRegistry overload
   * simply delegates here.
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
    internal_static_PayUnSub_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PayUnSub_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PayUnSub_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PayUnSub_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\022pay/PayUnSub.proto\022\010PayUnSub\"-\n\003Req\022\024\n" +
      "\014access_token\030\001 \001(\t\022\020\n\border_id\030\002 \001(\t\"\006\n" +
      "\004Resp21\n\005PPRpc\022(\n\005PCall\022\r.PayUnSub.Req\032\016." +
      "PayUnSub.Resp\"\0B\037\n\014pay.PayUnSubB\rPayUnSubP" +
      "rotoP\001b\006proto3"
    };
    // Passing an empty dependency array means the parsed file is built against no other proto
    // file.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
          descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] {
          });
    // Message indexes follow declaration order in the descriptor, so Req is at 0 and Resp at 1.
    internal_static_PayUnSub_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Reflection combines these camel-case names with accessor prefixes such as "get" to find the
    // Req message methods for its two fields.
    internal_static_PayUnSub_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PayUnSub_Req_descriptor,
        new String[] { "AccessToken", "OrderId", });
    internal_static_PayUnSub_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp declares no fields, so its accessor table gets an empty name array.
    internal_static_PayUnSub_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PayUnSub_Resp_descriptor,
        new String[] { });
  }
}
