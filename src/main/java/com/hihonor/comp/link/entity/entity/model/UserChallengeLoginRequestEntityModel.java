/*
 * Request payload for a challenge login step: a first nonce, a mode and a username. The strings
 * start as "" and the mode starts at -1.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class UserChallengeLoginRequestEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 3470424269912659159L;
    private String firstNonce = "";
    /**
     * -1 marks a mode that was never chosen; callers must set it before sending.
     */
    private int mode = -1;
    private String username = "";

    public UserChallengeLoginRequestEntityModel() {
    }

    public String getFirstNonce() {
        return this.firstNonce;
    }

    public int getMode() {
        return this.mode;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * The parameter is named nonce but it writes the firstNonce field.
     */
    public void setFirstNonce(String nonce) {
        this.firstNonce = nonce;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
