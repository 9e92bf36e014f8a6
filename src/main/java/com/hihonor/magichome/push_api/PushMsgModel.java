/*
 * Models a push message as a plain object with public fields, filled by copying from a nested
 * Builder whose setters chain and whose static getters feed the private constructor. Meta and
 * PushInfo repeat the same pattern for nested display data and a string map. The marker-typed
 * constructors ignore their argument and delegate to the plain ones, and callers pass null to
 * reach them. @Keep retains these types and their members when the app is shrunk.
 */
package com.hihonor.magichome.push_api;

import androidx.annotation.Keep;

import com.hihonor.kitassistant.MetaBuilderMarker;
import com.hihonor.kitassistant.PushInfoBuilderMarker;
import com.hihonor.kitassistant.PushMsgModelBuilderMarker;
import com.hihonor.kitassistant.PushMsgModelConstructorMarker;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Keep
public class PushMsgModel {
    public String content;
    public Meta meta;
    public String msgId;
    public String msgTime;
    public String notifyID;
    public String notifyType;
    public String uri;

    /**
     * Public entry used by Builder.build(). The marker is never read; the call simply forwards to
     * the private copying constructor.
     */
    public PushMsgModel(Builder builder, PushMsgModelConstructorMarker marker) {
        this(builder);
    }

    private PushMsgModel(Builder builder) {
        // Copies field values once, so later builder changes do not alter this model. meta is
        // copied by reference, so the Meta object stays shared.
        this.msgId = Builder.getMsgId(builder);
        // uri and msgTime are read directly because the Builder has no static getters for them.
        this.uri = builder.uri;
        this.notifyType = Builder.getNotifyType(builder);
        this.notifyID = Builder.getNotifyId(builder);
        this.msgTime = builder.msgTime;
        this.content = Builder.getContent(builder);
        this.meta = Builder.getMeta(builder);
    }

    public static Builder newBuilder() {
        // null matches only the marker-typed overload, which chains to the no-arg constructor and
        // gives a Builder with every field null.
        return new Builder(null);
    }

    @NotNull
    public String toString() {
        // uri is left out of the text. meta prints through Object's default toString because Meta
        // does not override it.
        return "PushMsgModel{, notifyType='" + this.notifyType + '\'' + ", notifyID='" + this.notifyID + '\'' + ", msgTime='" + this.msgTime + '\'' + ", content='" + this.content + '\'' + ", meta=" + this.meta + "msgId='" + this.msgId + '\'' + '}';
    }

    @Keep
    public static class Meta {
        public PushInfo pushInfo;

        public static Builder newBuilder() {
            return new Builder(null);
        }

        /**
         * Private, so only code within PushMsgModel and its nested types can construct a Meta.
         */
        private Meta(Builder builder) {
            this.pushInfo = Builder.getPushInfo(builder);
        }

        public static final class Builder {
            public PushInfo pushInfo;

            public Builder(MetaBuilderMarker marker) {
                this();
            }

            public Builder() {
            }

            /**
             * Read by Meta's constructor; returns null when pushInfo was never assigned.
             */
            public static PushInfo getPushInfo(Builder builder) {
                return builder.pushInfo;
            }
        }

        @Keep
        public static class PushInfo {
            public String action;
            public Map<String, String> bizExtra;
            public String description;
            public String icon;
            public String title;
            public String uri;

            public static Builder newBuilder() {
                return new Builder(null);
            }

            private PushInfo(Builder builder) {
                this.title = Builder.getTitle(builder);
                this.description = Builder.getDescription(builder);
                this.icon = Builder.getIcon(builder);
                this.uri = Builder.getUri(builder);
                // bizExtra shares the builder's Map instance rather than a copy, so edits made
                // through either reference are seen by both.
                this.bizExtra = Builder.getBizExtra(builder);
                this.action = Builder.getAction(builder);
            }

            public static final class Builder {
                public String action;
                public Map<String, String> bizExtra;
                public String description;
                public String icon;
                public String title;
                public String uri;

                public Builder(PushInfoBuilderMarker marker) {
                    this();
                }

                public Builder() {
                }

                public static String getAction(Builder builder) {
                    return builder.action;
                }

                public static String getDescription(Builder builder) {
                    return builder.description;
                }

                /**
                 * Declared with a raw Map return, so assigning the result to Map<String, String>
                 * is an unchecked conversion.
                 */
                public static Map getBizExtra(Builder builder) {
                    return builder.bizExtra;
                }

                public static String getIcon(Builder builder) {
                    return builder.icon;
                }

                public static String getTitle(Builder builder) {
                    return builder.title;
                }

                public static String getUri(Builder builder) {
                    return builder.uri;
                }
            }
        }
    }

    /**
     * Reusable: each build() call snapshots the current field values into a new PushMsgModel, so
     * one builder can produce several models.
     */
    public static final class Builder {
        public String content;
        public Meta meta;
        public String msgId;
        public String msgTime;
        public String notifyId;
        public String notifyType;
        public String uri;

        public Builder(PushMsgModelBuilderMarker marker) {
            this();
        }

        public Builder() {
        }

        public static String getContent(Builder builder) {
            return builder.content;
        }

        public static Meta getMeta(Builder builder) {
            return builder.meta;
        }

        public static String getMsgId(Builder builder) {
            return builder.msgId;
        }

        public static String getNotifyId(Builder builder) {
            return builder.notifyId;
        }

        public static String getNotifyType(Builder builder) {
            return builder.notifyType;
        }

        public PushMsgModel build() {
            // Passes a null marker to select the public constructor.
            return new PushMsgModel(this, null);
        }

        /**
         * Setters return this for chaining. meta has no setter and is set through its public
         * field.
         */
        public Builder setContent(String content) {
            this.content = content;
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
    }
}
