/*
 * Declares two integer flag constants: zeroValue is 0 and oneValue is 1.
 */
package com.dorbebex.updater.upsdk.constants;

/**
 * 整型标志定义
 *
 */
public interface IntFlags {

    int zeroValue = 0;

    int oneValue = 1;
}
