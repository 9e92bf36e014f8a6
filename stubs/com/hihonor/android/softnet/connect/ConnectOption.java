// Stand-in for com.hihonor.android.softnet.connect.ConnectOption of the device's soft-bus
// connection SDK (no registry serves it): transport and JSON extra info of a connect request.
package com.hihonor.android.softnet.connect;

public final class ConnectOption {
    private final Strategy strategy;
    private final String extInfo;

    private ConnectOption(Builder builder) {
        this.strategy = builder.strategy;
        this.extInfo = builder.extInfo;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public static final class Builder {
        private Strategy strategy;
        private String extInfo;

        public Builder strategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder extInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public ConnectOption build() {
            return new ConnectOption(this);
        }
    }
}
