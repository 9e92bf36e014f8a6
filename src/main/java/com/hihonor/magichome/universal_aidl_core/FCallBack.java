/*
 * Receives an asynchronous reply, already converted to T by ClientProxy.
 */
package com.hihonor.magichome.universal_aidl_core;

public interface FCallBack<T> {
    void call(T data);
}
