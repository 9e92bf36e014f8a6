/*
 * Response to a challenge login that adds an error code, an iteration count, a selected mode, a
 * salt and a server nonce to LoginResponseEntityModel.
 */
package com.hihonor.comp.link.entity.entity.model;

public class UserChallengeLoginResponseEntityModel extends LoginResponseEntityModel {
    private static final long serialVersionUID = -8040821836887262164L;
    /**
     * -1 means no error code was received, not success.
     */
    private int err = -1;
    /**
     * Starts at 10000 instead of a -1 sentinel, so a response missing this value still yields a
     * usable positive count.
     */
    private int iterations = 10000;
    /**
     * -1 means the selected mode was never set.
     */
    private int modeSelected = -1;
    private String salt = "";
    private String serverNonce = "";

    public UserChallengeLoginResponseEntityModel() {
    }

    public int getErr() {
        return this.err;
    }

    public int getIterations() {
        return this.iterations;
    }

    public int getModeSelected() {
        return this.modeSelected;
    }

    public String getSalt() {
        return this.salt;
    }

    public String getServerNonce() {
        return this.serverNonce;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public void setModeSelected(int modeSelected) {
        this.modeSelected = modeSelected;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setServerNonce(String serverNonce) {
        this.serverNonce = serverNonce;
    }
}
