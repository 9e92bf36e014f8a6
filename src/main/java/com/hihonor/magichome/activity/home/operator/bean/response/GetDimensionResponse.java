/*
 * Serializable response bean carrying a single int dimension value.
 */
package com.hihonor.magichome.activity.home.operator.bean.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class GetDimensionResponse implements Serializable {
    private static final long serialVersionUID = -6944262101035587427L;
    /**
     * Stays 0 until setDimenValue is called, so an unset response cannot be told apart from a real
     * value of 0.
     */
    private int dimenValue;

    public int getDimenValue() {
        return dimenValue;
    }

    public void setDimenValue(int dimenValue) {
        this.dimenValue = dimenValue;
    }
}
