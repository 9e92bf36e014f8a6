/*
 * Response handler that parses the reply into a RocTouchBoardSetBean and forwards it to
 * listener.onSuccess unconditionally, with no failure branch. The public listener field must be
 * assigned before onSuccess is called.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.RocTouchBoardSetBean;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class DeviceManagerApi$8 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        RocTouchBoardSetBean rocTouchBoardSet =
                DeviceManageMbbLayer.parseRocTouchBoardSet(value);
        listener.onSuccess(rocTouchBoardSet);
    }

    protected DeviceManagerApi$8() {
        super(null);
    }
}
