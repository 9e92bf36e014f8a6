package com.dorbebex.react;

/**
 * 提供子应用 MainComponentName 的接口。
 */
public interface IMainComponentNameProvider {
    /**
     * 返回子应用的 MainComponentName。
     * @return MainComponentName
     */
    String getMainComponentName();
}
