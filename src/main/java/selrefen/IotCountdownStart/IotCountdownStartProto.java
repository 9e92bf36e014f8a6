/*
 * Holds the protobuf schema for the Req and Resp messages and the PPRpc service, built once in a
 * static initializer from an escaped serialized descriptor. The block first parses the file
 * descriptor, then looks up each message type by index and wraps it in a FieldAccessorTable used
 * for reflective field access. The per-message fields are package-private, so other classes in the
 * package can reach them, while PPRpcGrpc reaches the schema through getDescriptor.
 */
package selrefen.IotCountdownStart;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class IotCountdownStartProto {
  private IotCountdownStartProto() {}

public static void registerAllExtensions(
        ExtensionRegistryLite registry) {
  }

public static void registerAllExtensions(
        ExtensionRegistry registry) {
    // The cast selects the Lite overload; without it the call would resolve back to this same
    // method and recurse until the stack overflows.
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_IotCountdownStart_Req_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_IotCountdownStart_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_IotCountdownStart_Resp_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_IotCountdownStart_Resp_fieldAccessorTable;

public static Descriptors.FileDescriptor
      getDescriptor() {
      return descriptor;
    }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\040selrefen/IotCountdownStart.proto\022\021Iot" +
      "CountdownStart\"i\n\003Req\022\024\n\014access_token\030\001" +
      " \001(\t\022\013\n\003did\030\005 \001(\t\022\014\n\004sdid\030\006 \001(\t\022\020\n\010run" +
      "_time\030\007 \001(\003\022\016\n\006action\030\010 \001(\003\022\017\n\007chan_sn" +
      "\030\t \001(\003\"\006\n\004Resp2C\n\005PPRpc\022:\n\005PCall\022\026.IotCo" +
      "untdownStart.Req\032\027.IotCountdownStart.Res" +
      "p\"\000B7\n\033iotpublic.IotCountdownStartB\026IotCo" +
      "untdownStartProtoP\001b\006proto3"
    };
    // The empty dependency array means the descriptor is parsed on its own, with no imported proto
    // files to resolve against.
    descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[] {
            });
    // Indexes 0 and 1 follow the order in which message types are declared in the descriptor, so
    // reordering them there would swap these two lookups.
    internal_static_IotCountdownStart_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are matched to the message's fields by position, so this list must keep the
    // same order and count as the Req fields.
    internal_static_IotCountdownStart_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotCountdownStart_Req_descriptor,
        new String[] { "AccessToken", "Did", "Sdid", "RunTime", "Action", "ChanSn", });
    internal_static_IotCountdownStart_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // An empty name list gives Resp a table that exposes no fields.
    internal_static_IotCountdownStart_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotCountdownStart_Resp_descriptor,
        new String[] { });
  }
}
