package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * Wear hand
 */
public class WearHand {

}
