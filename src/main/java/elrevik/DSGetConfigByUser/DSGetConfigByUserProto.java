/*
 * Builds, once at class load, the protobuf file descriptor for the Req and Resp messages from an
 * embedded serialized schema, linking it to the descriptors of two imported common schemas. It
 * then derives a descriptor and a reflection accessor table for each message, which it keeps in
 * package-private static fields. getDescriptor returns the built descriptor, and the JVM runs the
 * static initializer before any static member is used.
 */
package elrevik.DSGetConfigByUser;

public final class DSGetConfigByUserProto {
  private DSGetConfigByUserProto() {}
  /**
   * Registers nothing, because the body is empty, so both overloads are no-ops.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast is needed: without it, overload resolution would pick this same ExtensionRegistry
    // overload and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DSGetConfigByUser_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DSGetConfigByUser_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DSGetConfigByUser_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DSGetConfigByUser_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema, split into concatenated pieces, is handed unchanged to the builder,
    // which parses it.
    String[] descriptorData = {
      "\n\037elrevik/DSGetConfigByUser.proto\022\021" +
      "DSGetConfigByUser\032\023common/device.proto\032\020" +
      "common/iot.proto\"Z\n\003Req\022\024\n\014access_token\030" +
      "\001 \001(\t\022\031\n\003qdi\030\003 \001(\0132\014.QueryDevice\022\014\n\004qcid" +
      "\030\004 \003(\005\022\024\n\014need_default\030\005 \001(\b\" \n\004Resp\022\030\n\005" +
      "confs\030\001 \003(\0132\t.PpiotCmd2C\n\005PPRpc\022:\n\005PCall" +
      "\022\026.DSGetConfigByUser.Req\032\027.DSGetConfigBy" +
      "User.Resp\"\0BP\n\036deviceshadow.DSGetConfigByU" +
      "serB\026DSGetConfigByUserProtoP\001Z\024./;DSGetC" +
      "onfigByUserb\006proto3"
    };
    // Asking each dependency for its descriptor forces that class to initialize, so type
    // references into the imported schemas can be resolved while this file is built.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.device.deviceProto.getDescriptor(),
          common.iot.iotProto.getDescriptor(),
        });
    // Message types are indexed in schema order, so index 0 is Req and index 1 is Resp; reordering
    // the schema would mismatch these fields.
    internal_static_DSGetConfigByUser_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-cased names are the property stems that reflection uses to locate accessors such
    // as getAccessToken on the generated class.
    internal_static_DSGetConfigByUser_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DSGetConfigByUser_Req_descriptor,
        new String[] { "AccessToken", "Qdi", "Qcid", "NeedDefault", });
    internal_static_DSGetConfigByUser_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_DSGetConfigByUser_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DSGetConfigByUser_Resp_descriptor,
        new String[] { "Confs", });
    // These calls repeat the dependency lookups and discard the results.
    common.device.deviceProto.getDescriptor();
    common.iot.iotProto.getDescriptor();
  }
}
