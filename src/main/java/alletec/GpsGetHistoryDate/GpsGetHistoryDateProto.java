package alletec.GpsGetHistoryDate;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class GpsGetHistoryDateProto {

	private GpsGetHistoryDateProto() {
	}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	static final Descriptors.Descriptor internal_static_GpsGetHistoryDate_LngLat_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetHistoryDate_LngLat_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_GpsGetHistoryDate_List_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetHistoryDate_List_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_GpsGetHistoryDate_CountData_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetHistoryDate_CountData_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_GpsGetHistoryDate_AlarmData_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetHistoryDate_AlarmData_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_GpsGetHistoryDate_StopData_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetHistoryDate_StopData_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_GpsGetHistoryDate_OverspeedData_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetHistoryDate_OverspeedData_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_GpsGetHistoryDate_Req_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetHistoryDate_Req_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_GpsGetHistoryDate_Resp_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetHistoryDate_Resp_fieldAccessorTable;
	private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001eiotlbs/GpsGetHistoryDate.proto\u0012\u0011GpsGetHistoryDate\"Z\n\u0006LngLat\u0012\u000b\n\u0003lng\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003lat\u0018\u0002 \u0001(\t\u0012\f\n\u0004blng\u0018\u0003 \u0001(\t\u0012\f\n\u0004blat\u0018\u0004 \u0001(\t\u0012\f\n\u0004glng\u0018\u0005 \u0001(\t\u0012\f\n\u0004glat\u0018\u0006 \u0001(\t\"\u008a\u0002\n\u0004List\u0012\f\n\u0004time\u0018\u0001 \u0001(\t\u0012)\n\u0006lnglat\u0018\u0002 \u0001(\u000b2\u0019.GpsGetHistoryDate.LngLat\u0012\r\n\u0005speed\u0018\u0003 \u0001(\t\u0012\f\n\u0004drct\u0018\u0004 \u0001(\t\u0012\f\n\u0004mile\u0018\u0005 \u0001(\t\u0012\f\n\u0004satl\u0018\u0006 \u0001(\t\u0012\u000b\n\u0003sgn\u0018\u0007 \u0001(\t\u0012\f\n\u0004addr\u0018\b \u0001(\t\u0012\u000e\n\u0006drctCn\u0018\t \u0001(\t\u0012\r\n\u0005moni1\u0018\n \u0001(\t\u0012\r\n\u0005moni2\u0018\u000b \u0001(\t\u0012\r\n\u0005moni3\u0018\f \u0001(\t\u0012\r\n\u0005moni4\u0018\r \u0001(\t\u0012\f\n\u0004exts\u0018\u000e \u0001(\t\u0012\u000f\n\u0007srvTime\u0018\u000f \u0001(\t\u0012\n\n\u0002cb\u0018\u0010 \u0001(\t\"w\n\tCountData\u0012\u0010\n\bgps_size\u0018\u0001 \u0001(\t\u0012\u0011\n\tmove_long\u0018\u0002 \u0001(\t\u0012\u0011\n\tmax_speed\u0018\u0003 \u0001(\t\u0012\u0011\n\tstop_long\u0018\u0004 \u0001(\t\u0012\u0011\n\tavg_speed\u0018\u0005 \u0001(\t\u0012\f\n\u0004mile\u0018\u0006 \u0001(\t\"\u009a\u0001\n\tAlarmData\u0012\u0011\n\talarmType\u0018\u0001 \u0001(\t\u0012\u0011\n\tstartTime\u0018\u0002 \u0001(\t\u0012\u0011\n\tsolveTime\u0018\u0003 \u0001(\t\u0012\f\n\u0004long\u0018\u0004 \u0001(\t\u0012\f\n\u0004addr\u0018\u0005 \u0001(\t\u0012\r\n\u0005speed\u0018\u0006 \u0001(\t\u0012)\n\u0006lnglat\u0018\u0007 \u0001(\u000b2\u0019.GpsGetHistoryDate.LngLat\"\u0092\u0001\n\bStopData\u0012\u0011\n\tstartTime\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007endTime\u0018\u0002 \u0001(\t\u0012\f\n\u0004long\u0018\u0003 \u0001(\t\u0012\f\n\u0004mile\u0018\u0004 \u0001(\t\u0012\r\n\u0005dmile\u0018\u0005 \u0001(\t\u0012\f\n\u0004addr\u0018\u0006 \u0001(\t\u0012)\n\u0006lnglat\u0018\u0007 \u0001(\u000b2\u0019.GpsGetHistoryDate.LngLat\"\u00b0\u0001\n\rOverspeedData\u0012\u0011\n\tstartTime\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007endTime\u0018\u0002 \u0001(\t\u0012\f\n\u0004long\u0018\u0003 \u0001(\t\u0012\f\n\u0004mile\u0018\u0004 \u0001(\t\u0012\u0011\n\tstartAddr\u0018\u0005 \u0001(\t\u0012\u000f\n\u0007endAddr\u0018\u0006 \u0001(\t\u0012\u0010\n\bmaxSpeed\u0018\u0007 \u0001(\t\u0012)\n\u0006lnglat\u0018\b \u0001(\u000b2\u0019.GpsGetHistoryDate.LngLat\"}\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0003 \u0001(\t\u0012\f\n\u0004page\u0018\u0004 \u0001(\r\u0012\u0011\n\tpage_size\u0018\u0005 \u0001(\r\u0012\u0012\n\nstart_time\u0018\u0006 \u0001(\u0003\u0012\u0010\n\bend_time\u0018\u0007 \u0001(\u0003\"\u0086\u0002\n\u0004Resp\u0012%\n\u0004list\u0018\u0001 \u0003(\u000b2\u0017.GpsGetHistoryDate.List\u0012/\n\tcountData\u0018\u0002 \u0001(\u000b2\u001c.GpsGetHistoryDate.CountData\u0012/\n\talarmData\u0018\u0003 \u0003(\u000b2\u001c.GpsGetHistoryDate.AlarmData\u0012-\n\bstopData\u0018\u0004 \u0003(\u000b2\u001b.GpsGetHistoryDate.StopData\u00127\n\roverspeedData\u0018\u0005 \u0003(\u000b2 .GpsGetHistoryDate.OverspeedData\u0012\r\n\u0005total\u0018\u0006 \u0001(\u00032C\n\u0005PPRpc\u0012:\n\u0005PCall\u0012\u0016.GpsGetHistoryDate.Req\u001a\u0017.GpsGetHistoryDate.Resp\"\0B4\n\u0018iotlbs.GpsGetHistoryDateB\u0016GpsGetHistoryDateProtoP\u0001b\u0006proto3"}, new Descriptors.FileDescriptor[0]);

	static {
		internal_static_GpsGetHistoryDate_LngLat_descriptor = GpsGetHistoryDateProto
				.getDescriptor().getMessageTypes().get(0);
		internal_static_GpsGetHistoryDate_LngLat_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_LngLat_descriptor, new String[]{"Lng", "Lat", "Blng", "Blat", "Glng", "Glat"});
		internal_static_GpsGetHistoryDate_List_descriptor = GpsGetHistoryDateProto
				.getDescriptor().getMessageTypes().get(1);
		internal_static_GpsGetHistoryDate_List_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_List_descriptor, new String[]{"Time", "Lnglat", "Speed", "Drct", "Mile", "Satl", "Sgn", "Addr", "DrctCn", "Moni1", "Moni2", "Moni3", "Moni4", "Exts", "SrvTime", "Cb"});
		internal_static_GpsGetHistoryDate_CountData_descriptor = GpsGetHistoryDateProto
				.getDescriptor().getMessageTypes().get(2);
		internal_static_GpsGetHistoryDate_CountData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_CountData_descriptor, new String[]{"GpsSize", "MoveLong", "MaxSpeed", "StopLong", "AvgSpeed", "Mile"});
		internal_static_GpsGetHistoryDate_AlarmData_descriptor = GpsGetHistoryDateProto
				.getDescriptor().getMessageTypes().get(3);
		internal_static_GpsGetHistoryDate_AlarmData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_AlarmData_descriptor, new String[]{"AlarmType", "StartTime", "SolveTime", "Long", "Addr", "Speed", "Lnglat"});
		internal_static_GpsGetHistoryDate_StopData_descriptor = GpsGetHistoryDateProto
				.getDescriptor().getMessageTypes().get(4);
		internal_static_GpsGetHistoryDate_StopData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_StopData_descriptor, new String[]{"StartTime", "EndTime", "Long", "Mile", "Dmile", "Addr", "Lnglat"});
		internal_static_GpsGetHistoryDate_OverspeedData_descriptor = GpsGetHistoryDateProto
				.getDescriptor().getMessageTypes().get(5);
		internal_static_GpsGetHistoryDate_OverspeedData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_OverspeedData_descriptor, new String[]{"StartTime", "EndTime", "Long", "Mile", "StartAddr", "EndAddr", "MaxSpeed", "Lnglat"});
		internal_static_GpsGetHistoryDate_Req_descriptor = GpsGetHistoryDateProto
				.getDescriptor().getMessageTypes().get(6);
		internal_static_GpsGetHistoryDate_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_Req_descriptor, new String[]{"AccessToken", "Did", "Sdid", "Page", "PageSize", "StartTime", "EndTime"});
		internal_static_GpsGetHistoryDate_Resp_descriptor = GpsGetHistoryDateProto
				.getDescriptor().getMessageTypes().get(7);
		internal_static_GpsGetHistoryDate_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				GpsGetHistoryDateProto.internal_static_GpsGetHistoryDate_Resp_descriptor, new String[]{"List", "CountData", "AlarmData", "StopData", "OverspeedData", "Total"});
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}
}
