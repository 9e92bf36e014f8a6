/*
 * Holds the protobuf file descriptor for the QueryAddSeccode messages and the PPRpc service. It is
 * built once in the static initializer from serialized descriptor data. The same initializer
 * derives the per-message descriptors and reflection accessor tables for Req and Resp. PPRpcGrpc
 * reaches the service schema through getDescriptor.
 */
package userdevice.QueryAddSeccode;

public final class QueryAddSeccodeProto {
  private QueryAddSeccodeProto() {}
  /**
   * The file declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the Lite overload, so both overloads end in the same empty method.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_QueryAddSeccode_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_QueryAddSeccode_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_QueryAddSeccode_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_QueryAddSeccode_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned once in the static initializer and not reassigned anywhere in this class.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n userdevice/QueryAddSeccode.proto\022\017Query"
      + "AddSeccode\"-\n\003Req\022\024\n\014access_token\030\001 \001(\t"
      + "\022\020\n\010sec_code\030\002 \001(\t\"?\n\004Resp\022\014\n\004code\030\001 \001("
      + "\005\022\017\n\007account\030\002 \001(\t\022\013\n\003did\030\003 \001(\t\022\013\n\003uid\030"
      + "\004 \001(\t2?\n\005PPRpc\0226\n\005PCall\022\024.QueryAddSecco"
      + "de.Req\032\025.QueryAddSeccode.Resp\"\000B4\n\032userdev"
      + "ice.QueryAddSeccodeB\024QueryAddSeccodeProt"
      + "oP\001b\006proto3"
    };
    // The empty dependency array means the file imports no other proto files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[0]);
    // Message types are indexed in declaration order, so index 0 is Req and index 1 is Resp.
    internal_static_QueryAddSeccode_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-cased names must follow the message's field order, because reflection finds
    // accessor methods by these names.
    internal_static_QueryAddSeccode_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_QueryAddSeccode_Req_descriptor,
        new java.lang.String[] { "AccessToken", "SecCode",
    });
    internal_static_QueryAddSeccode_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_QueryAddSeccode_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_QueryAddSeccode_Resp_descriptor,
        new java.lang.String[] { "Code", "Account", "Did", "Uid",
    });
  }
}
