package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Both key parts are kept as plain strings and stay null until set. This class does no parsing or
 * checking.
 */
public class EncPubKeyEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 5873201144401648976L;

    private String encPubKeyE;

    private String encPubKeyN;

    /**
     * get encPubKeyE
     * @return encPubKeyE
     */
    public String getEncPubKeyE() {
        return encPubKeyE;
    }

    /**
     * get encPubKeyN
     * @return encPubKeyN
     */
    public String getEncPubKeyN() {
        return encPubKeyN;
    }

    /**
     * set encPubKeyE
     * @param encPubKeyE encPubKeyE
     */
    public void setEncPubKeyE(String encPubKeyE) {
        this.encPubKeyE = encPubKeyE;
    }

    /**
     * set encPubKeyN
     * @param encPubKeyN encPubKeyN
     */
    public void setEncPubKeyN(String encPubKeyN) {
        this.encPubKeyN = encPubKeyN;
    }
}
