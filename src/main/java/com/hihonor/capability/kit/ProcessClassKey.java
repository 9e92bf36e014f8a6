/*
 * Builds a map key from a class and a process name; two keys are equal when both the class and the
 * name match. Two null process names count as equal through TextUtils.equals, and hashCode uses
 * the same two fields, so equal keys always hash alike.
 */
package com.hihonor.capability.kit;

import android.text.TextUtils;

import java.util.Objects;

/**
 * key for cache matching class name and process
 */
public class ProcessClassKey {

    private final Class<?> mClazz;

    private final String mProcessName;

    public ProcessClassKey(Class<?> clazz, String processName) {
        mClazz = clazz;
        mProcessName = processName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProcessClassKey processClassKey = (ProcessClassKey) obj;
        return Objects.equals(processClassKey.mClazz, mClazz)
            && TextUtils.equals(mProcessName, processClassKey.mProcessName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mClazz, mProcessName);
    }
}
