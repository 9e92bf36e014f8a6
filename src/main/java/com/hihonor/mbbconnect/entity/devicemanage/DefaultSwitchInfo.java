package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * The default switch status
 */
public class DefaultSwitchInfo {

}
