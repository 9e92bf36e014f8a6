/*
 * Holds the protobuf file descriptor for the PetfAudioGet schema, along with the message
 * descriptor and reflective field accessor table for Req and for Resp. The static initializer
 * builds all of them once, when the class loads. PPRpcGrpc's descriptor suppliers read them
 * through getDescriptor.
 */
package velnofen.PetfAudioGet;

public final class PetfAudioGetProto {
  private PetfAudioGetProto() {}
  /**
   * The schema declares no extensions, so there is nothing to register. The full ExtensionRegistry
   * overload forwards here.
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
    internal_static_PetfAudioGet_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PetfAudioGet_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PetfAudioGet_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PetfAudioGet_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The schema in serialized form, split into concatenated string pieces. It is parsed with no
    // dependency files, hence the empty array below.
    String[] descriptorData = {
      "\n\032iotpetf/PetfAudioGet.proto\022\014PetfAudioGe" +
      "t\"6\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003did\030\002 " +
      "\001(\t\022\014\n\004sdid\030\003 \001(\t\"`\n\004Resp\022\r\n\005codec\030\005 \001(" +
      "\005\022\014\n\004rate\030\006 \001(\005\022\013\n\003bit\030\007 \001(\005\022\r\n\005track\030\010 " +
      "\001(\005\022\016\n\006length\030\t \001(\005\022\017\n\007file_id\030\n \001(\t29\n\005" +
      "PPRpc\0220\n\005PCall\022\021.PetfAudioGet.Req\032\022.Petf" +
      "AudioGet.Resp\"\0B+\n\024iotpetf.PetfAudioGetB\021P" +
      "etfAudioGetProtoP\001b\006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 relies on Req being the first message declared in the schema. Swapping the order
    // would pair each descriptor with the wrong accessors.
    internal_static_PetfAudioGet_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These are the camel-case field names that reflection uses to find accessor methods on the
    // message class. They must follow the field order in the descriptor.
    internal_static_PetfAudioGet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PetfAudioGet_Req_descriptor,
        new String[] { "AccessToken", "Did", "Sdid", });
    // Index 1 relies on Resp being the second message declared in the schema.
    internal_static_PetfAudioGet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PetfAudioGet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PetfAudioGet_Resp_descriptor,
        new String[] { "Codec", "Rate", "Bit", "Track", "Length", "FileId", });
  }
}
