package com.hihonor.magichome.deviceconnecting.operator.base;

/**
 * ITaskOwner.
 */
public interface ITaskOwner {
    /**
     * isTaskValid.
     *
     * @return boolean
     */
    boolean isTaskValid();
}
