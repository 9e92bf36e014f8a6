/*
 * Maps each avatar choice to a drawable resource ID, which is fixed when the constant is built, so
 * callers turn a constant into an image through getResId.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import com.hihonor.parentcontrol.parentaar.R;

/**
 * 家长控制头像
 *
 */
public enum AvatarType {
    /**
     * 男生
     */
    BOY(R.drawable.boy),

    /**
     * 女生
     */
    GIRL(R.drawable.girl),

    /**
     * 小男孩
     */
    LITTLE_BOY(R.drawable.little_boy),

    /**
     * 小女孩
     */
    LITTLE_GIRL(R.drawable.little_girl);

    /**
     * Drawable resource ID that the constant passes in.
     */
    private final int resId;

    AvatarType(int resId) {
        this.resId = resId;
    }

    /**
     * getResId
     *
     * @return int
     */
    public int getResId() {
        return resId;
    }
}
