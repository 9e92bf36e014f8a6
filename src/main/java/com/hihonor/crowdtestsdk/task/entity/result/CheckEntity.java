/*
 * Plain bean pairing a tip string with a checked flag; the public fields make setters and direct
 * field writes equivalent.
 */
package com.hihonor.crowdtestsdk.task.entity.result;

public class CheckEntity {

    public String tip;

    public boolean isCheck;

    public String getTip() {
        return tip;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
