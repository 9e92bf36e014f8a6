package com.hihonor.comp.link.entity.entity.model;

/**
 * Login response extension carrying extra fields for a user-auth exchange: an isHiLink flag, the
 * values rsae and rsan, a signature over the RSA public key and a server signature. It inherits
 * everything else from LoginResponseEntityModel.
 */
public class UserAuthLoginEntityModel extends LoginResponseEntityModel {
    private static final long serialVersionUID = -1113861920860875399L;
    /**
     * An int rather than a boolean, with -1 meaning no value was received.
     */
    private int isHiLink = -1;
    /**
     * The string fields default to "" so a response missing them yields empty strings, not nulls.
     */
    private String rsaPubKeySignature = "";
    private String rsae = "";
    private String rsan = "";
    private String serverSignature = "";

    public UserAuthLoginEntityModel() {
    }

    public int getIsHiLink() {
        return this.isHiLink;
    }

    public String getRsaPubKeySignature() {
        return this.rsaPubKeySignature;
    }

    public String getRsae() {
        return this.rsae;
    }

    public String getRsan() {
        return this.rsan;
    }

    public String getServerSignature() {
        return this.serverSignature;
    }

    public void setIsHiLink(int isHiLink) {
        this.isHiLink = isHiLink;
    }

    public void setRsaPubKeySignature(String rsaPubKeySignature) {
        this.rsaPubKeySignature = rsaPubKeySignature;
    }

    public void setRsae(String rsae) {
        this.rsae = rsae;
    }

    public void setRsan(String rsan) {
        this.rsan = rsan;
    }

    public void setServerSignature(String serverSignature) {
        this.serverSignature = serverSignature;
    }
}
