/*
 * Lets code obtain a ReactInstanceManager from a holder, as ReanimatedPackageEx does.
 */
package com.dorbebex.react;

import com.facebook.react.ReactInstanceManager;

/**
 * 提供 ReactInstanceManager 的接口。
 */
public interface IReactInstanceManagerProvider {
    ReactInstanceManager getReactInstanceManager();
}
