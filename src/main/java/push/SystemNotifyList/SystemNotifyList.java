/*
 * Holds the protobuf descriptor for the SystemNotifyList schema, plus a descriptor and field
 * accessor table for each of its three messages: Req, Resp and Record. A static initializer builds
 * the file descriptor from the embedded serialized data, with iotProto's descriptor as its
 * dependency. It then takes each message descriptor by position and pairs it with the camel-case
 * names of that message's fields. Callers reach the result through getDescriptor once the class
 * has been loaded.
 */
package push.SystemNotifyList;

import common.iot.iotProto;

public final class SystemNotifyList {
  private SystemNotifyList() {}
  /**
   * The body is empty, so this overload adds nothing to the registry, and the full-registry
   * overload below ends up here too.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // ExtensionRegistry extends ExtensionRegistryLite, so the cast sends the call to the lite
    // overload instead of recursing into this one.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message has a descriptor and accessor-table pair, and each is assigned exactly once in
   * the static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SystemNotifyList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SystemNotifyList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SystemNotifyList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SystemNotifyList_Resp_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SystemNotifyList_Record_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SystemNotifyList_Record_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor data split across concatenated literals. It is parsed as a whole, so
    // it must stay intact for the build below to succeed.
    String[] descriptorData = {
      "\n\033push/SystemNotifyList.proto\022\020SystemNot" +
      "ifyList\032\020common/iot.proto\"<\n\003Req\022\024\n\014acc" +
      "ess_token\030\001 \001(\t\022\014\n\004page\030\002 \001(\r\022\021\n\tpage_s" +
      "ize\030\003 \001(\r\"=\n\004Resp\022\r\n\005total\030\001 \001(\003\022&\n\004lis" +
      "t\030\002 \003(\0132\030.SystemNotifyList.Record\"b\n\006Re" +
      "cord\022\024\n\014service_type\030\001 \001(\005\022\030\n\005datas\030\002 \003" +
      "(\0132\t.PpiotCmd\022\n\n\002id\030\003 \001(\003\022\r\n\005value\030\004 \001(" +
      "\t\022\r\n\005state\030\005 \001(\0052A\n\005PPRpc\0228\n\005PCall\022\025.Sy" +
      "stemNotifyList.Req\032\026.SystemNotifyList.Re" +
      "sp\"\000B@\n\025push.SystemNotifyListB\020SystemNoti" +
      "fyListP\001Z\023./;SystemNotifyListb\006proto3"
    };
    // The dependency array has to supply the descriptor of every imported file. Here iotProto's
    // descriptor is passed so that types referenced from it can be resolved.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          iotProto.getDescriptor(),
        });
    // The indexes 0, 1 and 2 follow the order in which the messages are declared in the descriptor
    // data: Req, then Resp, then Record.
    internal_static_SystemNotifyList_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are listed in field-number order. The table turns each name into accessor methods
    // such as getAccessToken on the message class, so every name must match its field's camel-case
    // form.
    internal_static_SystemNotifyList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SystemNotifyList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", });
    internal_static_SystemNotifyList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_SystemNotifyList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SystemNotifyList_Resp_descriptor,
        new String[] { "Total", "List", });
    internal_static_SystemNotifyList_Record_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_SystemNotifyList_Record_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SystemNotifyList_Record_descriptor,
        new String[] { "ServiceType", "Datas", "Id", "Value", "State", });
    iotProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
