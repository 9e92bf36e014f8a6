/*
 * Declares only a log tag constant, with no methods or behavior.
 */
package com.hihonor.magichome.scene.ui.dialog;

/**
 * 对话框用户返回结果类型工厂类
 *
 */
public final class DialogResultContractFactory {
    private static final String TAG = "DialogContractFactory";

}
