package com.hihonor.mbbconnect.entity.maintenanceservice;

/**
 * 日志传输批量数据
 *
 */
public class LogData {
}
