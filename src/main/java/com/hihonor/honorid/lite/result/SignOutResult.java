package com.hihonor.honorid.lite.result;

/**
 * 登出结果
 */
public class SignOutResult extends Result {
}
