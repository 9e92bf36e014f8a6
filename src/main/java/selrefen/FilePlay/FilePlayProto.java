/*
 * Holds the protobuf file descriptor for the FilePlay schema, plus the per-message descriptors and
 * field accessor tables used for Req and Resp. Everything is built once in the static initializer.
 * The serialized descriptor strings are parsed into a FileDescriptor with no dependencies. Message
 * types are then picked out by position and paired with arrays of accessor names.
 */
package selrefen.FilePlay;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class FilePlayProto {
	private FilePlayProto() {}

	/**
	 * The body is empty, so calling this adds nothing to the registry.
	 */
	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	/**
	 * Casts to the lite registry so both overloads share one body.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite)registry);
	}
	
	
	
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}
	
	private static Descriptors.FileDescriptor descriptor;
	
	static {
		String[] descriptorData = new String[] {"\n\030iotpublic/FilePlay.proto\022\bFilePlay\"\\\n\003Req\022\024\n\f"
				+ "access_token\030\001 \001(\t\022\013\n\003did\030\005 \001(\t\022\f\n\004sdid\030\006 "
				+ "\001(\t\022\021\n\tfile_type\030\007 \001(\003\022\021\n\tfile_name\030\b \001(\t\"\006"
				+ "\n\004Resp21\n\005PPRpc\022(\n\005PCall\022\r.FilePlay.Req\032\016.Fi"
				+ "lePlay.Resp\"\0B%\n\022iotpublic.FilePlayB\rFileP"
				+ "layProtoP\001b\006proto3"};
		
				descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {});
				
				// Message types come back in declaration order, so index 0 and 1 must stay in step
				// with the descriptor data or Req and Resp get each other's descriptors.
				internal_static_FilePlay_Req_descriptor = getDescriptor().getMessageTypes().get(0);
				
				// The accessor table matches these names to the message's fields in field order,
				// one entry per field, so adding or reordering a field means changing this array
				// too.
				String[] methodFieldName = new String[] {"AccessToken", "Did", "Sdid", "FileType", "FileName"};
				
				internal_static_FilePlay_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(FilePlayProto.internal_static_FilePlay_Req_descriptor, methodFieldName);				
				
				internal_static_FilePlay_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
				
				// Resp gets an empty name array, so its accessor table holds no field accessors.
				methodFieldName = new String[] {};
				internal_static_FilePlay_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(FilePlayProto.internal_static_FilePlay_Resp_descriptor, methodFieldName);
	}
	
	static final Descriptors.Descriptor internal_static_FilePlay_Req_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_FilePlay_Req_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_FilePlay_Resp_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_FilePlay_Resp_fieldAccessorTable;
	
	
}
