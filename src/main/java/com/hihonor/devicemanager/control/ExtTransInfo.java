package com.hihonor.devicemanager.control;

import com.hihonor.devicemanager.dfx.TransportStaticInfo;

/**
 * 用于信息传输记录器
 */
public class ExtTransInfo {
    // 传输记录
    public TransportStaticInfo transRec = null;

    // 调用者信息
    public TransportStaticInfo callerInfo = new TransportStaticInfo();
}
