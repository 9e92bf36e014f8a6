/*
 * Static entry points for the risk checks: a network risk level delegated to one shared NativeLib
 * instance, and three native checks, each wrapped in a result object. The native checks run only
 * on ARM devices, the same condition under which NativeLib loads its library. On other devices
 * each result keeps its field default of 0.
 */
package com.hihonor.cloudservice.usm.skit.detect;

import android.content.Context;

import com.hihonor.cloudservice.usm.skit.detect.bean.DgResult;
import com.hihonor.cloudservice.usm.skit.detect.bean.RtResult;
import com.hihonor.cloudservice.usm.skit.detect.bean.SmtResult;

/**
 * 风险信息检测
 */
public class RiskDetect {
    public static NativeLib nativeLib = new NativeLib();

    /**
     * 检测网络风险（VPN或代理）
     *
     * @param context context
     * @return int 风险等级，返回2表示存在VPN，返回1表示设置了代理，返回0表示无风险
     */
    public static int detectRiskLevel(Context context) {
        return nativeLib.getRiskLevel(context);
    }

    /**
     * RT检测，仅ARM设备执行
     *
     * @return RT检测结果
     */
    public static RtResult detectRt() {
        RtResult rt = new RtResult();
        // Skipping the call off ARM avoids invoking a native method whose library was never
        // loaded.
        if (NativeLib.isArmDevice()) {
            rt.setValue(NativeLib.isRT());
        }
        return rt;
    }

    /**
     * DG检测，仅ARM设备执行
     *
     * @return DG检测结果
     */
    public static DgResult detectDg() {
        DgResult dg = new DgResult();
        if (NativeLib.isArmDevice()) {
            dg.setValue(NativeLib.isDG());
        }
        return dg;
    }

    /**
     * SMT检测，仅ARM设备执行
     *
     * @return SMT检测结果
     */
    public static SmtResult detectSmt() {
        SmtResult smt = new SmtResult();
        if (NativeLib.isArmDevice()) {
            smt.setValue(NativeLib.isSMT());
        }
        return smt;
    }
}
