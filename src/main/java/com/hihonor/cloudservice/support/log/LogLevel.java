package com.hihonor.cloudservice.support.log;

/**
 * Log level 日志等级
 */
public interface LogLevel {
}
