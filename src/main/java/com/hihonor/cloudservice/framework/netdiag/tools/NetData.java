/*
 * Holds a detection result: a ready flag, an enabled flag that starts true, and a detection
 * implementation object that each new instance sets to an AllDetectImpl.
 */
package com.hihonor.cloudservice.framework.netdiag.tools;

import com.hihonor.cloudservice.framework.netdiag.info.AllDetectImpl;

/**
 * @ClassName NetData
 * @Description 网络诊断相关数据
 */
public class NetData {
    public boolean ready = false;
    public boolean enabled = true;
    public Object detectImpl;

    public NetData() {
        detectImpl = new AllDetectImpl();
    }

    public void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public Object getDetectImpl() {
        return detectImpl;
    }
}
