package com.hihonor.dynamicanimation;

/**
 * The proportional transfer of a spring chain parameter; its base K is the ratio between the
 * parameters of neighbouring springs of the chain.
 */
public class ProportionalTransferImpl implements IParamTransfer<Float> {
    private float k;

    public ProportionalTransferImpl(float k) {
        this.k = k;
    }

    /**
     * Sets the base K.
     */
    public void b(float k) {
        this.k = k;
    }
}
