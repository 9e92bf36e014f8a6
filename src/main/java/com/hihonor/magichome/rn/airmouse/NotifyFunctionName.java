package com.hihonor.magichome.rn.airmouse;

/**
 * 通知函数名集合
 */
public class NotifyFunctionName {

}
