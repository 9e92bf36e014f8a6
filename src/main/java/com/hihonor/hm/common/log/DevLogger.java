/*
 * Output sink that module loggers hand each formatted log line to, with its priority, tag and
 * optional throwable.
 */
package com.hihonor.hm.common.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 日志输出采用接口方式（不要用抽象类方式）
 */
public interface DevLogger {

    DevLogger DEFAULT = new DevLogger() {
        @Override
        public void println(int priority, @NonNull String tag, @NonNull String className, @Nullable String msg,
                            @Nullable Throwable e) {
            // Builds "[className]:msg", or just "[className]" when msg is null; a throwable adds
            // its stack trace on a new line, e.g. class Foo and msg "x" give "[Foo]:x".
            final String tail = "[" + className + ']' + (msg == null ? "" : (":" + msg));
            Log.println(priority, tag, e != null ? tail + "\n" + Log.getStackTraceString(e) : tail);
        }
    };

    void println(int priority, @NonNull String tag,
                 @NonNull String className, @Nullable String msg, @Nullable Throwable e);
}
