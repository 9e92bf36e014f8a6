package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 分享确认状态
 */
@Keep
public class ShareConfirmStatusEntity {

    /**
     * 是否已确认
     */
    private int confirm;

    /**
     * 当前状态
     */
    private int status;

    /**
     * 返回是否被确认
     *
     * @return 是否被确认
     */
    public int getConfirm() {
        // Held as an int, not a boolean, and reads 0 until set.
        return confirm;
    }

    /**
     * 获取当前状态
     *
     * @return 当前状态
     */
    public int getStatus() {
        // Also an int that reads 0 when never set.
        return status;
    }

    /**
     * 设置是否被确认
     *
     * @param confirm 是否被确认
     */
    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    /**
     * 设置当前状态
     *
     * @param status 当前状态
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
