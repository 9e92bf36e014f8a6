package jalvelio.DPNotifySub;

public final class DPNotifySubProto {

	static final com.google.protobuf.Descriptors.Descriptor internal_static_DPNotifySub_Subconf_descriptor;
	static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_DPNotifySub_Subconf_fieldAccessorTable;
	static final com.google.protobuf.Descriptors.Descriptor internal_static_DPNotifySub_Req_descriptor;
	static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_DPNotifySub_Req_fieldAccessorTable;
	static final com.google.protobuf.Descriptors.Descriptor internal_static_DPNotifySub_Resp_descriptor;
	static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_DPNotifySub_Resp_fieldAccessorTable;
	private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
	static {
		String[] this___names = {
				"\n\u0017iotdp/DPNotifySub.proto\u0012\u000bDPNotifySub\"%\n\u0007Subcon" + "f\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\r\n\u0005dpids" + "\u0018\u0002 \u0003(\u0005\"?\n\u0003Req\u0012\u0014\n\faccess_to" + "ken\u0018\u0001 \u0001(\t\u0012\"\n\u0004subs\u0018\u0002 \u0003(\u000b2\u0014." + "DPNotifySub.Subconf\"\u0006\n\u0004Resp27\n\u0005" + "PPRpc\u0012.\n\u0005PCall\u0012\u0010.DPNotifySub.R" + "eq\u001a\u0011.DPNotifySub.Resp\"\0B7\n\u0011iotd" + "p.DPNotifySubB\u0010DPNotifySubProtoP\u0001Z" + "\u000e./;DPNotifySubb\u0006proto3" };
		descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(this___names, new com.google.protobuf.Descriptors.FileDescriptor[] {});
		internal_static_DPNotifySub_Subconf_descriptor = getDescriptor().getMessageTypes().get(0);
		internal_static_DPNotifySub_Subconf_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_DPNotifySub_Subconf_descriptor, new String[] {
				"Did", "Dpids" });
		internal_static_DPNotifySub_Req_descriptor = getDescriptor().getMessageTypes().get(1);
		internal_static_DPNotifySub_Req_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_DPNotifySub_Req_descriptor, new String[] {
				"AccessToken", "Subs" });
		internal_static_DPNotifySub_Resp_descriptor = getDescriptor().getMessageTypes().get(2);
		internal_static_DPNotifySub_Resp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_DPNotifySub_Resp_descriptor, new String[] {});
	}

	private DPNotifySubProto() {}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		registerAllExtensions(
				(com.google.protobuf.ExtensionRegistryLite) registry);
	}

	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}
}
