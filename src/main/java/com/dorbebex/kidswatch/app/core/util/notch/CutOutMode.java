package com.dorbebex.kidswatch.app.core.util.notch;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 白名单模式
 */
@IntDef({CutOutMode.DEFAULT, CutOutMode.SHORT_EDGES, CutOutMode.NEVER, CutOutMode.ALWAYS})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
public @interface CutOutMode {
    /**
     * 显示区域，竖屏不延伸到刘海区域，横屏模式后刘海区域不显示内容
     */
    int DEFAULT = 0;

    /**
     * 显示区域，竖屏不延伸到刘海区域，横屏模式下延伸到刘海区域
     */
    int SHORT_EDGES = 1;

    /**
     * 始终不挖孔
     */
    int NEVER = 2;

    /**
     * 始终挖孔
     */
    int ALWAYS = 3;
}
