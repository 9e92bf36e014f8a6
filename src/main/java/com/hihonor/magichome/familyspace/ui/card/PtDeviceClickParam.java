/*
 * Flattens a clicked family device into a plain parameter bag by reading the context of a child
 * watch, pad or phone. A watch fills deviceId, nodeId, productId and phoneNumber. Pads and phones
 * instead fill devModel from their context's deviceType. Any other device type gives an instance
 * with every String field null and isChildWatchDevice false.
 */
package com.hihonor.magichome.familyspace.ui.card;

import androidx.annotation.Keep;

import com.hihonor.magichome.familyspace.device.IFDevice;
import com.hihonor.magichome.familyspace.device.impl.ChildWatchDevice;
import com.hihonor.magichome.familyspace.device.impl.PadDevice;
import com.hihonor.magichome.familyspace.device.impl.PhoneDevice;

@Keep
public class PtDeviceClickParam {

    /**
     * Read by PtConfigParams.getByPtDeviceClickParam to choose between its watch branch and its
     * parent-device branch.
     */
    public boolean isChildWatchDevice;
    public String deviceUrl;
    public String familyId;
    public String bindUserId;
    public String phoneNumber;
    public String deviceId;
    public String nodeId;
    public String deviceName;
    public String devModel;
    public String productId;

    public static PtDeviceClickParam getPtDeviceClickParamsByIFDevice(IFDevice ifDevice) {
        PtDeviceClickParam ptDeviceClickParam = new PtDeviceClickParam();
        // Stores the instanceof result in isChildWatchDevice and branches on it in one step, so
        // the flag is true exactly when this branch runs. A null device fails every instanceof
        // test and falls through to return the empty bag.
        if (ptDeviceClickParam.isChildWatchDevice =  ifDevice instanceof ChildWatchDevice){
            ptDeviceClickParam.deviceId = ((ChildWatchDevice) ifDevice).getContext().deviceId;
            ptDeviceClickParam.deviceName =  ((ChildWatchDevice) ifDevice).getContext().deviceName;
            ptDeviceClickParam.bindUserId =  ((ChildWatchDevice) ifDevice).getContext().bindUserId;
            ptDeviceClickParam.familyId =  ((ChildWatchDevice) ifDevice).getContext().familyId;
            ptDeviceClickParam.nodeId =  ((ChildWatchDevice) ifDevice).getContext().nodeId;
            ptDeviceClickParam.productId =  ((ChildWatchDevice) ifDevice).getContext().productId;
            ptDeviceClickParam.phoneNumber =  ((ChildWatchDevice) ifDevice).getContext().phoneNumber;
            ptDeviceClickParam.deviceUrl =  ((ChildWatchDevice) ifDevice).getContext().deviceUrl;
        }else if(ifDevice instanceof PadDevice){
            ptDeviceClickParam.deviceName =  ((PadDevice) ifDevice).getContext().deviceName;
            ptDeviceClickParam.bindUserId =  ((PadDevice) ifDevice).getContext().bindUserId;
            ptDeviceClickParam.familyId =  ((PadDevice) ifDevice).getContext().familyId;
            // For pads and phones the context's deviceType becomes devModel, while watches leave
            // devModel null and fill deviceId instead.
            ptDeviceClickParam.devModel =  ((PadDevice) ifDevice).getContext().deviceType;
            ptDeviceClickParam.deviceUrl =  ((PadDevice) ifDevice).getContext().deviceUrl;
        }else if(ifDevice instanceof PhoneDevice){
            ptDeviceClickParam.deviceName =  ((PhoneDevice) ifDevice).getContext().deviceName;
            ptDeviceClickParam.bindUserId =  ((PhoneDevice) ifDevice).getContext().bindUserId;
            ptDeviceClickParam.familyId =  ((PhoneDevice) ifDevice).getContext().familyId;
            ptDeviceClickParam.devModel =  ((PhoneDevice) ifDevice).getContext().deviceType;
            ptDeviceClickParam.deviceUrl =  ((PhoneDevice) ifDevice).getContext().deviceUrl;
        }
        return ptDeviceClickParam;
    }
}
