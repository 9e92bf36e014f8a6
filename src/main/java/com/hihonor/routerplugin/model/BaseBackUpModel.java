/*
 * Serializable base for backup models, holding a backup type string and a state string.
 * SecureBackUpModel's toString reads both through the getters.
 */
package com.hihonor.routerplugin.model;

import java.io.Serializable;

/**
 * BaseBackUpModel
 *
 */
public class BaseBackUpModel implements Serializable {
    private static final long serialVersionUID = -2788623292434891852L;

    /**
     * Null until setBackUpType is called; no value is checked.
     */
    private String mBackUpType;

    /**
     * Free-form state text, also null until set.
     */
    private String mStateStatue;

    /**
     * 获取备份类型
     *
     * @return 备份类型
     */
    public String getBackUpType() {
        return mBackUpType;
    }

    /**
     * 获取状态
     *
     * @return 状态
     */
    public String getStateStatue() {
        return mStateStatue;
    }

    /**
     * 设置备份类型
     *
     * @param backUpType 备份类型
     */
    public void setBackUpType(final String backUpType) {
        mBackUpType = backUpType;
    }

    /**
     * 设置状态
     *
     * @param stateStatue 状态
     */
    public void setStateStatue(final String stateStatue) {
        mStateStatue = stateStatue;
    }
}
