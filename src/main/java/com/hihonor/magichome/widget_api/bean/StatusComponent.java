/*
 * Defines one protobuf message with four UTF-8 text fields and two int32 fields, numbered 1 to 6,
 * and it keeps any unknown fields met while parsing. Bytes come in through the shared PARSER,
 * which feeds a fresh Builder from a CodedInputStream and returns its buildPartial result. Callers
 * can also fill a Builder by hand; build and buildPartial copy its six fields into a new,
 * unchangeable message. Output goes through writeTo and getSerializedSize, which both skip any
 * field left at its default of empty text or zero. Text fields hold either a String or a
 * ByteString and switch form lazily when read.
 */
package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Both the message and its Builder implement StatusComponentOrBuilder, so code that only reads
 * fields can take either one.
 */
public final class StatusComponent extends GeneratedMessageV3 implements StatusComponentOrBuilder {
    /**
     * Each field number here matches a wire tag in Builder.mergeFrom, where tag = field number <<
     * 3 | wire type. For example, field 3 is a length-delimited string (type 2), so its tag is 3
     * << 3 | 2 = 26, and field 6 is a varint (type 0), so its tag is 48.
     */
    public static final int DISPLAYSTATUSKEYLOCALID_FIELD_NUMBER = 6;
    public static final int DISPLAYSTATUSKEY_FIELD_NUMBER = 3;
    public static final int DISPLAYSTATUSSOURCE_FIELD_NUMBER = 2;
    public static final int DISPLAYSTATUSTEXTDYCONFIG_FIELD_NUMBER = 5;
    public static final int LANGUAGEDYCONFIG_FIELD_NUMBER = 4;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Every field here is empty or zero. newBuilder, toBuilder and Builder.mergeFrom test against
     * this exact object by identity, not by equals.
     */
    private static final StatusComponent DEFAULT_INSTANCE = new StatusComponent();
    /**
     * On any failure the parser attaches the partly read message to the exception, so a caller can
     * see the fields decoded before the error. A plain IOException is wrapped so that every
     * failure leaves as InvalidProtocolBufferException.
     */
    private static final Parser<StatusComponent> PARSER = new AbstractParser<StatusComponent>() {
        @Override
        public StatusComponent parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            Builder builder = StatusComponent.newBuilder();
            try {
                builder.mergeFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial rather than build, so no initialization check runs on the parsed
            // result.
            return builder.buildPartial();
        }
    };
    private int displayStatusKeyLocalId_;
    /**
     * Each text field holds either a String or a ByteString. The getters below replace one form
     * with the other in place, and volatile makes that swap visible to other threads that read the
     * same message.
     */
    private volatile Object displayStatusKey_;
    private int displayStatusSource_;
    private volatile Object displayStatusTextDyConfig_;
    private volatile Object languageDyConfig_;
    /**
     * -1 means not yet computed, 1 means initialized and 0 means not initialized; see
     * isInitialized.
     */
    private byte memoizedIsInitialized;
    private volatile Object status_;

    /**
     * The six fields keep their Java defaults here; Builder.buildPartial assigns them right after
     * calling this.
     */
    private StatusComponent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * The text fields must start non-null, because each getter casts any non-String value to
     * ByteString and would fail on null.
     */
    private StatusComponent() {
        this.memoizedIsInitialized = -1;
        this.status_ = "";
        this.displayStatusKey_ = "";
        this.languageDyConfig_ = "";
        this.displayStatusTextDyConfig_ = "";
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new StatusComponent();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return StatusComponentProtos.internal_static_proto_StatusComponent_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared accessor table, which is built lazily, to this class and its Builder,
        // so that reflective field access such as Builder.mergeFrom(Message) can find the
        // generated getters and setters.
        return StatusComponentProtos.internal_static_proto_StatusComponent_fieldAccessorTable.ensureFieldAccessorsInitialized(StatusComponent.class, Builder.class);
    }

    /**
     * After parsing, status_ holds a ByteString. The first call decodes it as UTF-8 and stores the
     * String back, so later calls return it without decoding again. For example, bytes 6F 6E
     * become "on" once and stay cached.
     */
    @Override
    public String getStatus() {
        Object obj = this.status_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.status_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getStatusBytes() {
        Object obj = this.status_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.status_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public int getDisplayStatusSource() {
        return this.displayStatusSource_;
    }

    @Override
    public String getDisplayStatusKey() {
        Object obj = this.displayStatusKey_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.displayStatusKey_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getDisplayStatusKeyBytes() {
        Object obj = this.displayStatusKey_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.displayStatusKey_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public String getLanguageDyConfig() {
        Object obj = this.languageDyConfig_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.languageDyConfig_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getLanguageDyConfigBytes() {
        Object obj = this.languageDyConfig_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.languageDyConfig_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public String getDisplayStatusTextDyConfig() {
        Object obj = this.displayStatusTextDyConfig_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.displayStatusTextDyConfig_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getDisplayStatusTextDyConfigBytes() {
        Object obj = this.displayStatusTextDyConfig_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.displayStatusTextDyConfig_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public int getDisplayStatusKeyLocalId() {
        return this.displayStatusKeyLocalId_;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(this.status_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.status_);
        }
        int i = this.displayStatusSource_;
        if (i != 0) {
            codedOutputStream.writeInt32(2, i);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.displayStatusKey_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 3, this.displayStatusKey_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.languageDyConfig_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 4, this.languageDyConfig_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.displayStatusTextDyConfig_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 5, this.displayStatusTextDyConfig_);
        }
        int i2 = this.displayStatusKeyLocalId_;
        if (i2 != 0) {
            codedOutputStream.writeInt32(6, i2);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. Every skip condition below must match one in
        // writeTo, or the cached size would differ from the bytes actually written.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // For status "on" this is one tag byte, one length byte and two data bytes, giving 4. An
        // empty status adds 0.
        int computeStringSize = GeneratedMessageV3.isStringEmpty(this.status_) ? 0 : GeneratedMessageV3.computeStringSize(1, this.status_);
        int i2 = this.displayStatusSource_;
        if (i2 != 0) {
            // computeInt32Size counts a negative int as a ten-byte varint, so a source of -1 costs
            // 11 bytes with its tag.
            computeStringSize += CodedOutputStream.computeInt32Size(2, i2);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.displayStatusKey_)) {
            computeStringSize += GeneratedMessageV3.computeStringSize(3, this.displayStatusKey_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.languageDyConfig_)) {
            computeStringSize += GeneratedMessageV3.computeStringSize(4, this.languageDyConfig_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.displayStatusTextDyConfig_)) {
            computeStringSize += GeneratedMessageV3.computeStringSize(5, this.displayStatusTextDyConfig_);
        }
        int i3 = this.displayStatusKeyLocalId_;
        if (i3 != 0) {
            computeStringSize += CodedOutputStream.computeInt32Size(6, i3);
        }
        int serializedSize = computeStringSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StatusComponent)) {
            return super.equals(obj);
        }
        StatusComponent statusComponent = (StatusComponent) obj;
        return ((((((getStatus().equals(statusComponent.getStatus())) && getDisplayStatusSource() == statusComponent.getDisplayStatusSource()) && getDisplayStatusKey().equals(statusComponent.getDisplayStatusKey())) && getDisplayStatusKeyLocalId() == statusComponent.getDisplayStatusKeyLocalId()) && getLanguageDyConfig().equals(statusComponent.getLanguageDyConfig())) && getDisplayStatusTextDyConfig().equals(statusComponent.getDisplayStatusTextDyConfig())) && getUnknownFields().equals(statusComponent.getUnknownFields());
    }

    @Override
    public int hashCode() {
        // The hash is cached in memoizedHashCode, and 0 means not yet computed, so a message whose
        // hash works out to 0 recomputes it on each call. It mixes the descriptor with each
        // field's number and value in the order 1, 2, 3, 6, 4, 5, then the unknown fields. This
        // covers the same fields equals compares.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = ((getDescriptor().hashCode() + 779) * 37) + 1;
        int hashCode2 = ((((((((((((((((hashCode * 53) + getStatus().hashCode()) * 37) + 2) * 53) + getDisplayStatusSource()) * 37) + 3) * 53) + getDisplayStatusKey().hashCode()) * 37) + 6) * 53) + getDisplayStatusKeyLocalId()) * 37) + 4) * 53;
        int hashCode3 = (((((((hashCode2 + getLanguageDyConfig().hashCode()) * 37) + 5) * 53) + getDisplayStatusTextDyConfig().hashCode()) * 29) + getUnknownFields().hashCode());
        this.memoizedHashCode = hashCode3;
        return hashCode3;
    }

    /**
     * Every parseFrom overload hands off to PARSER. The ByteBuffer, ByteString and byte[] forms
     * report bad input as InvalidProtocolBufferException.
     */
    public static StatusComponent parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static StatusComponent parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static StatusComponent parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static StatusComponent parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static StatusComponent parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static StatusComponent parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static StatusComponent parseFrom(InputStream inputStream) throws IOException {
        // Stream forms go through parseWithIOException, so an IOException from the stream itself
        // reaches the caller unwrapped.
        return (StatusComponent) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static StatusComponent parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (StatusComponent) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static StatusComponent parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can be read one after another from one stream.
        return (StatusComponent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static StatusComponent parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (StatusComponent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static StatusComponent parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (StatusComponent) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static StatusComponent parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (StatusComponent) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from DEFAULT_INSTANCE, which toBuilder turns into a plain empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(StatusComponent statusComponent) {
        // Copies only the fields of the given message that are not at their defaults, along with
        // its unknown fields; see Builder.mergeFrom(StatusComponent).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(statusComponent);
    }

    @Override
    public Builder toBuilder() {
        // For the default instance the merge is skipped, because it would copy nothing.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        // A Builder made with a parent reports its changes to that parent through onChanged.
        return new Builder(builderParent);
    }

    public static StatusComponent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<StatusComponent> parser() {
        return PARSER;
    }

    @Override
    public Parser<StatusComponent> getParserForType() {
        return PARSER;
    }

    @Override
    public StatusComponent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart of the message, with the same six fields but none of them volatile.
     * buildPartial copies the text fields by reference, so each one stays in the String or
     * ByteString form it had.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements StatusComponentOrBuilder {
        private int displayStatusKeyLocalId_;
        private Object displayStatusKey_;
        private int displayStatusSource_;
        private Object displayStatusTextDyConfig_;
        private Object languageDyConfig_;
        private Object status_;

        public static final Descriptors.Descriptor getDescriptor() {
            return StatusComponentProtos.internal_static_proto_StatusComponent_descriptor;
        }

        private Builder() {
            // Text fields start as "" for the same reason as in the message: the getters cast any
            // non-String to ByteString.
            this.status_ = "";
            this.displayStatusKey_ = "";
            this.languageDyConfig_ = "";
            this.displayStatusTextDyConfig_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.status_ = "";
            this.displayStatusKey_ = "";
            this.languageDyConfig_ = "";
            this.displayStatusTextDyConfig_ = "";
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return StatusComponentProtos.internal_static_proto_StatusComponent_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return StatusComponentProtos.internal_static_proto_StatusComponent_fieldAccessorTable.ensureFieldAccessorsInitialized(StatusComponent.class, Builder.class);
        }

        @Override
        public StatusComponent getDefaultInstanceForType() {
            return StatusComponent.getDefaultInstance();
        }

        @Override
        public Builder clear() {
            super.clear();
            this.status_ = "";
            this.displayStatusSource_ = 0;
            this.displayStatusKey_ = "";
            this.displayStatusKeyLocalId_ = 0;
            this.languageDyConfig_ = "";
            this.displayStatusTextDyConfig_ = "";
            return this;
        }

        @Override
        public StatusComponent build() {
            StatusComponent result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public StatusComponent buildPartial() {
            // Each call creates a new message, so changing the Builder afterwards does not affect
            // results already built.
            StatusComponent result = new StatusComponent(this);
            result.status_ = this.status_;
            result.displayStatusSource_ = this.displayStatusSource_;
            result.displayStatusKey_ = this.displayStatusKey_;
            result.displayStatusKeyLocalId_ = this.displayStatusKeyLocalId_;
            result.languageDyConfig_ = this.languageDyConfig_;
            result.displayStatusTextDyConfig_ = this.displayStatusTextDyConfig_;
            onBuilt();
            return result;
        }

        @Override
        public String getStatus() {
            Object obj = this.status_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.status_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getStatusBytes() {
            Object obj = this.status_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.status_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Null is rejected with NullPointerException. An empty string is accepted but equals the
         * default, so writeTo leaves it out and mergeFrom(StatusComponent) skips it.
         */
        public Builder setStatus(String str) {
            if (str != null) {
                this.status_ = str;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearStatus() {
            // The default instance's status is "", so this has the same effect as setStatus("").
            this.status_ = StatusComponent.getDefaultInstance().getStatus();
            onChanged();
            return this;
        }

        public Builder setStatusBytes(ByteString byteString) {
            if (byteString != null) {
                // Rejects bytes that are not valid UTF-8 by throwing IllegalArgumentException, so
                // each text field always holds decodable text.
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.status_ = byteString;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public int getDisplayStatusSource() {
            return this.displayStatusSource_;
        }

        /**
         * Accepts any int, including negatives. 0 is the default, so writeTo omits it and a merge
         * from a message with source 0 leaves this field as it was.
         */
        public Builder setDisplayStatusSource(int i) {
            this.displayStatusSource_ = i;
            onChanged();
            return this;
        }

        public Builder clearDisplayStatusSource() {
            this.displayStatusSource_ = 0;
            onChanged();
            return this;
        }

        @Override
        public String getDisplayStatusKey() {
            Object obj = this.displayStatusKey_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.displayStatusKey_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getDisplayStatusKeyBytes() {
            Object obj = this.displayStatusKey_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.displayStatusKey_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Same rules as setStatus: null throws, and "" is treated as unset.
         */
        public Builder setDisplayStatusKey(String str) {
            if (str != null) {
                this.displayStatusKey_ = str;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearDisplayStatusKey() {
            this.displayStatusKey_ = StatusComponent.getDefaultInstance().getDisplayStatusKey();
            onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setStatusBytes.
         */
        public Builder setDisplayStatusKeyBytes(ByteString byteString) {
            if (byteString != null) {
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.displayStatusKey_ = byteString;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public int getDisplayStatusKeyLocalId() {
            return this.displayStatusKeyLocalId_;
        }

        /**
         * Same rule as setDisplayStatusSource: 0 counts as unset on write and on merge.
         */
        public Builder setDisplayStatusKeyLocalId(int i) {
            this.displayStatusKeyLocalId_ = i;
            onChanged();
            return this;
        }

        public Builder clearDisplayStatusKeyLocalId() {
            this.displayStatusKeyLocalId_ = 0;
            onChanged();
            return this;
        }

        @Override
        public String getLanguageDyConfig() {
            Object obj = this.languageDyConfig_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.languageDyConfig_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getLanguageDyConfigBytes() {
            Object obj = this.languageDyConfig_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.languageDyConfig_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Same rules as setStatus: null throws, and "" is treated as unset.
         */
        public Builder setLanguageDyConfig(String str) {
            if (str != null) {
                this.languageDyConfig_ = str;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearLanguageDyConfig() {
            this.languageDyConfig_ = StatusComponent.getDefaultInstance().getLanguageDyConfig();
            onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setStatusBytes.
         */
        public Builder setLanguageDyConfigBytes(ByteString byteString) {
            if (byteString != null) {
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.languageDyConfig_ = byteString;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public String getDisplayStatusTextDyConfig() {
            Object obj = this.displayStatusTextDyConfig_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.displayStatusTextDyConfig_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getDisplayStatusTextDyConfigBytes() {
            Object obj = this.displayStatusTextDyConfig_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.displayStatusTextDyConfig_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Same rules as setStatus: null throws, and "" is treated as unset.
         */
        public Builder setDisplayStatusTextDyConfig(String str) {
            if (str != null) {
                this.displayStatusTextDyConfig_ = str;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearDisplayStatusTextDyConfig() {
            this.displayStatusTextDyConfig_ = StatusComponent.getDefaultInstance().getDisplayStatusTextDyConfig();
            onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setStatusBytes.
         */
        public Builder setDisplayStatusTextDyConfigBytes(ByteString byteString) {
            if (byteString != null) {
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.displayStatusTextDyConfig_ = byteString;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return (Builder) super.clearField(fieldDescriptor);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return (Builder) super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof StatusComponent) {
                return mergeFrom((StatusComponent) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Only values that are not at their defaults overwrite this Builder's values, so a merge
         * can never clear a field. For example, if the Builder holds status "on" and the merged
         * message has status "", the result keeps "on". Text fields copy the raw stored object and
         * do not re-encode it.
         */
        public Builder mergeFrom(StatusComponent statusComponent) {
            // Merging the default instance would change nothing, so the method returns at once and
            // does not call onChanged.
            if (statusComponent == StatusComponent.getDefaultInstance()) {
                return this;
            }
            if (!statusComponent.getStatus().isEmpty()) {
                this.status_ = statusComponent.status_;
                onChanged();
            }
            if (statusComponent.getDisplayStatusSource() != 0) {
                setDisplayStatusSource(statusComponent.getDisplayStatusSource());
            }
            if (!statusComponent.getDisplayStatusKey().isEmpty()) {
                this.displayStatusKey_ = statusComponent.displayStatusKey_;
                onChanged();
            }
            if (statusComponent.getDisplayStatusKeyLocalId() != 0) {
                setDisplayStatusKeyLocalId(statusComponent.getDisplayStatusKeyLocalId());
            }
            if (!statusComponent.getLanguageDyConfig().isEmpty()) {
                this.languageDyConfig_ = statusComponent.languageDyConfig_;
                onChanged();
            }
            if (!statusComponent.getDisplayStatusTextDyConfig().isEmpty()) {
                this.displayStatusTextDyConfig_ = statusComponent.displayStatusTextDyConfig_;
                onChanged();
            }
            // Unknown fields from both sides are combined, not replaced.
            mergeUnknownFields(statusComponent.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // The registry must be non-null even though this message declares no extensions,
            // because parseUnknownField receives it.
            if (extensionRegistryLite == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                // Tag 0 ends the input; an unknown field that cannot be kept ends it too.
                while (!done) {
                    int tag = codedInputStream.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        this.status_ = codedInputStream.readStringRequireUtf8();
                    } else if (tag == 16) {
                        this.displayStatusSource_ = codedInputStream.readInt32();
                    } else if (tag == 26) {
                        this.displayStatusKey_ = codedInputStream.readStringRequireUtf8();
                    } else if (tag == 34) {
                        this.languageDyConfig_ = codedInputStream.readStringRequireUtf8();
                    } else if (tag == 42) {
                        this.displayStatusTextDyConfig_ = codedInputStream.readStringRequireUtf8();
                    } else if (tag == 48) {
                        this.displayStatusKeyLocalId_ = codedInputStream.readInt32();
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the error was raised to wrap an IOException, unwrapIOException gives back
                // that IOException; otherwise the same exception is rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure, so fields stored before an error still mark the
                // Builder as changed.
                onChanged();
            }
            return this;
        }
    }
}
