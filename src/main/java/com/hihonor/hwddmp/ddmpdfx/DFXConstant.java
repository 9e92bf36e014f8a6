/*
 * Key names that FaultReporter uses in its fault parameter map; APP_NAME and JANK_STATISTIC are
 * not used by FaultReporter.
 */
package com.hihonor.hwddmp.ddmpdfx;

public class DFXConstant {
    public static final String ERROR_LOG = "ERROR_LOG";
    public static final String FAULT_TYPE = "FAULT_TYPE";
    public static final String MOUNDLE_NAME = "MOUNDLE_NAME";
    public static final String INTERFACE_NAME = "INTERFACE_NAME";
    public static final String APP_NAME = "DeviceManager";
    public static final String PVERSIONID = "PVERSIONID";
    public static final String JANK_STATISTIC = "JANK_STATISTIC";
}
