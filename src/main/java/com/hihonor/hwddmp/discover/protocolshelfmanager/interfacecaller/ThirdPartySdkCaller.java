package com.hihonor.hwddmp.discover.protocolshelfmanager.interfacecaller;

/**
 * 第三方SDK接口调用者, 用于和第三方SDK相关接口交互
 */
public class ThirdPartySdkCaller {

}
