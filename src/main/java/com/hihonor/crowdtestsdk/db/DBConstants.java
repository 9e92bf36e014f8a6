package com.hihonor.crowdtestsdk.db;

import android.content.Context;

/**
 * 定义本地数据库的属性常量
 */

public class DBConstants {

    /**
     * 数据库文件版本
     */
    public static final int DATABASE_VERSION = 41;

    /**
     * 数据库文件名称
     */
    public static final String DATABASE_NAME = "crowdtestsdk_ry.db";

    /**
     * The authority for the database provider
     */
    public static volatile String AUTHORITIES = null;

    /**
     * URI参数
     */
    public static final String SCHEME = "content://";

    public static final int EFG = 1250819;

    /**
     * 获取当前所属的Authorities
     *
     * @param context 实例引用
     * @return String 返回Authorities
     */
    public static String getAuthorities(Context context) {
        // A null context yields "" and leaves AUTHORITIES unset, so a later call with a real
        // context can still fill it.
        if (null == context) {
            return "";
        }
        // Computed once and then reused. Every URI built from it is tied to the first package name
        // seen, for example "com.example.app.crowdtest_ry".
        if (null == AUTHORITIES) {
            AUTHORITIES = context.getPackageName() + ".crowdtest_ry";
        }
        return AUTHORITIES;
    }

}
