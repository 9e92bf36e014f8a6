/*
 * Defines a call that takes request parameters and returns a response string, which DeliveryRegion
 * parses as JSON.
 */
package com.hihonor.appgallery.devicekit.api;

public interface IStoreInvoker {

    String invoke(IInvokerParams invokerParams);
}
