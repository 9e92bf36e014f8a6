/*
 * Adds no fields, and construction relies on the no-argument constructor of BaseOperatorParam.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class HDDeviceRegisteredMonitorOperatorParam extends BaseOperatorParam {
}
