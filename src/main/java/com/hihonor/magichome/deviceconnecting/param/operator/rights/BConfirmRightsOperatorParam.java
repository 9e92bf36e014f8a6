/*
 * Base for the rights-confirmation parameters. Subclasses fill the six request fields through
 * chained setters, then call get() to obtain the operator that consumes them. The two
 * self-referencing type parameters tie each subclass to itself and to its operator type, so
 * build() and get() return concrete types without casts.
 */
package com.hihonor.magichome.deviceconnecting.param.operator.rights;

import androidx.annotation.Keep;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.operator.rights.BConfirmRightsOperator;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

@Keep
public abstract class BConfirmRightsOperatorParam<P extends BConfirmRightsOperatorParam<P, O>, O extends BConfirmRightsOperator<?>> extends BaseOperatorParam {
    private int confirmPhase;
    private String confirmType;
    private String mac;
    private String productId;
    private int requestType;
    private String token;

    public BConfirmRightsOperatorParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /**
     * The setters return this base type, so a chain ends with build() to recover the concrete
     * subclass P.
     */
    public abstract P build();

    /**
     * In every subclass shown, each call creates a new operator bound to this same parameter
     * object.
     */
    public abstract O get();

    public int getConfirmPhase() {
        return this.confirmPhase;
    }

    public String getConfirmType() {
        return this.confirmType;
    }

    public String getMac() {
        return this.mac;
    }

    public String getProductId() {
        return this.productId;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Each setter mutates this instance and returns it, so fields can be chained in any order. A
     * repeated call on the same field keeps the last value.
     */
    public BConfirmRightsOperatorParam<P, O> setConfirmPhase(int i) {
        this.confirmPhase = i;
        return this;
    }

    public BConfirmRightsOperatorParam<P, O> setConfirmType(String str) {
        this.confirmType = str;
        return this;
    }

    public BConfirmRightsOperatorParam<P, O> setMac(String str) {
        this.mac = str;
        return this;
    }

    public BConfirmRightsOperatorParam<P, O> setProductId(String str) {
        this.productId = str;
        return this;
    }

    public BConfirmRightsOperatorParam<P, O> setRequestType(int i) {
        this.requestType = i;
        return this;
    }

    public BConfirmRightsOperatorParam<P, O> setToken(String str) {
        this.token = str;
        return this;
    }
}
