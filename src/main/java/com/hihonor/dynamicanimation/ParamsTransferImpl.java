package com.hihonor.dynamicanimation;

/**
 * The curve transfer of a spring chain parameter; its base K sets how fast the parameter changes
 * along the chain. 0 (the default) means no change.
 */
public class ParamsTransferImpl implements IParamTransfer<Float> {
    private float k;

    public ParamsTransferImpl() {
        this(0f);
    }

    public ParamsTransferImpl(float k) {
        this.k = k;
    }

    /**
     * Sets the base K.
     */
    public void b(float k) {
        this.k = k;
    }
}
