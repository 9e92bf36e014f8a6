/*
 * Describes one grouped selection request: a group key, the value to apply, and an item index.
 * Instances are built only through Builder.
 */
package com.hihonor.magichome.library.base.selector.core;

public class GroupSelContext {
    public String groupKey;
    public Boolean select;

    /**
     * default value: -1, means operation group(include group item)
     */
    public int index;

    /**
     * Copies the builder's fields, so later builder calls do not change a context already built.
     */
    private GroupSelContext(Builder builder) {
        this.groupKey = builder.key;
        this.index = builder.index;
        this.select = builder.select;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String key;
        private Boolean select;
        /**
         * Defaults to -1, so a request without setIndex acts on the whole group when
         * GroupSelector.selectInGroup reads it.
         */
        private int index = -1;

        private Builder() {
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setSelect(Boolean select) {
            this.select = select;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public GroupSelContext build() {
            return new GroupSelContext(this);
        }
    }
}
