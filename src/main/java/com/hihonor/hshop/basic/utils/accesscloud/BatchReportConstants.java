package com.hihonor.hshop.basic.utils.accesscloud;

/**
 * hshop 批量上报常量
 */
public class BatchReportConstants {
}
