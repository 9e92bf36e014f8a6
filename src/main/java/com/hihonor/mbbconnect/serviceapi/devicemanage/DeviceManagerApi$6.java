/*
 * Response handler that parses the reply into a TripleClickFunction and passes it to
 * listener.onSuccess without any success check. The public listener field has to be set before
 * onSuccess runs, since it is not null-checked.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.TripleClickFunction;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class DeviceManagerApi$6 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        TripleClickFunction tripleClickFunction =
                DeviceManageMbbLayer.parseTripleClickFunction(value);
        listener.onSuccess(tripleClickFunction);
    }

    protected DeviceManagerApi$6() {
        super(null);
    }
}
