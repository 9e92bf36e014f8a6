/*
 * Declares nothing of its own and relies entirely on TouchSettingsBaseFunction.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.devicemanage.TouchSettingsBaseFunction;

public class PinchFunction extends TouchSettingsBaseFunction {
}
