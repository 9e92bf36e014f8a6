/*
 * Builds one protobuf file descriptor from an embedded serialized string when the class loads,
 * then derives descriptors and reflection accessor tables for its two message types, Req and Resp.
 * The field initializer that builds the descriptor runs before the static block, which reads it
 * through getDescriptor(). Other classes use the package-private fields for field access by name.
 */
package iotdata.IotDataDel;

import com.google.protobuf.Descriptors;

public final class IotDataDelProto {

  /**
   * The empty dependency array means this descriptor imports no other proto file, and parsing
   * fails at class load if the string is malformed.
   */
  private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(new String[] {
        "\n\030iotdata/IotDataDel.proto\022\nIotDataDel\"" +
        "i\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003did\030\002 \001" +
        "(\t\022\014\n\004sdid\030\003 \001(\t\022\013\n\003cid\030\006 \001(\005\022\022\n\nstart" +
        "_time\030\007 \001(\003\022\020\n\010end_time\030\010 \001(\003\"\006\n\004Resp25\n" +
        "\005PPRpc\022,\n\005PCall\022\017.IotDataDel.Req\032\020.IotDa" +
        "taDel.Resp\"\000B6\n\022iotdata.IotDataDelB\017IotDa" +
        "taDelProtoP\001Z\r./;IotDataDelb\006proto3"
      }, new Descriptors.FileDescriptor[] {
      });
  static final Descriptors.Descriptor
    internal_static_IotDataDel_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IotDataDel_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_IotDataDel_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IotDataDel_Resp_fieldAccessorTable;

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the Lite overload, which is empty, so neither registry type gains any extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  private IotDataDelProto() {}

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static {
    // Index 0 must be Req's position among the file's message types; swapping it with index 1
    // would tie Req's accessor table to the Resp type.
    internal_static_IotDataDel_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The property names are matched in order to Req's fields and are used to find accessor
    // methods such as getAccessToken, so a renamed or reordered field breaks reflection.
    internal_static_IotDataDel_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotDataDel_Req_descriptor,
        new java.lang.String[] { "AccessToken", "Did", "Sdid", "Cid", "StartTime", "EndTime", });
    internal_static_IotDataDel_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp declares no fields, so its accessor table gets an empty name array.
    internal_static_IotDataDel_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IotDataDel_Resp_descriptor,
        new java.lang.String[] { });
  }
}
