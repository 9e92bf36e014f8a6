package com.hihonor.hwddmp.sessionservice;

/**
 * Option of the Session.
 */
public class SessionOption {
}
