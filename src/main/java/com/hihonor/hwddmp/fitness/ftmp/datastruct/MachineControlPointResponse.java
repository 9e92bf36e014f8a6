package com.hihonor.hwddmp.fitness.ftmp.datastruct;

import com.hihonor.hwddmp.fitness.common.AbstractFitnessData;
import com.hihonor.hwddmp.fitness.common.FitnessDataType;

/**
 * A fitness machine control point response: response op code (0x80), the op code of the request
 * it answers and the result code.
 */
public class MachineControlPointResponse extends AbstractFitnessData {
    public MachineControlPointResponse() {
        setFitnessDataType(FtmpData.TYPE_CONTROL_POINT);
    }

    public void setFmcpResponseOpCode(int opCode) {
        mFitnessData.put(FitnessDataType.FMCP_RESPONSE_CODE, opCode);
    }

    public void setFmcpRequestOpCode(int opCode) {
        mFitnessData.put(FitnessDataType.FMCP_REQUEST_CODE, opCode);
    }

    public void setFmcpResultCode(int resultCode) {
        mFitnessData.put(FitnessDataType.FMCP_RESULT_CODE, resultCode);
    }
}
