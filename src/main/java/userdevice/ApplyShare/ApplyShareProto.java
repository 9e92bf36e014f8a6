/*
 * Builds the protobuf file descriptor for the ApplyShare messages once, when the class loads, and
 * keeps the descriptors and reflective field accessor tables for Req and Resp in package-visible
 * static fields. The static block must first build the file descriptor, then look up each message
 * by its position, then build that message's accessor table. PPRpcGrpc reaches the same descriptor
 * through getDescriptor.
 */
package userdevice.ApplyShare;

public final class ApplyShareProto {
  private ApplyShareProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast picks the ExtensionRegistryLite overload; without it, this call would resolve to
    // itself and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ApplyShare_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ApplyShare_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ApplyShare_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ApplyShare_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\033userdevice/ApplyShare.proto\022\nApplyShar" +
      "e\"(\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003did\030\002" +
      " \001(\t\"\006\n\004Resp25\n\005PPRpc\022,\n\005PCall\022\017.ApplySh" +
      "are.Req\032\020.ApplyShare.Resp\"\0B*\n\025userdevice" +
      ".ApplyShareB\017ApplyShareProtoP\001b\006proto3"
    };
    // The empty array means this descriptor depends on no other file descriptors.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indexes follow the order in which messages are declared in the descriptor: 0 is Req and 1 is
    // Resp.
    internal_static_ApplyShare_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Req has two fields, with accessor names AccessToken and Did; Resp has none, so its name
    // array is empty.
    internal_static_ApplyShare_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ApplyShare_Req_descriptor,
        new String[] { "AccessToken", "Did", });
    internal_static_ApplyShare_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ApplyShare_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ApplyShare_Resp_descriptor,
        new String[] { });
  }
}
