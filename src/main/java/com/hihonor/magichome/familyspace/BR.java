package com.hihonor.magichome.familyspace;

/**
 * @Description 数据绑定BR类
 */

public class BR {
    /**
     * Zero is the only binding id declared here.
     */
    public static final int ALL = 0;

    /**
     * The id that the bindings compare a field change with to mean "all fields".
     */
    public static final int _all = 0;
}
