package com.hihonor.magichome.threesdkmanager;

/**
 * <p>
 * 第三方sdk管理类
 **/
public interface IThirdPartSdkManager {
}
