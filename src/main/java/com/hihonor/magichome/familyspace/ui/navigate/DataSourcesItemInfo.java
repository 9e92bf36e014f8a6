package com.hihonor.magichome.familyspace.ui.navigate;

/**
 * One row of the data sources dialog, filled from a Builder.
 */
public class DataSourcesItemInfo {
    public final String name;
    public final String description;
    public final String subDescription;
    /**
     * When set, this wins over pluginImageId for the row icon.
     */
    public final String imageUrl;
    /**
     * Builder has no setter for this, so it stays false unless the builder's public field is
     * assigned directly.
     */
    public final boolean disabled;
    /**
     * Runs when the row button is tapped, before the dialog is dismissed. May be null.
     */
    public final Runnable action;
    public final String buttonText;
    public final String pluginImageId;

    /**
     * Copies the builder's values at build time, so later builder changes do not reach this
     * instance.
     */
    public DataSourcesItemInfo(Builder builder) {
        this.name = builder.name;
        description = builder.description;
        subDescription = builder.subDescription;
        this.imageUrl = builder.imageUrl;
        this.disabled = builder.disabled;
        this.action = builder.action;
        buttonText = builder.buttonText;
        pluginImageId = builder.pluginImageId;
    }

    /**
     * init new instance of data source item info builder.
     *
     * @return builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getPluginImageId() {
        return pluginImageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Runnable getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * custom builder for data source item info.
     */
    public static final class Builder {
        public String name;
        public String description;

        public String subDescription;

        public String imageUrl;
        public boolean disabled;
        public Runnable action;
        public String buttonText;
        public String pluginImageId;

        /**
         * All fields start null or false until set.
         */
        public Builder() {

        }

        /**
         * set button text.
         *
         * @param buttonText button text
         * @return builder
         */
        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * set description.
         *
         * @param description description
         * @return builder
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Used for the icon only when no image url is set and this id is non-empty.
         */
        public Builder setPluginImageId(String pluginImageId) {
            this.pluginImageId = pluginImageId;
            return this;
        }

        /**
         * set image url.
         *
         * @param imageUrl image url
         * @return builder
         */
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * set on button of dialog click action
         *
         * @param action action
         * @return builder
         */
        public Builder setAction(Runnable action) {
            this.action = action;
            return this;
        }

        /**
         * set name.
         *
         * @param name name
         * @return builder
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * build DataSourcesItemInfo.
         *
         * @return data source item info
         */
        public DataSourcesItemInfo build() {
            // Each call makes a new instance, so one builder can produce several items.
            return new DataSourcesItemInfo(this);
        }
    }
}
