/*
 * Share content that is built through the nested Builder and then read only through getters,
 * because ShareInfo has no setters. Builder setters return the builder so calls can chain. build
 * copies every builder field into a new ShareInfo, so later builder changes do not touch an object
 * that is already built. @Keep on both classes keeps code shrinking from removing or renaming
 * them.
 */
package com.hihonor.magichome.app_api.share.bean;

import androidx.annotation.Keep;

@Keep
public class ShareInfo {
    private String title;
    private String desc;
    private String LinkUrl;
    private String text;
    private String path;
    private ShareType type;
    private ShareChannel channel;
    private String defaultIconUrl;
    /**
     * Is 0 when no icon resource was set, because the builder starts it at 0.
     */
    private int iconResId;
    private String miniIconUrl;

    /**
     * Is public, so a ShareInfo can also be made straight from a Builder. No field is checked, so
     * any value that was never set stays null, or 0 for iconResId.
     */
    public ShareInfo(Builder builder) {
        this.title = builder.title;
        this.desc = builder.desc;
        this.type = builder.type;
        this.LinkUrl = builder.LinkUrl;
        this.iconResId = builder.iconResId;
        this.channel = builder.channel;
        this.text = builder.text;
        this.path = builder.path;
        this.miniIconUrl = builder.miniIconUrl;
        this.defaultIconUrl = builder.defaultIconUrl;
    }

    public ShareChannel getChannel() {
        return channel;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getMiniIconUrl() {
        return miniIconUrl;
    }

    public String getPath() {
        return path;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public ShareType getType() {
        return type;
    }

    @Keep
    public static class Builder {
        private String title;
        private String desc;
        private ShareType type;
        private String LinkUrl;
        private ShareChannel channel;
        private String defaultIconUrl;
        private int iconResId = 0;
        private String text;
        private String path;
        private String miniIconUrl;

        /**
         * Can be called more than once. Each call returns a new ShareInfo holding the builder's
         * values at that moment.
         */
        public ShareInfo build() {
            return new ShareInfo(this);
        }

        /**
         * Each setter stores its value and returns this builder, so calls chain, for example new
         * Builder().setTitle(t).setType(ShareType.WEB).build().
         */
        public Builder setChannel(ShareChannel channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDefaultIconUrl(String defaultIconUrl) {
            this.defaultIconUrl = defaultIconUrl;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
            return this;
        }

        public Builder setMiniIconUrl(String miniIconUrl) {
            this.miniIconUrl = miniIconUrl;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(ShareType type) {
            this.type = type;
            return this;
        }
    }
}
