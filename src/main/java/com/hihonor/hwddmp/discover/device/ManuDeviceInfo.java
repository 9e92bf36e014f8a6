package com.hihonor.hwddmp.discover.device;

/**
 * A device of another maker to verify with a pin; the verify call that takes it is not supported,
 * so it has no fields
 */
public class ManuDeviceInfo {
}
