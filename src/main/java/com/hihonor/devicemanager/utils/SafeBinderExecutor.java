/*
 * Runs a Supplier or a Runnable with the binder caller identity cleared, and turns any Throwable
 * it throws into a log line and a fault report instead of letting it escape. The constructor used
 * decides which execute works. The Supplier constructor leaves runnable null and the Runnable one
 * leaves supplier null, so calling the other execute only logs an error and returns the default or
 * nothing.
 */
package com.hihonor.devicemanager.utils;

import android.os.Binder;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;

import java.util.Locale;
import java.util.function.Supplier;

/**
 * safe binder implement
 *
 */
public final class SafeBinderExecutor<T> {
    private static final String MODULE_NAME = "SafeBinderExecutor";
    private static final String TAG = "SafeBinderExecutor";
    /**
     * Names the wrapped call in error logs and is the function name in fault reports.
     */
    private final String interfaceName;

    private Supplier<T> supplier;

    private Runnable runnable;

    /**
     * supplier 构造函数
     *
     * @param interfaceName interfaceName
     * @param supplier      supplier
     */
    public SafeBinderExecutor(String interfaceName, Supplier<T> supplier) {
        this.interfaceName = interfaceName;
        this.supplier = supplier;
    }

    /**
     * Runnable 构造函数
     *
     * @param interfaceName Interface Name
     * @param runnable      Runnable
     */
    public SafeBinderExecutor(String interfaceName, Runnable runnable) {
        this.interfaceName = interfaceName;
        this.runnable = runnable;
    }

    /**
     * 执行
     *
     * @param defaultReturn indicate defaultReturn value
     * @param <T>           indicate return value type
     * @return object
     */
    public <T> T execute(T defaultReturn) {
        // defaultReturn is also what comes back when the supplier throws, so a caller cannot tell
        // a failure from a supplier that returned the same value.
        T result = defaultReturn;
        if (supplier == null) {
            DMLog.e(TAG, "the supplier is null.");
            return result;
        }

        // Clearing the identity makes binder permission checks inside the supplier see this
        // process rather than the remote caller. The finally block restores it, so the thread's
        // identity is reset even after an exception.
        long callingIdentity = Binder.clearCallingIdentity();
        try {
            // T here is the method's own type parameter, which shadows the class's, so this cast
            // is unchecked and performs no check at this point.
            result = (T) supplier.get();
        } catch (Throwable e) {
            String error = String.format(Locale.ROOT, "Thread %s got uncaught exception: %s.",
                    interfaceName, e.getMessage());
            DMLog.e(TAG, error);
            // 上报异常故障统计
            FaultReporter.reportRuntimeFault(new FaultInfo.Builder()
                    .setModuleName(MODULE_NAME).setFunctionName(interfaceName).setErrorDesc(error)
                    .setErrorCode(ErrorCode.FAIL).build());
        } finally {
            Binder.restoreCallingIdentity(callingIdentity);
        }
        return result;
    }

    /**
     * 执行Runnable
     */
    public void execute() {
        if (runnable == null) {
            DMLog.e(TAG, "the runnable is null.");
            return;
        }

        long callingIdentity = Binder.clearCallingIdentity();
        try {
            runnable.run();
        } catch (Throwable e) {
            String error = String.format(Locale.ROOT, "Thread %s got uncaught exception: %s.",
                    interfaceName, e.getMessage());
            DMLog.e(TAG, error);
            // 上报异常故障统计
            FaultReporter.reportRuntimeFault(new FaultInfo.Builder().setModuleName(MODULE_NAME)
                    .setFunctionName(interfaceName).setErrorDesc(error)
                    .setErrorCode(ErrorCode.FAIL).build());
        } finally {
            Binder.restoreCallingIdentity(callingIdentity);
        }
    }
}
