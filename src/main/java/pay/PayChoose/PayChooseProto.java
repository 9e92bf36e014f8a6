/*
 * Holds the protobuf file descriptor for the PayChoose messages and service. It is built once in
 * the static initializer from serialized descriptor data, together with per-message descriptors
 * and field accessor tables that generated message classes use for reflection. PPRpcGrpc's
 * descriptor suppliers reach the service definition through getDescriptor.
 */
package pay.PayChoose;

public final class PayChooseProto {
  private PayChooseProto() {}

  /**
   * No extensions are declared, so registration does nothing. The full-registry overload just
   * delegates here.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * These descriptor and accessor-table pairs for PayInfo, Req and Resp are filled in by the
   * static block.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PayChoose_PayInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PayChoose_PayInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PayChoose_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PayChoose_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PayChoose_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PayChoose_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor, split into concatenated literals. It is parsed as one
    // sequence, so any edit changes the schema.
    String[] descriptorData = {
      "\n\023pay/PayChoose.proto\022\tPayChoose\"+\n\007PayI" +
      "nfo\022\020\n\010pay_type\030\001 \001(\005\022\016\n\006is_sub\030\002 \001(\005\"\033" +
      "\n\003Req\022\024\n\014access_token\030\001 \001(\t\"\'\n\004Resp\022\037\n\003" +
      "pay\030\001 \003(\0132\022.PayChoose.PayInfo23\n\005PPRpc\022*" +
      "\n\005PCall\022\016.PayChoose.Req\032\017.PayChoose.Resp" +
      "\"\0B!\n\rpay.PayChooseB\016PayChooseProtoP\001b\006pro" +
      "to3"
    };
    // The empty array means the file depends on no other proto files. The result is stored before
    // the lookups below, which read it through getDescriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indices 0, 1 and 2 follow the order in which message types appear in the descriptor data.
    // Reordering them would attach the wrong descriptor to each table.
    internal_static_PayChoose_PayInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These are camel-case field names, which the accessor table maps to generated accessors such
    // as getPayType.
    internal_static_PayChoose_PayInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PayChoose_PayInfo_descriptor,
        new String[] { "PayType", "IsSub", });
    internal_static_PayChoose_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PayChoose_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PayChoose_Req_descriptor,
        new String[] { "AccessToken", });
    internal_static_PayChoose_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_PayChoose_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PayChoose_Resp_descriptor,
        new String[] { "Pay", });
  }
}
