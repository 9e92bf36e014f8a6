package com.hihonor.magichome.cloudcontrolconfig.util;

/**
 * 系统常量管理类
 */
public class CloudConfigConstant {
}
