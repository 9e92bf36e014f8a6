/*
 * Keys of the map that FaultReporter sends with each fault event; the string values, such as
 * MOUNDLE_NAME, are what appear in reports.
 */
package com.hihonor.clouddevicemanager.dfx;

/**
 * 内部上报使用 DFX 固定字段
 */
public class DFXConstant {// NOSONAR
    public static final String MODULE_NAME = "MOUNDLE_NAME";
    public static final String FAULT_TYPE = "FAULT_TYPE";
    public static final String INTERFACE_NAME = "INTERFACE_NAME";
    public static final String ERROR_LOG = "ERROR_LOG";
    public static final String PVERSIONID = "PVERSIONID";
}
