package alletec.GpsGetTrip;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class GpsGetTripProto {

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    // Must be initialized before the message descriptors below, which read it through getDescriptor()
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0017iotlbs/GpsGetTrip.proto\u0012\nGpsGetTrip\"0\n\u0006LngLat\u0012\u000b\n\u0003lng\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003lat\u0018\u0002 \u0001(\t\u0012\f\n\u0004addr\u0018\u0003 \u0001(\t\"\\\n\u0005Grade\u0012\u000e\n\u0006swerve\u0018\u0001 \u0001(\u0002\u0012\r\n\u0005slowe\u0018\u0002 \u0001(\u0002\u0012\u0011\n\toverspeed\u0018\u0003 \u0001(\u0002\u0012\u0012\n\naccelerate\u0018\u0004 \u0001(\u0002\u0012\r\n\u0005tired\u0018\u0005 \u0001(\u0002\"\u00d2\u0001\n\u0004List\u0012\u0012\n\nstart_time\u0018\u0001 \u0001(\u0003\u0012\u0010\n\bend_time\u0018\u0002 \u0001(\u0003\u0012'\n\u000bstart_point\u0018\u0003 \u0001(\u000b2\u0012.GpsGetTrip.LngLat\u0012%\n\tend_point\u0018\u0004 \u0001(\u000b2\u0012.GpsGetTrip.LngLat\u0012 \n\u0005grade\u0018\u0005 \u0001(\u000b2\u0011.GpsGetTrip.Grade\u0012\f\n\u0004mile\u0018\u0006 \u0001(\u0005\u0012\u0011\n\tavg_speed\u0018\b \u0001(\u0005\u0012\u0011\n\tmax_speed\u0018\t \u0001(\u0005\"}\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0003 \u0001(\t\u0012\f\n\u0004page\u0018\u0004 \u0001(\r\u0012\u0011\n\tpage_size\u0018\u0005 \u0001(\r\u0012\u0012\n\nstart_time\u0018\u0006 \u0001(\u0003\u0012\u0010\n\bend_time\u0018\u0007 \u0001(\u0003\"5\n\u0004Resp\u0012\r\n\u0005total\u0018\u0001 \u0001(\u0003\u0012\u001e\n\u0004list\u0018\u0002 \u0003(\u000b2\u0010.GpsGetTrip.List25\n\u0005PPRpc\u0012,\n\u0005PCall\u0012\u000f.GpsGetTrip.Req\u001a\u0010.GpsGetTrip.Resp\"\u0000B&\n\u0011iotlbs.GpsGetTripB\u000fGpsGetTripProtoP\u0001b\u0006proto3"}, new Descriptors.FileDescriptor[0]);
    static final Descriptors.Descriptor internal_static_GpsGetTrip_LngLat_descriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetTrip_LngLat_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GpsGetTrip_LngLat_descriptor, new String[]{"Lng", "Lat", "Addr"});
    static final Descriptors.Descriptor internal_static_GpsGetTrip_Grade_descriptor = getDescriptor().getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetTrip_Grade_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GpsGetTrip_Grade_descriptor, new String[]{"Swerve", "Slowe", "Overspeed", "Accelerate", "Tired"});
    static final Descriptors.Descriptor internal_static_GpsGetTrip_List_descriptor = getDescriptor().getMessageTypes().get(2);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetTrip_List_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GpsGetTrip_List_descriptor, new String[]{"StartTime", "EndTime", "StartPoint", "EndPoint", "Grade", "Mile", "AvgSpeed", "MaxSpeed"});
    static final Descriptors.Descriptor internal_static_GpsGetTrip_Req_descriptor = getDescriptor().getMessageTypes().get(3);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetTrip_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GpsGetTrip_Req_descriptor, new String[]{"AccessToken", "Did", "Sdid", "Page", "PageSize", "StartTime", "EndTime"});
    static final Descriptors.Descriptor internal_static_GpsGetTrip_Resp_descriptor = getDescriptor().getMessageTypes().get(4);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GpsGetTrip_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GpsGetTrip_Resp_descriptor, new String[]{"Total", "List"});

    private GpsGetTripProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

}
