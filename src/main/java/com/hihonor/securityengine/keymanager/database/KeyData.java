package com.hihonor.securityengine.keymanager.database;

import java.nio.charset.StandardCharsets;

/**
 * One row of a package's key table. Byte fields are stored as ISO-8859-1 strings, one char per
 * byte, the same form the queries use.
 */
public class KeyData {
    private String keyAlias;

    private String keyAttribute;

    private String ownerPkgName;

    private byte[] ownerPubKey;

    private int keyType;

    private String serviceType;

    private String authId;

    private byte[] privateKey;

    private byte[] publicKey;

    private String extInfo;

    private int keyAlg;

    private int keySize;

    private int keyDigest;

    private int keyPurpose;

    private String algExtInfo;

    private String dataCreator;

    private KeyData(Builder builder) {
        keyAlias = builder.keyAlias;
        keyAttribute = builder.keyAttribute;
        ownerPkgName = builder.ownerPkgName;
        ownerPubKey = builder.ownerPubKey;
        keyType = builder.keyType;
        serviceType = builder.serviceType;
        authId = builder.authId;
        privateKey = builder.privateKey;
        publicKey = builder.publicKey;
        extInfo = builder.extInfo;
        keyAlg = builder.keyAlg;
        keySize = builder.keySize;
        keyDigest = builder.keyDigest;
        keyPurpose = builder.keyPurpose;
        algExtInfo = builder.algExtInfo;
        dataCreator = builder.dataCreator;
    }

    private static String toText(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    private static byte[] fromText(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.ISO_8859_1);
    }

    public String getKeyAlias() {
        return keyAlias;
    }

    public String getKeyAttribute() {
        return keyAttribute;
    }

    public String getOwnerPkgName() {
        return ownerPkgName;
    }

    public byte[] getOwnerPubKey() {
        return ownerPubKey;
    }

    public String getStringOwnerPubKey() {
        return toText(ownerPubKey);
    }

    public int getKeyType() {
        return keyType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getAuthId() {
        return authId;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public String getStringPrivateKey() {
        return toText(privateKey);
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public String getStringPublicKey() {
        return toText(publicKey);
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getKeyAlg() {
        return keyAlg;
    }

    public int getKeySize() {
        return keySize;
    }

    public int getKeyDigest() {
        return keyDigest;
    }

    public int getKeyPurpose() {
        return keyPurpose;
    }

    public String getAlgExtInfo() {
        return algExtInfo;
    }

    public String getDataCreator() {
        return dataCreator;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Builds a KeyData for an alias; unset fields stay null or 0.
     */
    public static class Builder {
        private String keyAttribute;

        private String ownerPkgName;

        private byte[] ownerPubKey;

        private int keyType;

        private String serviceType;

        private String authId;

        private byte[] privateKey;

        private byte[] publicKey;

        private String extInfo;

        private int keyAlg;

        private int keySize;

        private int keyDigest;

        private int keyPurpose;

        private String algExtInfo;

        private String dataCreator;

        private String keyAlias;

        public Builder(String keyAlias) {
            this.keyAlias = keyAlias;
        }

        public Builder setKeyAttribute(String keyAttribute) {
            this.keyAttribute = keyAttribute;
            return this;
        }

        public Builder setOwnerPkgName(String ownerPkgName) {
            this.ownerPkgName = ownerPkgName;
            return this;
        }

        public Builder setOwnerPubKey(byte[] ownerPubKey) {
            this.ownerPubKey = ownerPubKey;
            return this;
        }

        public Builder setStringOwnerPubKey(String ownerPubKey) {
            this.ownerPubKey = fromText(ownerPubKey);
            return this;
        }

        public Builder setKeyType(int keyType) {
            this.keyType = keyType;
            return this;
        }

        public Builder setServiceType(String serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        public Builder setAuthId(String authId) {
            this.authId = authId;
            return this;
        }

        public Builder setPrivateKey(byte[] privateKey) {
            this.privateKey = privateKey;
            return this;
        }

        public Builder setStringPrivateKey(String privateKey) {
            this.privateKey = fromText(privateKey);
            return this;
        }

        public Builder setPublicKey(byte[] publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setStringPublicKey(String publicKey) {
            this.publicKey = fromText(publicKey);
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public Builder setKeyAlg(int keyAlg) {
            this.keyAlg = keyAlg;
            return this;
        }

        public Builder setKeySize(int keySize) {
            this.keySize = keySize;
            return this;
        }

        public Builder setKeyDigest(int keyDigest) {
            this.keyDigest = keyDigest;
            return this;
        }

        public Builder setKeyPurpose(int keyPurpose) {
            this.keyPurpose = keyPurpose;
            return this;
        }

        public Builder setAlgExtInfo(String algExtInfo) {
            this.algExtInfo = algExtInfo;
            return this;
        }

        public Builder setDataCreator(String dataCreator) {
            this.dataCreator = dataCreator;
            return this;
        }

        public KeyData build() {
            return new KeyData(this);
        }
    }
}
