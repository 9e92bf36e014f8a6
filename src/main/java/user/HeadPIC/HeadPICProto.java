/*
 * Builds and holds the protobuf file descriptor for this package's Req and Resp messages by
 * parsing the embedded serialized descriptor once, in the static initializer. It then looks up
 * each message type by index and fills package-private descriptor and field accessor table
 * statics, which the message classes read for reflective field access. Those statics are set only
 * when this class initializes.
 */
package user.HeadPIC;

public final class HeadPICProto {
  private HeadPICProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Delegates to the lite overload, which registers nothing, so passing either registry type has
   * no effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_HeadPIC_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_HeadPIC_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_HeadPIC_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_HeadPIC_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\022user/HeadPIC.proto\022\007HeadPIC\"B\n\003Req\022\024\n" +
      "\014access_token\030\001 \001(\t\022\023\n\013head_format\030\002 \001(\005" +
      "\022\020\n\010head_pic\030\003 \001(\014\"\030\n\004Resp\022\020\n\010head_pic\030\001" +
      " \001(\t2/\n\005PPRpc\022&\n\005PCall\022\014.HeadPIC.Req\032\r.H" +
      "eadPIC.Resp\"\000B\036\n\014user.HeadPICB\014HeadPICPro" +
      "toP\001b\006proto3"
    };
    // The empty dependency array means the descriptor is built without importing any other file
    // descriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indexes 0 and 1 follow the order in which the message types appear in the parsed data;
    // swapping them would pair each accessor table with the wrong message.
    internal_static_HeadPIC_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are the CamelCase field names from which protobuf derives accessor method
    // names, e.g. "HeadPic" maps to getHeadPic and setHeadPic.
    internal_static_HeadPIC_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_HeadPIC_Req_descriptor,
        new String[] { "AccessToken", "HeadFormat", "HeadPic", });
    internal_static_HeadPIC_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_HeadPIC_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_HeadPIC_Resp_descriptor,
        new String[] { "HeadPic", });
  }


}
