/*
 * Holds the protobuf file descriptor, plus the per-message descriptors and field accessor tables
 * that Req and Resp use for reflection. A static initializer parses the embedded serialized
 * descriptor once, when the class loads. It then picks the two message types by index and builds
 * an accessor table for each. getDescriptor returns the parsed result, which the descriptor
 * suppliers in PPRpcGrpc read.
 */
package velnofen.PetfFeed;

public final class PetfFeedProto {
	private PetfFeedProto() {
	}

	/**
	 * No extensions are declared, so there is nothing to register. The full-registry overload
	 * simply delegates here.
	 */
	public static void registerAllExtensions(
			com.google.protobuf.ExtensionRegistryLite reg) {
	}

	public static void registerAllExtensions(
			com.google.protobuf.ExtensionRegistry registry) {
		registerAllExtensions(
				(com.google.protobuf.ExtensionRegistryLite) registry);
	}

	static final com.google.protobuf.Descriptors.Descriptor internal_static_PetfFeed_Req_descriptor;
	static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_PetfFeed_Req_fieldAccessorTable;
	static final com.google.protobuf.Descriptors.Descriptor internal_static_PetfFeed_Resp_descriptor;
	static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_PetfFeed_Resp_fieldAccessorTable;

	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
	static {
		// Serialized descriptor bytes split across string literals. They must stay byte-identical,
		// because any edit changes the schema that Req and Resp are checked against.
		java.lang.String[] descriptorData = { "\n\026iotpetf/PetfFeed.proto\022\010PetfFeed\"Z\n\003Req\022\024\n"
				+ "\faccess_token\030\001 \001(\t\022\013\n\003did\030\005 \001(\t\022\f\n\004sdid"
				+ "\030\006 \001(\t\022\022\n\nplay_audio\030\007 \001(\010\022\016\n\006number\030\010 \001"
				+ "(\003\"\006\n\004Resp21\n\005PPRpc\022(\n\005PCall\022\r.PetfFeed.R"
				+ "eq\032\016.PetfFeed.Resp\"\0B#\n\020iotpetf.PetfFeedB\r"
				+ "PetfFeedProtoP\001b\006proto3" };
		descriptor = com.google.protobuf.Descriptors.FileDescriptor
				.internalBuildGeneratedFileFrom(descriptorData,
						new com.google.protobuf.Descriptors.FileDescriptor[] {});
		// Indexes 0 and 1 follow the order in which the messages are declared in the descriptor.
		// Reordering them there would swap Req and Resp.
		internal_static_PetfFeed_Req_descriptor = getDescriptor()
				.getMessageTypes().get(0);
		// Camel-cased field names listed in field order. Each entry must correspond to a field of
		// Req for its reflective accessors to resolve.
		internal_static_PetfFeed_Req_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				internal_static_PetfFeed_Req_descriptor, new java.lang.String[] {
						"AccessToken", "Did", "Sdid", "PlayAudio", "Number", });
		internal_static_PetfFeed_Resp_descriptor = getDescriptor()
				.getMessageTypes().get(1);
		// Resp declares no fields, so its table is built from an empty name list.
		internal_static_PetfFeed_Resp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				internal_static_PetfFeed_Resp_descriptor, new java.lang.String[] {});
	}
}
