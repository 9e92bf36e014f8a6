package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 免打扰
 */
public class AvoidDisturbEntity {
}
