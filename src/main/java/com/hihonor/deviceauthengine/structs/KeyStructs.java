package com.hihonor.deviceauthengine.structs;

/**
 * mutual authentication key related data structure
 */
public class KeyStructs {
    /**
     * basic operation result structure.
     */
    public static class OpResult {
        /**
         * The result is 1 after the default constructor and stays 1 until setResult is called.
         */
        private int mResult = 1;

        /**
         * Never null, because every assignment goes through a copy or an empty array.
         */
        private byte[] mAdditionalInfo = new byte[0];

        /**
         * default constructor of OpResult
         */
        public OpResult() {

        }

        /**
         * constructor of OpResult using full parameters
         *
         * @param result the function call result
         * @param additionalInfo additional information of the result
         */
        public OpResult(int result, byte[] additionalInfo) {
            // The result code is stored as given. The info array is copied, so later changes to
            // the caller's array have no effect.
            this.mResult = result;
            if (additionalInfo != null) {
                this.mAdditionalInfo = additionalInfo.clone();
            } else {
                this.mAdditionalInfo = new byte[0];
            }
        }

        /**
         * get mAdditionalInfo from OpResult
         *
         * @return the value of mAdditionalInfo
         */
        public byte[] getAdditionalInfo() {
            // Returns a new copy on each call.
            if (mAdditionalInfo != null) {
                return mAdditionalInfo.clone();
            }
            return new byte[0];
        }

        /**
         * get result from OpResult
         *
         * @return the value of result
         */
        public int getResult() {
            return mResult;
        }

        /**
         * set additionalInfo into OpResult
         *
         * @param additionalInfo the value of additionalInfo want to set
         */
        public void setAdditionalInfo(byte[] additionalInfo) {
            if (additionalInfo != null) {
                this.mAdditionalInfo = additionalInfo.clone();
            } else {
                this.mAdditionalInfo = new byte[0];
            }
        }

        /**
         * set result into OpResult
         *
         * @param result the value of result want to set
         */
        public void setResult(int result) {
            this.mResult = result;
        }
    }

    /**
     * public key information structure.
     */
    public static class PubKeyInfo {
        /**
         * Defaults to 1, the same as OpResult, until setResult is called.
         */
        private int mResult = 1;

        // data of public key
        private byte[] mInfo = new byte[0];

        // signature of public key
        private byte[] mPublicKeySig = new byte[0];

        /**
         * get info from PubKeyInfo
         *
         * @return the value of info
         */
        public byte[] getInfo() {
            // Returns a copy, so callers cannot alter the stored public key data.
            if (mInfo != null) {
                return mInfo.clone();
            }
            return new byte[0];
        }

        /**
         * get publicKeySig from PubKeyInfo
         *
         * @return the value of publicKeySig
         */
        public byte[] getPublicKeySig() {
            if (mPublicKeySig != null) {
                return mPublicKeySig.clone();
            }
            return new byte[0];
        }

        /**
         * get result from PubKeyInfo
         *
         * @return the value of result
         */
        public int getResult() {
            return mResult;
        }

        /**
         * set info into PubKeyInfo
         *
         * @param info the value of info want to set
         */
        public void setInfo(byte[] info) {
            // Null is stored as an empty array, and any other input is copied.
            if (info != null) {
                this.mInfo = info.clone();
            } else {
                this.mInfo = new byte[0];
            }
        }

        /**
         * set publicKeySig into PubKeyInfo
         *
         * @param publicKeySig the value of publicKeySig want to set
         */
        public void setPublicKeySig(byte[] publicKeySig) {
            if (publicKeySig != null) {
                this.mPublicKeySig = publicKeySig.clone();
            } else {
                this.mPublicKeySig = new byte[0];
            }
        }

        /**
         * set result into PubKeyInfo
         *
         * @param result the value of result want to set
         */
        public void setResult(int result) {
            this.mResult = result;
        }
    }
}
