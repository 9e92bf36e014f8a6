/*
 * Read-only view of a paged event query shared by message and builder: token, paging, optional
 * device, channel, millisecond time range, event id and need-total.
 */
package jalvelio.DPEventList;

import com.google.protobuf.ByteString;

import common.iot.IotDevice;
import common.iot.IotDeviceOrBuilder;

public interface ReqOrBuilder extends
        com.google.protobuf.MessageOrBuilder {
    String getAccessToken();

    ByteString
    getAccessTokenBytes();

    int getPageSize();

    boolean hasDev();

    IotDevice getDev();

    IotDeviceOrBuilder getDevOrBuilder();

    int getDpChan();

    long getStartTimems();

    long getEndTimems();

    int getEventId();

    int getNeedTotal();

    int getPage();
}
