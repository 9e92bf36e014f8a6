/*
 * Mutable bean carrying a single tip string, which stays null until setTip is called.
 */
package com.hihonor.crowdtestsdk.task.entity.stage;

public class BigScreenParamEntity {

    public String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
