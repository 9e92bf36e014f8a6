/*
 * Builds the protobuf schema for the BindEmail request and response messages and the PPRpc service
 * once, when the class is first loaded, from an embedded serialized descriptor. It then derives
 * per-message descriptors and reflection accessor tables for Req and Resp. Other classes reach the
 * schema through getDescriptor, and class initialization guarantees the static block has finished
 * before any of these fields is read.
 */
package user.BindEmail;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class BindEmailProto {
  private BindEmailProto() {}
  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the lite overload, which registers nothing because this schema declares no
   * extensions.
   */
  public static void registerAllExtensions(
          ExtensionRegistry registry) {
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
          internal_static_BindEmail_Req_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
          internal_static_BindEmail_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
          internal_static_BindEmail_Resp_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
          internal_static_BindEmail_Resp_fieldAccessorTable;

  public static Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
          descriptor;
  static {
    // Serialized descriptor data held as Java string literals and parsed by the protobuf runtime
    // below.
    String[] descriptorData = {
            "\n\024user/BindEmail.proto\022\tBindEmail\"9\n\003Re" +
                    "q\022\024\n\014access_token\030\001 \001(\t\022\r\n\005email\030\013 \001(\t\022" +
                    "\r\n\005vcode\030\014 \001(\t\"\006\n\004Resp23\n\005PPRpc\022*\n\005PCall" +
                    "\022\016.BindEmail.Req\032\017.BindEmail.Resp\"\0B\"\n\016u" +
                    "ser.BindEmailB\016BindEmailProtoP\001b\006proto3"
    };
    // The empty dependency array means the schema is built without resolving any other proto
    // files.
    descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new Descriptors.FileDescriptor[] {
                    });
    // Message types come back in declaration order, so index 0 is Req and index 1 is Resp;
    // reordering the messages in the schema would break these lookups.
    internal_static_BindEmail_Req_descriptor =
            getDescriptor().getMessageTypes().get(0);
    // Camel-cased field names that the runtime uses to find Req's reflective accessors; the empty
    // array for Resp reflects that it has no fields.
    internal_static_BindEmail_Req_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_BindEmail_Req_descriptor,
            new String[] { "AccessToken", "Email", "Vcode", });
    internal_static_BindEmail_Resp_descriptor =
            getDescriptor().getMessageTypes().get(1);
    internal_static_BindEmail_Resp_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_BindEmail_Resp_descriptor,
            new String[] { });
  }
}
