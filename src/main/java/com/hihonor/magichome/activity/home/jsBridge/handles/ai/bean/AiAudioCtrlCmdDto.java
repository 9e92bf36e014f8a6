/*
 * Describes one control request as a request id and a command type, plus two lists: actions to run
 * (ActionCmd) and properties to set (PropertySetCmd).
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AiAudioCtrlCmdDto {
    private List<ActionCmd> actions;
    private int cmdType;
    private List<PropertySetCmd> props;
    /**
     * This is an int, so it reads 0 when never set; the same holds for cmdType.
     */
    private int requestId;

    public AiAudioCtrlCmdDto() {
    }

    public List<ActionCmd> getActions() {
        return actions;
    }

    public int getCmdType() {
        return cmdType;
    }

    public List<PropertySetCmd> getProps() {
        return props;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setActions(List<ActionCmd> actions) {
        this.actions = actions;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public void setProps(List<PropertySetCmd> props) {
        this.props = props;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
