package com.hihonor.magichome.familyspace.ui.widget.extra;

/**
 * 卡片详情-内容限制信息：开关状态（1 为开启）与分级限制值（0、-1 为未设置）
 */
public class ContentLimitExtra {
    public final int switchState;
    public final int limitCount;

    public ContentLimitExtra(int switchState, int limitCount) {
        this.switchState = switchState;
        this.limitCount = limitCount;
    }

    public int getSwitchState() {
        return switchState;
    }

    public int getLimitCount() {
        return limitCount;
    }
}
