package com.hihonor.honorid.shared;

import com.hihonor.honorid.session.SessionHelperImpl;

/**
 * 全局单例类
 *
 */
public final class SharedHelpers {

    /**
     * ConfigHelper 实例
     */
    public static final ConfigHelperImpl configHelper = new ConfigHelperImpl();

    /**
     * SessionHelper实例
     */
    public static final SessionHelperImpl sessionHelper = new SessionHelperImpl();
}
