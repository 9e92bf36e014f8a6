package com.hihonor.magichome.activity.home.jsBridge;

/**
 * BridgeUtil.
 *
 */
public class BridgeUtil {

}
