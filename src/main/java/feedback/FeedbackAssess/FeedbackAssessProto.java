/*
 * Builds the protobuf file descriptor for the FeedbackAssess schema once, at class load, from an
 * embedded serialized descriptor. It then resolves the Req and Resp message descriptors and the
 * reflection accessor tables that the message classes rely on. PPRpcGrpc's descriptor suppliers
 * read the same file descriptor through getDescriptor.
 */
package feedback.FeedbackAssess;

public final class FeedbackAssessProto {
  private FeedbackAssessProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts and delegates to the lite overload, which registers nothing, so both overloads leave the
   * registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_FeedbackAssess_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_FeedbackAssess_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_FeedbackAssess_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_FeedbackAssess_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split across concatenated literals and is parsed byte for byte,
    // so any edit to these strings changes or breaks the schema.
    String[] descriptorData = {
      "\n\035feedback/FeedbackAssess.proto\022\016Feedbac" +
      "kAssess\"F\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\014\n\004" +
      "fbid\030\003 \001(\t\022\r\n\005score\030\004 \001(\005\022\014\n\004body\030\005 \001(\t" +
      "\"\006\n\004Resp2=\n\005PPRpc\0224\n\005PCall\022\023.FeedbackAss" +
      "ess.Req\032\024.FeedbackAssess.Resp\"\0B0\n\027feedba" +
      "ck.FeedbackAssessB\023FeedbackAssessProtoP\001" +
      "b\006proto3"
    };
    // The empty dependency array means the schema is built without any other proto file; a
    // malformed descriptor fails here and so fails class initialization.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are indexed in declaration order, so index 0 is Req and index 1 is Resp;
    // reordering messages in the schema would require changing these indices.
    internal_static_FeedbackAssess_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These camel-case names are used to find the message's accessor methods, such as
    // getAccessToken and getScore, one per field in field order.
    internal_static_FeedbackAssess_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_FeedbackAssess_Req_descriptor,
        new String[] { "AccessToken", "Fbid", "Score", "Body", });
    internal_static_FeedbackAssess_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp declares no fields, so its accessor table gets an empty name list.
    internal_static_FeedbackAssess_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_FeedbackAssess_Resp_descriptor,
        new String[] { });
  }
}
