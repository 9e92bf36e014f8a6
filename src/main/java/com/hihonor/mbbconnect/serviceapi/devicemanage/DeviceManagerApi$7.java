/*
 * Response handler that parses the reply into a RocTouchBoardGetBean and forwards it to
 * listener.onSuccess with no success check or failure branch. The listener field must be assigned
 * before a reply arrives.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.RocTouchBoardGetBean;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class DeviceManagerApi$7 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        RocTouchBoardGetBean rocTouchBoardGetBean =
                DeviceManageMbbLayer.parseRocTouchBoardGet(value);
        listener.onSuccess(rocTouchBoardGetBean);
    }

    protected DeviceManagerApi$7() {
        super(null);
    }
}
