/*
 * Declares one string flag constant, yesFlag, whose value is Y.
 */
package com.dorbebex.updater.upsdk.constants;

/**
 * 标志定义
 *
 */
public interface Flags {

    String yesFlag = "Y";
}
