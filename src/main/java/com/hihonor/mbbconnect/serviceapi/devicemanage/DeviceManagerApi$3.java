/*
 * Response handler that parses the reply into a DoubleClickFunction and forwards it to
 * listener.onSuccess unconditionally; there is no failure branch. The public listener field must
 * be assigned before onSuccess is called.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.DoubleClickFunction;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class DeviceManagerApi$3 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        DoubleClickFunction doubleClickFunction =
                DeviceManageMbbLayer.parseDoubleClickFunction(value);
        listener.onSuccess(doubleClickFunction);
    }

    protected DeviceManagerApi$3() {
        super(null);
    }
}
