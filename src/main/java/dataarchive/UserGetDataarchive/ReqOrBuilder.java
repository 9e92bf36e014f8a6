/*
 * Read access shared by a request message and its builder: start and end times, a list of
 * QueryDevice entries with count and indexed access, cid, and an access token as text or bytes.
 */
package dataarchive.UserGetDataarchive;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ReqOrBuilder extends MessageOrBuilder {
    long getStartTime();

    long getEndTime();

    List<QueryDevice> getDevicesList();

    QueryDevice getDevices(int index);

    int getDevicesCount();

    List<? extends QueryDeviceOrBuilder> getDevicesOrBuilderList();

    QueryDeviceOrBuilder getDevicesOrBuilder(int index);

    int getCid();

    String getAccessToken();

    ByteString getAccessTokenBytes();
}
