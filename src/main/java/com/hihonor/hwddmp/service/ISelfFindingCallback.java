package com.hihonor.hwddmp.service;

import android.os.IInterface;

/**
 * Binder callback type of a call the client does not support; it declares no calls
 */
public interface ISelfFindingCallback extends IInterface {
}
