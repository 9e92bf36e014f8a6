package com.hihonor.hwddmp.deviceinfo;

/**
 * Attributes of a connect request; the connect call that takes it is not supported, so it has none
 */
public class ConnectAttribute {
}
