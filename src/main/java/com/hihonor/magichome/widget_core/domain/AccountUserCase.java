/*
 * Holds only a log tag; no account operations are defined.
 */
package com.hihonor.magichome.widget_core.domain;

/**
 * 账号操作相关业务
 */
public class AccountUserCase {
    private static final String TAG = "AccountUserCase";

}
