/*
 * Marks a failed device-list poll as a connection failure reason that carries no data.
 */
package com.hihonor.magichome.deviceconnecting.operator.bean;

import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReasonExtraInfo;

public class PollingDeviceListFail implements ConnectFailReasonExtraInfo {
}
