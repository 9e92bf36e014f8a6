/*
 * Builds the protobuf file descriptor for the BalanceGet request and response messages and the
 * PPRpc service once, when the class loads, from the serialized descriptor embedded in the static
 * block. It then derives each message's descriptor and reflection accessor table into
 * package-private static fields, which message classes in this package can read. getDescriptor
 * returns that same descriptor, which the gRPC descriptor suppliers also use.
 */
package wallet.BalanceGet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class BalanceGetProto {
  private BalanceGetProto() {}

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * The full-registry overload only forwards to the lite one, whose body is empty, so neither
   * overload registers anything.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
        "\n\027wallet/BalanceGet.proto\022\nBalanceGet\"\033\n"
            + "\003Req\022\024\n\014access_token\030\001 \001(\t\"*\n\004Resp\022\024\n\f"
            + "free_balance\030\001 \001(\001\022\014\n\004unit\030\002 \001(\t25\n\005PPR"
            + "pc\022,\n\005PCall\022\017.BalanceGet.Req\032\020.BalanceGe"
            + "t.Resp\"\000B&\n\021wallet.BalanceGetB\017BalanceGe"
            + "tProtoP\001b\006proto3"
    };
    // The empty array means no dependency file descriptors are supplied when building this one.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Message types are fetched by position: index 0 is used as Req and index 1 as Resp. Each
    // accessor table's camel-case names, such as "AccessToken" or "FreeBalance" and "Unit", must
    // match that message's fields for reflective access to resolve.
    internal_static_BalanceGet_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_BalanceGet_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        BalanceGetProto.internal_static_BalanceGet_Req_descriptor,
        new String[] { "AccessToken", });
    internal_static_BalanceGet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_BalanceGet_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        BalanceGetProto.internal_static_BalanceGet_Resp_descriptor,
        new String[] { "FreeBalance", "Unit", });
  }

  static final Descriptors.Descriptor
    internal_static_BalanceGet_Req_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
    internal_static_BalanceGet_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_BalanceGet_Resp_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
    internal_static_BalanceGet_Resp_fieldAccessorTable;
}
