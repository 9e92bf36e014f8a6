/*
 * Builds the protobuf file descriptor for the Req and Resp messages once, when the class is
 * loaded, from a serialized descriptor string. It then takes each message's descriptor from that
 * file and builds a reflection accessor table for each. The JVM runs the static initializer before
 * the first use of the class, so getDescriptor and the package-level fields are filled in by the
 * time any caller reads them. Extension registration has nothing to add.
 */
package ralnetro.BRegionCreate;

public final class BRegionCreateProto {
  private BRegionCreateProto() {}
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casting to the lite registry sends the call to the overload above, so both entry points behave
   * the same and register nothing.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_BRegionCreate_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_BRegionCreate_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_BRegionCreate_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_BRegionCreate_Resp_fieldAccessorTable;

  static {
    String[] descriptorData = {
      "\n\033tobbase/BRegionCreate.proto\022\rBRegionCre" +
      "ate\"C\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\021\n\tpare" +
      "nt_id\030\006 \001(\003\022\023\n\013region_name\030\007 \001(\t\"\006\n\004Res" +
      "p2;\n\005PPRpc\0222\n\005PCall\022\022.BRegionCreate.Req" +
      "\032\023.BRegionCreate.Resp\"\0B-\n\025tobbase.BRegio" +
      "nCreateB\022BRegionCreateProtoP\001b\006proto3"
    };
    // The empty dependency array means the encoded file is built without references to any other
    // proto file.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indexes 0 and 1 follow the order in which messages are declared in the encoded file, so
    // reordering them there would swap Req and Resp here.
    internal_static_BRegionCreate_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Reflection uses these camel-case field names, in declaration order, to find accessors such
    // as getAccessToken and getParentId.
    internal_static_BRegionCreate_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_BRegionCreate_Req_descriptor,
        new String[] { "AccessToken", "ParentId", "RegionName", });
    internal_static_BRegionCreate_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The empty name array means Resp carries no fields.
    internal_static_BRegionCreate_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_BRegionCreate_Resp_descriptor,
        new String[] { });
  }
}
