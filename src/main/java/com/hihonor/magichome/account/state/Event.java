/*
 * Events that drive the account state machine: starting login, logout, silent login, user-info and
 * GET_AT requests, plus their success and failure outcomes.
 */
package com.hihonor.magichome.account.state;

public enum Event {
    START_HI_LOGIN,
    START_HI_LOGIN_SYSTEM,
    HI_LOGIN_SUCCESS,
    HI_LOGIN_FAIL,
    START_LOGOUT,

    START_SILENT_LOGIN,
    HI_SILENT_LOGIN_SUCCESS,
    HI_SILENT_LOGIN_FAIL,

    START_GET_USER_INFO,
    GET_USER_INFO_SUCCESS,
    GET_USER_INFO_FAIL,

    START_GET_AT,
    GET_AT_SUCCESS,
    GET_AT_FAIL
}
