/*
 * Response handler that parses the reply into a list of CommandSupport entries and passes that
 * list to listener.onSuccess as is, with no failure branch. The listener field must be assigned
 * before a reply arrives.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.CommandSupport;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

import java.util.List;

public class DeviceManagerApi$13 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        List<CommandSupport> supportsList = DeviceManageMbbLayer.parseCommandSupportList(value);
        listener.onSuccess(supportsList);
    }

    protected DeviceManagerApi$13() {
        super(null);
    }
}
