/*
 * Describes one message by its content, ids, time, type and uri, plus an optional Meta that
 * carries an int event type and a PushInfo of display and action strings. Objects come either from
 * Gson, which fills the annotated fields by reflection, or from the nested Builders. Each Builder
 * copies its values through a private constructor on build(). The Builders chain: build a
 * PushInfo, pass it to Meta.Builder, then pass that Meta to MsgModel.Builder. getKey joins three
 * fields into one string key.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.msgcenter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class MsgModel {
    @SerializedName(value = "content")
    @Expose
    private String mContent;
    /**
     * The Builder has no setter for extraSourceTag, so a built model holds null here until
     * setExtraSourceTag is called or Gson fills it from JSON.
     */
    @SerializedName(value = "extraSourceTag")
    @Expose
    private String mExtraSourceTag;
    @SerializedName(value = "meta")
    @Expose
    private Meta mMeta;
    @SerializedName(value = "msgId")
    @Expose
    private String mMsgId;
    @SerializedName(value = "msgTime")
    @Expose
    private String mMsgTime;
    /**
     * notificationId and notifyID are two distinct fields under the keys "notificationId" and
     * "notifyID", and only notifyID takes part in getKey.
     */
    @SerializedName(value = "notificationId")
    @Expose
    private String mNotificationId;
    @SerializedName(value = "notifyID")
    @Expose
    private String mNotifyID;
    @SerializedName(value = "notifyType")
    @Expose
    private String mNotifyType;
    @SerializedName(value = "uri")
    @Expose
    private String mUri;

    @Keep
    public static class Meta {
        public int eventType;
        public PushInfo pushInfo;

        private Meta(Builder builder) {
            this.pushInfo = builder.pushInfo;
            this.eventType = builder.eventType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * If their setters are not called before build(), eventType stays 0 and pushInfo stays
             * null.
             */
            public int eventType;
            private PushInfo pushInfo;

            private Builder() {
            }

            public Builder setEventType(int eventType) {
                this.eventType = eventType;
                return this;
            }

            public Builder setPushInfo(PushInfo pushInfo) {
                this.pushInfo = pushInfo;
                return this;
            }

            public Meta build() {
                return new Meta(this);
            }
        }

        @Keep
        public static class PushInfo {
            public String action;
            public Map<String, String> bizExtra;
            public String description;
            public String icon;
            public String image;
            public String title;
            public String uri;

            private PushInfo(Builder builder) {
                this.title = builder.title;
                this.description = builder.description;
                this.icon = builder.icon;
                this.uri = builder.uri;
                // The builder's extra map becomes bizExtra by reference, so later changes to the
                // caller's map show through in the built PushInfo.
                this.bizExtra = builder.extra;
                this.action = builder.action;
                this.image = builder.image;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            /**
             * Setters return this for chaining. build() may be called more than once, giving
             * separate PushInfo objects that share the same extra map.
             */
            public static final class Builder {
                private String action;
                private String description;
                private Map<String, String> extra;
                private String icon;
                private String image;
                private String title;
                private String uri;

                private Builder() {
                }

                public Builder setTitle(String title) {
                    this.title = title;
                    return this;
                }

                public Builder setDescription(String description) {
                    this.description = description;
                    return this;
                }

                public Builder setIcon(String icon) {
                    this.icon = icon;
                    return this;
                }

                public Builder setUri(String uri) {
                    this.uri = uri;
                    return this;
                }

                public Builder setExtra(Map<String, String> extra) {
                    this.extra = extra;
                    return this;
                }

                public Builder setAction(String action) {
                    this.action = action;
                    return this;
                }

                public Builder setImage(String image) {
                    this.image = image;
                    return this;
                }

                public PushInfo build() {
                    return new PushInfo(this);
                }
            }
        }
    }

    /**
     * The constructor is private, so instances come from newBuilder() or from Gson. The Builder's
     * notifyId lands in mNotifyID.
     */
    private MsgModel(Builder builder) {
        this.mUri = builder.uri;
        this.mMsgId = builder.msgId;
        this.mNotifyType = builder.notifyType;
        this.mNotifyID = builder.notifyId;
        this.mMsgTime = builder.msgTime;
        this.mContent = builder.content;
        this.mMeta = builder.meta;
        this.mNotificationId = builder.notificationId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getContent() {
        return this.mContent;
    }

    public String getExtraSourceTag() {
        return this.mExtraSourceTag;
    }

    /**
     * Joins msgId, notifyID and extraSourceTag with no separator, and Java concatenation turns a
     * null part into "null". For example, msgId "m1", notifyID null and extraSourceTag "t" give
     * "m1nullt".
     */
    public String getKey() {
        return this.mMsgId + this.mNotifyID + this.mExtraSourceTag;
    }

    public Meta getMeta() {
        return this.mMeta;
    }

    public String getMsgId() {
        return this.mMsgId;
    }

    public String getMsgTime() {
        return this.mMsgTime;
    }

    public String getNotificationId() {
        return this.mNotificationId;
    }

    public String getNotifyID() {
        return this.mNotifyID;
    }

    public String getNotifyType() {
        return this.mNotifyType;
    }

    public String getUri() {
        return this.mUri;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setExtraSourceTag(String extraSourceTag) {
        this.mExtraSourceTag = extraSourceTag;
    }

    public void setMeta(Meta meta) {
        this.mMeta = meta;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    public void setMsgTime(String msgTime) {
        this.mMsgTime = msgTime;
    }

    public void setNotificationId(String notificationId) {
        this.mNotificationId = notificationId;
    }

    public void setNotifyID(String notifyID) {
        this.mNotifyID = notifyID;
    }

    public void setNotifyType(String notifyType) {
        this.mNotifyType = notifyType;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field except meta and uri, with a null value shown as null inside the
        // quotes; content is printed in full.
        return "MsgModel{msgId='" + getMsgId() + "', notifyType='" + getNotifyType() + "', notifyID='" + getNotifyID()
            + "', msgTime='" + getMsgTime() + "', content='" + getContent() + "', notificationId='"
            + getNotificationId() + "', extraSourceTag='" + getExtraSourceTag() + "'}";
    }

    public static final class Builder {
        private String content;
        private Meta meta;
        private String msgId;
        /**
         * msgTime, notificationId and uri are public, so they can also be assigned directly
         * without their setters. Every field stays null unless set before build().
         */
        public String msgTime;
        public String notificationId;
        private String notifyId;
        private String notifyType;
        public String uri;

        private Builder() {
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setMsgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder setMsgTime(String msgTime) {
            this.msgTime = msgTime;
            return this;
        }

        public Builder setNotificationId(String notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder setNotifyId(String notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public Builder setNotifyType(String notifyType) {
            this.notifyType = notifyType;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        /**
         * Each call makes a new MsgModel from the builder's current values. Models built from one
         * Builder share the same Meta reference.
         */
        public MsgModel build() {
            return new MsgModel(this);
        }
    }
}
