/*
 * Holds the parsed protobuf file descriptor for the FeedbackDist schema, along with the
 * descriptors and field accessor tables that the Req and Resp message classes use for reflection.
 * A static initializer parses the embedded serialized descriptor once, when the class loads. It
 * then looks up each message type by index and builds its accessor table from property names.
 * getDescriptor exposes the parsed file to other code, such as the gRPC descriptor suppliers.
 */
package feedback.FeedbackDist;

public final class FeedbackDistProto {
  private FeedbackDistProto() {}
  /**
   * No extensions are declared here, so registering into a lite registry does nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast routes the full registry to the lite overload, so this overload is also a no-op.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_FeedbackDist_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_FeedbackDist_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_FeedbackDist_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_FeedbackDist_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The concatenated literals form one serialized descriptor that is parsed as-is. Any edit
    // changes the schema seen at runtime.
    String[] descriptorData = {
      "\n\033feedback/FeedbackDist.proto\022\014FeedbackD" +
      "ist\"=\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\014\n\004fbid" +
      "\030\003 \001(\t\022\022\n\nfollow_uid\030\004 \001(\t\"\006\n\004Resp29\n\005PP" +
      "Rpc\0220\n\005PCall\022\021.FeedbackDist.Req\032\022.Feedba" +
      "ckDist.Resp\"\0B,\n\025feedback.FeedbackDistB\021Fe" +
      "edbackDistProtoP\001b\006proto3"
    };
        // The dependency array is empty, so the parsed file resolves no types from other proto
        // files.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indexes 0 and 1 follow the order in which message types are declared in the parsed file.
    // Reordering them would bind Req to the wrong descriptor.
    internal_static_FeedbackDist_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Protobuf reflection uses these camel-case property names to find the accessors, for example
    // AccessToken maps to getAccessToken.
    internal_static_FeedbackDist_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_FeedbackDist_Req_descriptor,
        new String[] { "AccessToken", "Fbid", "FollowUid", });
    internal_static_FeedbackDist_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp declares no fields, so its accessor table gets an empty name list.
    internal_static_FeedbackDist_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_FeedbackDist_Resp_descriptor,
        new String[] { });
  }

}
