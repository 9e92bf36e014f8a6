/*
 * Immutable pair of app name and version type, built through Builder; Lombok adds accessors and
 * equality for the final fields.
 */
package com.hihonor.magichome.grs.bean;

import lombok.Data;

@Data
public class InitParams {
    public final AppName appName;
    public final VersionType versionType;

    public InitParams(Builder builder) {
        this.appName = builder.appName;
        this.versionType = builder.versionType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * No default, so build() leaves it null unless setAppName was called.
         */
        public AppName appName;
        /**
         * Defaults to PRD; the lookup by PRD's own value returns PRD because each value is
         * distinct.
         */
        public VersionType versionType = VersionType.getByValue(VersionType.PRD.getValue());

        public Builder() {
        }

        public InitParams build() {
            return new InitParams(this);
        }

        public Builder setAppName(AppName appName) {
            this.appName = appName;
            return this;
        }

        public Builder setVersionType(VersionType versionType) {
            this.versionType = versionType;
            return this;
        }
    }
}
