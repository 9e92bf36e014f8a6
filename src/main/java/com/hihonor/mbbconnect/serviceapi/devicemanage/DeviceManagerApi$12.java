/*
 * Response handler that parses the reply into a ServiceSupport against
 * ServiceSupport.DEFAULT_REQUEST rather than a caller-supplied request. It then forwards the
 * result to listener.onSuccess without checking it. The listener field must be set first.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.ServiceSupport;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class DeviceManagerApi$12 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        ServiceSupport support = DeviceManageMbbLayer.parseServiceSupport(ServiceSupport.DEFAULT_REQUEST, value);
        listener.onSuccess(support);
    }

    protected DeviceManagerApi$12() {
        super(null);
    }
}
