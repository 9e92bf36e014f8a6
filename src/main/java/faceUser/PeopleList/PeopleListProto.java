/*
 * Builds and holds the protobuf file descriptor for the PeopleList schema. A static initializer
 * parses it once from embedded serialized data, with the common face file descriptor as its
 * dependency. The Req and Resp message descriptors and field accessor tables are then taken from
 * it by index. Because Java runs static initializers in textual order, the block that sets
 * descriptor must stay ahead of them. No extensions are registered, so both registerAllExtensions
 * overloads do nothing.
 */
package faceUser.PeopleList;

public final class PeopleListProto {
	private PeopleListProto() {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}
	public static com.google.protobuf.Descriptors.FileDescriptor
	getDescriptor() {
		return descriptor;
	}
	private static  com.google.protobuf.Descriptors.FileDescriptor
			descriptor;

	static {
		// The pieces are concatenated into one serialized file descriptor. Any edit must keep it
		// valid, or class initialization fails.
		String[] descriptorData = {
				"\n\031faceuser/PeopleList.proto\022\nPeopleList\032\021comm"
						+ "on/face.proto\"\217\001\n\003Req\022\024\n\014access_token\030\001 "
						+ "\001(\t\022\014\n\004page\030\002 \001(\r\022\021\n\tpage_size\030\003 \001(\r\022\021\n\t"
						+ "people_id\030\004 \001(\t\022\014\n\004name\030\005 \001(\t\022\021\n\tid_numb"
						+ "er\030\006 \001(\t\022\016\n\006mobile\030\007 \001(\t\022\r\n\005email\030\010 \001(\t"
						+ "\"1\n\004Resp\022\r\n\005total\030\001 \001(\003\022\032\n\007peoples\030\002 \003(\013"
						+ "2\t.PeopleV225\n\005PPRpc\022,\n\005PCall\022\017.PeopleLis"
						+ "t.Req\032\020.PeopleList.Resp\"\0B(\n\023faceUser.Peop"
						+ "leListB\017PeopleListProtoP\001b\006proto3"
		};
		// References inside the data are resolved against the listed dependency descriptors, so
		// faceProto must be initialized and included here.
		descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new
				com.google.protobuf.Descriptors.FileDescriptor[] {
				common.face.faceProto.getDescriptor(),});
	}

	/**
	 * Index 0 is the first message type declared in the file; the accessor table below pairs it
	 * with the Req field names.
	 */
	static final com.google.protobuf.Descriptors.Descriptor
			internal_static_PeopleList_Req_descriptor = getDescriptor().getMessageTypes().get(0);
	/**
	 * Each name, in field order, is used to find that field's generated accessor methods on Req
	 * and its builder by reflection.
	 */
	static final
	com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
			internal_static_PeopleList_Req_fieldAccessorTable= new
			com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
			internal_static_PeopleList_Req_descriptor,
			new String[] {"AccessToken",
					"Page",
					"PageSize",
					"PeopleId",
					"Name",
					"IdNumber",
					"Mobile",
					"Email",});

	/**
	 * Index 1 is the second message type in the file, which the table below pairs with the Resp
	 * fields Total and Peoples.
	 */
	static final com.google.protobuf.Descriptors.Descriptor
			internal_static_PeopleList_Resp_descriptor =
			getDescriptor().getMessageTypes().get(1);

	static final
	com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
			internal_static_PeopleList_Resp_fieldAccessorTable = new
			com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
			internal_static_PeopleList_Resp_descriptor,
			new String[] {"Total","Peoples",
			});

	static {
		common.face.faceProto.getDescriptor();
	}
}
