/*
 * Builds the protobuf schema for the region-list messages once, when the class is first
 * initialized, and keeps it in static fields for other classes in the package. The static block
 * runs first. It parses the serialized descriptor into a FileDescriptor, then picks three message
 * types from it by position. Each of those types is paired with a FieldAccessorTable that names
 * its properties. getDescriptor exposes the parsed schema, for example to PPRpcGrpc's descriptor
 * suppliers, while both registerAllExtensions overloads have nothing to add.
 */
package ralnetro.BRegionList;

public final class BRegionListProto{
private BRegionListProto() {}
/**
 * The body is empty, so calling this leaves the registry unchanged.
 */
public static void registerAllExtensions(
com.google.protobuf.ExtensionRegistryLite registry) {
}

/**
 * Casts to the Lite type so that both overloads share the same (empty) behavior.
 */
public static void registerAllExtensions(
com.google.protobuf.ExtensionRegistry registry) {
registerAllExtensions(
(com.google.protobuf.ExtensionRegistryLite) registry);
}
/**
 * Each message type gets a descriptor and accessor table pair. They are assigned only in the
 * static block below, so they are set before any code in this class can read them.
 */
static final com.google.protobuf.Descriptors.Descriptor
internal_static_BRegionList_RegionInfo_descriptor;
static final 
com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
internal_static_BRegionList_RegionInfo_fieldAccessorTable;
static final com.google.protobuf.Descriptors.Descriptor
internal_static_BRegionList_Req_descriptor;
static final 
com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
internal_static_BRegionList_Req_fieldAccessorTable;
static final com.google.protobuf.Descriptors.Descriptor
internal_static_BRegionList_Resp_descriptor;
static final 
com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
internal_static_BRegionList_Resp_fieldAccessorTable;

/**
 * Returns the descriptor assigned in the static block; class initialization finishes before any
 * outside caller gets here, so callers do not see null.
 */
public static com.google.protobuf.Descriptors.FileDescriptor
getDescriptor() {
return descriptor;
}
private static  com.google.protobuf.Descriptors.FileDescriptor
descriptor;
static {
// The string chunks are concatenated and parsed as one serialized file descriptor.
String[] descriptorData = {
"\n\031tobbase/BRegionList.proto\022\013BRegionList\"" +
"G\n\nRegionInfo\022\021\n\tregion_id\030\001 \001(\003\022\021\n\tpare" +
"nt_id\030\002 \001(\003\022\023\n\013region_name\030\003 \001(\t\"<\n\003Req\022" +
"\024\n\faccess_token\030\001 \001(\t\022\021\n\tparent_id\030\006 \001(\003" +
"\022\014\n\004node\030\007 \001(\005\"0\n\004Resp\022(\n\007regions\030\001 \003(\0132" +
"\027.BRegionList.RegionInfo27\n\005PPRpc\022.\n\005PCal" +
"l\022\020.BRegionList.Req\032\021.BRegionList.Resp\"\000" +
"B)\n\023tobbase.BRegionListB\020BRegionListProto" +
"P\001b\006proto3"
};
// The empty dependency array means the schema imports no other proto files.
descriptor = com.google.protobuf.Descriptors.FileDescriptor
.internalBuildGeneratedFileFrom(descriptorData,
new  com.google.protobuf.Descriptors.FileDescriptor[] {
});
// Indexes 0, 1 and 2 must follow the order of message types inside the serialized data, or a name
// would be bound to the wrong descriptor.
internal_static_BRegionList_RegionInfo_descriptor =
getDescriptor().getMessageTypes().get(0);
// The property names are used by reflection-based accessors and must line up with the descriptor's
// fields in order.
internal_static_BRegionList_RegionInfo_fieldAccessorTable = new
com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
internal_static_BRegionList_RegionInfo_descriptor,
new String[] { "RegionId", "ParentId", "RegionName", });
internal_static_BRegionList_Req_descriptor =
getDescriptor().getMessageTypes().get(1);
internal_static_BRegionList_Req_fieldAccessorTable = new
com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
internal_static_BRegionList_Req_descriptor,
new String[] { "AccessToken", "ParentId", "Node", });
internal_static_BRegionList_Resp_descriptor =
getDescriptor().getMessageTypes().get(2);
internal_static_BRegionList_Resp_fieldAccessorTable = new
com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
internal_static_BRegionList_Resp_descriptor,
new String[] { "Regions", });
}
}
