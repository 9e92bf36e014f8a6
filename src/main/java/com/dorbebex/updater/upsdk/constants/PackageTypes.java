/*
 * Declares three package type strings: apk, apex and unknown.
 */
package com.dorbebex.updater.upsdk.constants;

/**
 * 包类型定义
 *
 */
public interface PackageTypes {

    String apkType = "apk";

    String apexType = "apex";

    String unknownType = "unknown";
}
