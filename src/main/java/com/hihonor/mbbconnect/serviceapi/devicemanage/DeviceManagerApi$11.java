/*
 * Response handler that builds a ServiceSupport from both the caller's request bytes and the
 * reply, then passes it to listener.onSuccess. Both public fields, request and listener, must be
 * assigned before a reply arrives.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.ServiceSupport;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class DeviceManagerApi$11 extends ResultListenerAdapter {
    public byte[] request;
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        ServiceSupport support = DeviceManageMbbLayer.parseServiceSupport(request, value);
        listener.onSuccess(support);
    }

    protected DeviceManagerApi$11() {
        super(null);
    }
}
