/*
 * Holds the protobuf file descriptor for the IotTimetaskSet Req and Resp messages, built once in
 * the static initializer from embedded serialized data that depends on the descriptor of
 * common.iot.iotProto. The package-private descriptor and field-accessor-table fields set here are
 * ready as soon as the class is loaded, for use by code in the same package.
 */
package selrefen.IotTimetaskSet;

public final class IotTimetaskSetProto {
	private IotTimetaskSetProto() {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		// Both overloads register nothing, so calling either leaves the given registry unchanged.
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}

	static final com.google.protobuf.Descriptors.Descriptor internal_static_IotTimetaskSet_Req_descriptor;
	static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_IotTimetaskSet_Req_fieldAccessorTable;
	static final com.google.protobuf.Descriptors.Descriptor internal_static_IotTimetaskSet_Resp_descriptor;
	static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_IotTimetaskSet_Resp_fieldAccessorTable;

	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
	static {
		String[] descriptorData = {
				"\n\036iotpublic/IotTimetaskSet.proto\022\016IotTi" + "metaskSet\032\020common/iot.proto\"7\n\003Req\022\024\n\014a"
						+ "ccess_token\030\001 \001(\t\022\032\n\004cmds\030\002 \003(\0132\014.Timeta"
						+ "skCmd\"\024\n\004Resp\022\014\n\004ttid\030\001 \003(\0052=\n\005PPRpc\0224\n\005" + "PCall\022\023.IotTimetaskSet.Req\032\024.IotTimetaskS"
						+ "et.Resp\"\000B1\n\030iotpublic.IotTimetaskSetB\023Iot" + "TimetaskSetProtoP\001b\006proto3"

		};
		// Building links the embedded data to its dependency, so the iot descriptor must already
		// exist; calling its getDescriptor() here forces that class to load first.
		descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new com.google.protobuf.Descriptors.FileDescriptor[] { common.iot.iotProto.getDescriptor() });
		// Message types are taken by position in declaration order, index 0 then 1, so reordering
		// the messages in the data would pair the wrong descriptor with these names.
		internal_static_IotTimetaskSet_Req_descriptor = getDescriptor().getMessageTypes().get(0);
		internal_static_IotTimetaskSet_Req_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				internal_static_IotTimetaskSet_Req_descriptor, new String[] { "AccessToken", "Cmds", });
		internal_static_IotTimetaskSet_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
		internal_static_IotTimetaskSet_Resp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				internal_static_IotTimetaskSet_Resp_descriptor, new String[] { "Ttid", });
		// Calls the dependency's getDescriptor() once more after setup and discards the result.
		common.iot.iotProto.getDescriptor();
	}
}
