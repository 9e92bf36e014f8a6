/*
 * Holds one control-protocol action: an id and error code fixed at construction, plus input and
 * output value lists that start empty. The getters return the live lists, so callers can add to
 * them directly or swap them through the setters.
 */
package com.hihonor.hwddmp.control.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * An action of the control protocol: its id, input and output values and the device's error code
 */
public class Action {
    private final String actionId;

    private final int errcode;

    private List<ActionData> inData = new ArrayList<>();

    private List<ActionData> outData = new ArrayList<>();

    public Action(String actionId) {
        // An action built from its id alone gets error code 0.
        this(0, actionId);
    }

    public Action(int errcode, String actionId) {
        this.errcode = errcode;
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    public int getErrcode() {
        return errcode;
    }

    public List<ActionData> getInData() {
        return inData;
    }

    public void setInData(List<ActionData> inData) {
        // The given list is kept as is, so passing null makes getInData return null.
        this.inData = inData;
    }

    public List<ActionData> getOutData() {
        return outData;
    }

    public void setOutData(List<ActionData> outData) {
        this.outData = outData;
    }

    @Override
    public String toString() {
        return "Action{id='" + actionId + "', errcode=" + errcode + ", inData=" + inData + ", outData=" + outData + '}';
    }
}
