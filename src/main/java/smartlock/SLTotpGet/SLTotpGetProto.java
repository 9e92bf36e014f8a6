/*
 * Builds the protobuf file descriptor for the SLTotpGet package once, when the class is loaded,
 * from an embedded serialized string. It then derives the descriptors and reflection accessor
 * tables for the two message types, Req and Resp. The static initializer finishes before any
 * caller can reach getDescriptor or the package-private fields, so they are always populated when
 * read.
 */
package smartlock.SLTotpGet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class SLTotpGetProto {
  private static  Descriptors.FileDescriptor descriptor ;

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Delegates to the lite overload, which ExtensionRegistry extends. Both overloads add nothing to
   * the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_SLTotpGet_Req_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_SLTotpGet_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_SLTotpGet_Resp_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_SLTotpGet_Resp_fieldAccessorTable;

  public static  Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static {
    // Serialized descriptor bytes, split into string pieces and joined by concatenation. The
    // protobuf runtime parses them back into a FileDescriptor.
    String[] descriptorData = {
      "\n\031smartlock/SLTotpGet.proto\022\tSLTotpGet\"q" +
      "\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003did\030\002 \001(" +
      "\t\022\014\n\004sdid\030\003 \001(\t\022\021\n\tlock_slat\030\005 \001(\t\022\021\n\tt" +
      "otp_type\030\006 \001(\005\022\023\n\013expired_num\030\007 \001(\005\"\030\n\004" +
      "Resp\022\020\n\010totp_pwd\030\001 \001(\t23\n\005PPRpc\022*\n\005PCall" +
      "\022\016.SLTotpGet.Req\032\017.SLTotpGet.Resp\"\0B5\n\023sma" +
      "rtlock.SLTotpGetB\016SLTotpGetProtoP\001Z\014./;SL" +
      "TotpGetb\006proto3"
    };
    // The empty dependency array means the descriptor is built without reference to any other
    // proto file.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Index 0 must be the first message declared in the embedded descriptor. Reordering the
    // messages would bind Req's accessors to the wrong type.
    internal_static_SLTotpGet_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-case names must list the message's fields in declaration order. The runtime
    // derives accessor names from them, for example AccessToken gives getAccessToken.
    internal_static_SLTotpGet_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_SLTotpGet_Req_descriptor,
        new String[] { "AccessToken", "Did", "Sdid", "LockSlat", "TotpType", "ExpiredNum", });
    internal_static_SLTotpGet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_SLTotpGet_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_SLTotpGet_Resp_descriptor,
        new String[] { "TotpPwd", });
  }

    private SLTotpGetProto (){
  }
}
