/*
 * Logging contract with one method per level, each taking a tag and message; error has an overload
 * that also carries a Throwable.
 */
package com.hihonor.hwddmp.utils;

import androidx.annotation.NonNull;

public interface LogApi
{
    void debug(@NonNull String tag, @NonNull String description);

    void info(@NonNull String tag, @NonNull String description);

    void warn(@NonNull String tag, @NonNull String description);

    void verbose(@NonNull String tag, @NonNull String description);

    void error(@NonNull String tag, @NonNull String description);

    void error(@NonNull String tag, @NonNull Throwable throwable, @NonNull String description);
}
