/*
 * Stores one long deadline behind a single getter and setter; the accessor names spell it
 * DeadLine, while the field spells it Deadline.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;

/**
 * 场景在时间内关闭自动执行的信息对象
 */
@Keep
public class CloseAutoExeInfo {
    private long closeAutoExeDeadline;

    public long getCloseAutoExeDeadLine() {
        return closeAutoExeDeadline;
    }

    public void setCloseAutoExeDeadLine(long closeAutoExeDeadLine) {
        this.closeAutoExeDeadline = closeAutoExeDeadLine;
    }
}
