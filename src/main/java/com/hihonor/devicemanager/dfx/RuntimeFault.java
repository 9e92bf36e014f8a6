/*
 * Builds a runtime fault report from a FaultInfo by filling the inherited parameters slots 0 to 3
 * and a key message that joins the module name, error code and description.
 */
package com.hihonor.devicemanager.dfx;

import com.hihonor.devicemanager.ErrorCode;

/**
 * service运行时故障上报
 *
 */
public class RuntimeFault extends Fault {

    public RuntimeFault(FaultInfo info) {
        parameters.put(0, info.functionName);
        parameters.put(1, info.moduleName);

        ErrorCode code = info.errorCode;
        // A null errorCode puts placeholder text in slot 3 and the word "null" in keyMessage.
        parameters.put(3, code == null ? "errorCode is null" : code.getErrorMsg());
        parameters.put(2, info.errorDesc);
        keyMessage = info.moduleName + "_" + info.errorCode + "_" + info.errorDesc;
    }
}
