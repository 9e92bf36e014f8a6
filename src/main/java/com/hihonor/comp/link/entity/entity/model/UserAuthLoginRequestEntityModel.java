/*
 * Request payload for a user-auth login step that carries a client proof and a final nonce, both
 * starting as "".
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class UserAuthLoginRequestEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 8794795794552427005L;
    /**
     * Starting from "" means an unset proof is sent as an empty string, not omitted as null.
     */
    private String clientProof = "";
    private String finalNonce = "";

    public UserAuthLoginRequestEntityModel() {
    }

    public String getClientProof() {
        return this.clientProof;
    }

    public String getFinalNonce() {
        return this.finalNonce;
    }

    public void setClientProof(String clientProof) {
        this.clientProof = clientProof;
    }

    public void setFinalNonce(String finalNonce) {
        this.finalNonce = finalNonce;
    }
}
