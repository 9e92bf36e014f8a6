/*
 * Builds the protobuf file descriptor for the feedback reply schema once, when the class is first
 * used, by parsing the embedded serialized descriptor data. It then fetches the Req and Resp
 * message descriptors from it by position and gives each a field accessor table for reflective
 * field access. getDescriptor returns the parsed descriptor. The static initializer must finish
 * before any of these fields are read, and the JVM ensures this by running it on first access to
 * the class.
 */
package feedback.FeedbackReply;

public final class FeedbackReplyProto {
  private FeedbackReplyProto() {}
  /**
   * The schema declares no extensions, so registering with a lite registry does nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the lite overload, so both entry points share one empty body instead of
    // calling themselves.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_FeedbackReply_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_FeedbackReply_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_FeedbackReply_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_FeedbackReply_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\034feedback/FeedbackReply.proto\022\rFeedbackR" +
      "eply\"E\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\014\n\004fbi" +
      "d\030\003 \001(\t\022\014\n\004body\030\004 \001(\t\022\014\n\004fids\030\005 \003(\t\"\006\n" +
      "\004Resp2;\n\005PPRpc\0222\n\005PCall\022\022.FeedbackReply" +
      ".Req\032\023.FeedbackReply.Resp\"\0B.\n\026feedback.F" +
      "eedbackReplyB\022FeedbackReplyProtoP\001b\006proto" +
      "3"
    };
    // The empty dependency array means the schema imports no other descriptor files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indexes 0 and 1 must follow the order in which the messages appear in the descriptor data,
    // or accessors would bind to the wrong message.
    internal_static_FeedbackReply_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-case names must follow the declared field order of Req; Resp has no fields, so its
    // table below gets an empty array.
    internal_static_FeedbackReply_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_FeedbackReply_Req_descriptor,
        new String[] { "AccessToken", "Fbid", "Body", "Fids", });
    internal_static_FeedbackReply_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_FeedbackReply_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_FeedbackReply_Resp_descriptor,
        new String[] { });
  }
}
