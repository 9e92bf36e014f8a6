package com.hihonor.cloudservice.framework.netdiag;

import com.hihonor.cloudservice.framework.netdiag.info.NetDiagnosisInfo;

/**
 * Diagnostic information callback
 *
 */
public interface IQueryNetDiagnosisInfoCallBack {
    /**
     * Callback function for obtaining diagnostic information
     * 
     * @param info Obtained diagnostic information
     */
    void onDiagnosisInfo(NetDiagnosisInfo info);
}
