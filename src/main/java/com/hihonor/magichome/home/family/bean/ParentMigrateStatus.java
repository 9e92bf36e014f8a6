/*
 * Reports a migration result as three public values (finished, getSuccess and an error text),
 * assembled through a chained Builder.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.NonNull;

public class ParentMigrateStatus {

    public String error;
    public boolean finished;
    public boolean getSuccess;

    /**
     * Copies the three builder values at construction, so changing the builder afterwards does not
     * alter a status already built. A fresh builder yields false, false and null.
     */
    public ParentMigrateStatus(Builder builder) {
        this.finished = Builder.isFinished(builder);
        this.getSuccess = Builder.isGetSuccess(builder);
        this.error = Builder.getError(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    @NonNull
    public String toString() {
        // The labels isFinish and isGetSuccess differ from the field names, so log text will not
        // match a search for the fields.
        return "ParentMigrateStatus{isFinish=" + this.finished + ", isGetSuccess=" + this.getSuccess + ", error='" + this.error + "'}";
    }

    public static final class Builder {
        public String error;
        public boolean finished;
        public boolean getSuccess;

        public static String getError(Builder builder) {
            return builder.error;
        }

        public static boolean isFinished(Builder finished) {
            return finished.finished;
        }

        public static boolean isGetSuccess(Builder builder) {
            return builder.getSuccess;
        }

        public ParentMigrateStatus build() {
            return new ParentMigrateStatus(this);
        }

        /**
         * Each setter returns the builder for chaining, as in
         * builder().finished(true).getSuccess(false).error("timeout").build().
         */
        public Builder error(String error) {
            this.error = error;
            return this;
        }

        public Builder finished(boolean finished) {
            this.finished = finished;
            return this;
        }

        public Builder getSuccess(boolean getSuccess) {
            this.getSuccess = getSuccess;
            return this;
        }
    }
}
