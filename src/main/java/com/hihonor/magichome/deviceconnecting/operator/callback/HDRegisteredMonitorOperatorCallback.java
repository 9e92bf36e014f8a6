/*
 * Gives the base operator callback a distinct type with no added methods.
 */
package com.hihonor.magichome.deviceconnecting.operator.callback;

import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;

public interface HDRegisteredMonitorOperatorCallback<T> extends OperatorCallback<T> {

}
