package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.network.magiclink.RegisterInfo;

/**
 * SelfRegisterReadyMessage
 *
 */
public class SelfRegisterReadyMessage implements Message {
    /**
     * Stored as passed. A null value is not rejected here.
     */
    private RegisterInfo registerInfo;

    /**
     * SelfRegisterReadyMessage
     *
     * @param registerInfo 注册信息
     */
    public SelfRegisterReadyMessage(RegisterInfo registerInfo) {
        this.registerInfo = registerInfo;
    }

    /**
     * get register info and then to call self register.
     *
     * @return RegisterInfo
     */
    public RegisterInfo getRegisterInfo() {
        return registerInfo;
    }
}
