/*
 * Carries one statistic about red and green counts for a user and a product type, plus an error
 * code and description. It is put together through its Builder because the constructor is private.
 * The fields have no getters and are package-private, so only code in this package reads them.
 */
package com.hihonor.devicemanager.dfx;

/**
 * CircleStatisticInfo
 */
public class CircleStatisticInfo {
    String userId;
    /**
     * productType, redNum and greenNum start at -1 so that a value never set through the Builder
     * can be told apart from a real 0, while errCode defaults to 0.
     */
    int productType = -1; // -1表示未指定
    int redNum = -1; // -1表示未指定
    int greenNum = -1; // -1表示未指定
    int errCode;
    String errorDesc;

    private CircleStatisticInfo() {
    }

    /**
     * CircleStatisticInfo.Builder的静态内部类
     */
    public static class Builder {
        CircleStatisticInfo circleStatisticInfo;

        public Builder() {
            circleStatisticInfo = new CircleStatisticInfo();
        }

        public Builder setUserId(String userId) {
            circleStatisticInfo.userId = userId;
            return this;
        }

        public Builder setPoductType(int productType) {
            circleStatisticInfo.productType = productType;
            return this;
        }

        public Builder setRedNum(int redNum) {
            circleStatisticInfo.redNum = redNum;
            return this;
        }

        public Builder setGreenNum(int greenNum) {
            circleStatisticInfo.greenNum = greenNum;
            return this;
        }

        public Builder setErrorCode(int errCode) {
            circleStatisticInfo.errCode = errCode;
            return this;
        }

        public Builder setErrorDesc(String errorDesc) {
            circleStatisticInfo.errorDesc = errorDesc;
            return this;
        }

        public CircleStatisticInfo build() {
            return circleStatisticInfo;
        }
    }
}
