/*
 * Holds the rtnCode and deliverCountry parsed from an invoker response; DeliveryRegion accepts the
 * country only when rtnCode is 0 and the country is non-empty.
 */
package com.hihonor.appgallery.devicekit.api;

public class InvokerResult {

    public int rtnCode;

    public String deliverCountry;

    public InvokerResult(int rtnCode, String deliverCountry) {
        this.rtnCode = rtnCode;
        this.deliverCountry = deliverCountry;
    }

    public String getDeliverCountry() {
        return deliverCountry;
    }

    public int getRtnCode() {
        return rtnCode;
    }
}
