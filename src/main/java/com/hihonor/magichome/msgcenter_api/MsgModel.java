/*
 * Carries one pushed message: its identifiers, notify type, time, content and a nested Meta
 * holding PushInfo display fields. Instances come from Builder.build, which copies each builder
 * field; extraSourceTag has no builder counterpart, so it stays null until set directly on the
 * public field. getKey joins msgId, notifyID and extraSourceTag into one identity string. Meta and
 * PushInfo have private constructors, so only code inside MsgModel can call them, and their
 * Builders hold public fields but have no build method.
 */
package com.hihonor.magichome.msgcenter_api;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class MsgModel {
    public String uri;
    public String msgId;
    public String notifyType;
    /**
     * Distinct from notificationId below; getKey uses this one, while both appear in toString.
     */
    public String notifyID;
    public String msgTime;
    public String notificationId;
    public String content;
    public Meta meta;
    /**
     * Must be assigned after build, because the builder never carries it. For example, with msgId
     * "m1", notifyID "n2" and this left null, getKey returns "m1n2null".
     */
    public String extraSourceTag;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Plain string concatenation with no separator, so any null part appears as the text "null".
     */
    public String getKey() {
        return msgId + notifyID + extraSourceTag;
    }

    private MsgModel(Builder builder) {
        this.uri = builder.uri;
        this.msgId = builder.msgId;
        this.notifyType = builder.notifyType;
        this.notifyID = builder.notifyID;
        this.msgTime = builder.msgTime;
        this.content = builder.content;
        this.meta = builder.meta;
        this.notificationId = builder.notificationId;
    }

    @Override
    public String toString() {
        // Prints only ids, type, time and tag, leaving out uri, content and meta.
        return "MsgModel{"
            + "msgId='" + msgId + '\''
            + ", notifyType='" + notifyType + '\''
            + ", notifyID='" + notifyID + '\''
            + ", msgTime='" + msgTime + '\''
            + ", notificationId='" + notificationId + '\''
            + ", extraSourceTag='" + extraSourceTag + '\''
            + '}';
    }

    public static final class Builder {
        public String uri;
        public String msgId;
        public String notifyType;
        public String notifyID;
        public String msgTime;
        /**
         * No setter exists for this field, so callers assign it directly before build or it stays
         * null in the model.
         */
        public String notificationId;
        public String content;
        public Meta meta;

        /**
         * 构造函数
         */
        public Builder() {
        }

        public Builder setUri(String val) {
            uri = val;
            return this;
        }

        public Builder setMsgId(String val) {
            msgId = val;
            return this;
        }

        public Builder setNotifyType(String val) {
            notifyType = val;
            return this;
        }

        public Builder setNotifyID(String val) {
            notifyID = val;
            return this;
        }

        public Builder setMsgTime(String val) {
            msgTime = val;
            return this;
        }

        public Builder setContent(String val) {
            content = val;
            return this;
        }

        public Builder setMeta(Meta val) {
            meta = val;
            return this;
        }

        /**
         * Copies values one by one, so later builder changes do not reach the built model, though
         * meta is shared by reference.
         */
        public MsgModel build() {
            return new MsgModel(this);
        }

    }

    @Keep
    public static class Meta {
        public PushInfo pushInfo;
        /**
         * Defaults to 0 when the builder never sets it.
         */
        public int eventType;

        public static Builder newBuilder() {
            return new Builder();
        }

        private Meta(Builder builder) {
            this.pushInfo = builder.pushInfo;
            this.eventType = builder.eventType;
        }

        public static final class Builder {
            public PushInfo pushInfo;
            public int eventType;

            public Builder() {
            }

        }

        @Keep
        public static class PushInfo {
            public String title;
            public String description;
            public String icon;
            public String uri;
            public String action;
            public String image;
            /**
             * Stored as the builder's map reference, not a copy, so edits through either object
             * show in both.
             */
            public Map<String, String> bizExtra;

            private PushInfo(Builder builder) {
                this.title = builder.title;
                this.description = builder.description;
                this.icon = builder.icon;
                this.uri = builder.uri;
                this.bizExtra = builder.bizExtra;
                this.action = builder.action;
                this.image = builder.image;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                public String title;
                public String description;
                public String icon;
                public String uri;
                public String action;
                public String image;
                public Map<String, String> bizExtra;

                public Builder() {
                }

            }
        }
    }
}
