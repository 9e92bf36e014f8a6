/*
 * Groups one speaker control command with its reply and result code; the contents of the command
 * live in AiAudioCtrlCmdDto.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

/**
 * AI音箱控制命令模型
 */
@Keep
public class AiAudioCtrlAppModel {
    public AiAudioCtrlAppModel() {
    }

    /**
     * All three fields start null and are filled only through the setters.
     */
    private AiAudioCtrlCmdDto cmd;
    private ReplyDTO reply;
    private String resultCode;

    public AiAudioCtrlCmdDto getCmd() {
        return cmd;
    }

    public ReplyDTO getReply() {
        return reply;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setCmd(AiAudioCtrlCmdDto cmd) {
        this.cmd = cmd;
    }

    public void setReply(ReplyDTO reply) {
        this.reply = reply;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
