/*
 * Response handler that parses the reply into a list of SmartAlarmData and hands it straight to
 * listener.onSuccess. It has no success check and no failure branch. The listener field must be
 * assigned before a reply arrives.
 */
package com.hihonor.mbbconnect.serviceapi.alarmservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.alarmservice.SmartAlarmData;
import com.hihonor.mbbconnect.mbblayer.alarmservice.AlarmServiceMbbLayer;

import java.util.List;

public class AlarmServiceApi$1 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        List<SmartAlarmData> smartAlarmDataList = AlarmServiceMbbLayer.parseAlarmList(value);
        listener.onSuccess(smartAlarmDataList);
    }

    protected AlarmServiceApi$1() {
        super(null);
    }
}
