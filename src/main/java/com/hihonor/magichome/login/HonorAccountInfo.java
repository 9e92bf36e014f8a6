/*
 * Holds one account record of nineteen optional fields, eighteen strings and one signed age, as a
 * read-only protocol buffer message, with a mutable Builder that assembles it and a PARSER that
 * decodes it from the wire format. Each field has one presence bit in bitField0_, and that bit,
 * not the value, decides whether a field is written, sized, hashed, compared or merged. Data comes
 * in through the Builder setters or through Builder.mergeFrom(CodedInputStream), which PARSER and
 * every static parse method drive, and buildPartial copies the values and bits into a new message.
 * String fields are stored as Object so each can hold a String or a ByteString, and the getters of
 * both classes convert lazily and cache the result. getUserType turns userAge_ into an age
 * bracket, and userAge_ holds -1 when unset.
 */
package com.hihonor.magichome.login;

import com.google.protobuf.AbstractMessage;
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
import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.function.Supplier;

/**
 * Read-only account message built on GeneratedMessageV3. Reflection, descriptors and parsing come
 * from the library base class, and this class supplies the typed field storage, presence bits,
 * wire encoding, equality and hashing. Instances come only from the private constructors, reached
 * through Builder.buildPartial, newInstance or the static DEFAULT_INSTANCE. A caller changes a
 * message by calling toBuilder, changing the Builder and building a new instance, because the
 * message itself has no setters.
 */
@SuppressWarnings("NoClone")
public final class HonorAccountInfo extends GeneratedMessageV3
        implements HonorAccountInfoOrBuilder {
    /**
     * Log tag passed to every LogUtil call in this class and in Builder. It is the simple class
     * name, so it stays correct if the class is renamed.
     */
    private static final String TAG = HonorAccountInfo.class.getSimpleName();

    /**
     * Presence bits for the nineteen fields, bit 0 (0x00000001) for userId_ through bit 18
     * (0x00040000) for deviceId_, in field-number order. It is set only by buildPartial, which
     * copies it from the Builder. writeTo, getSerializedSize, hashCode and equals all test these
     * bits. A field holding its default value but with its bit set is still written and compared.
     */
    private int bitField0_;
    /**
     * Field number 1 on the wire. Each *_FIELD_NUMBER constant equals the number passed to
     * writeString/computeStringSize for that field and the number mixed into hashCode. Changing
     * one here without changing the others breaks the match between those places.
     */
    public static final int USERID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString: a ByteString straight after parsing, and a String
     * after getUserId has decoded valid UTF-8, or after a Builder with a String value built the
     * message. The field is volatile because the getters swap the stored form after construction,
     * and volatile makes that swap visible to other threads reading the field.
     */
    private volatile Object userId_;

    public static final int ACCESSTOKEN_FIELD_NUMBER = 2;
    private volatile Object accessToken_;

    public static final int SESSIONTOKEN_FIELD_NUMBER = 3;
    private volatile Object sessionToken_;

    public static final int STEXPIRETIME_FIELD_NUMBER = 4;
    private volatile Object sTExpireTime_;

    public static final int ACCOUNTNAME_FIELD_NUMBER = 5;
    private volatile Object accountName_;

    public static final int LOGINUSERNAME_FIELD_NUMBER = 6;
    private volatile Object loginUserName_;

    public static final int ACCOUNTTYPE_FIELD_NUMBER = 7;
    private volatile Object accountType_;

    public static final int AVATARURL_FIELD_NUMBER = 8;
    private volatile Object avatarUrl_;

    public static final int ACCOUNTPHONE_FIELD_NUMBER = 9;
    private volatile Object accountPhone_;

    public static final int ACCOUNTEMAIL_FIELD_NUMBER = 10;
    private volatile Object accountEmail_;

    public static final int OPENID_FIELD_NUMBER = 11;
    private volatile Object openId_;

    public static final int OAUTHKEY_FIELD_NUMBER = 12;
    private volatile Object oauthKey_;

    public static final int OAUTHSECRET_FIELD_NUMBER = 13;
    private volatile Object oauthSecret_;

    public static final int BIRTHDATE_FIELD_NUMBER = 14;
    private volatile Object birthDate_;

    public static final int USERAGE_FIELD_NUMBER = 15;
    /**
     * Plain int rather than Object because the age travels as a sint32 varint, not as a string.
     * The private no-arg constructor and the Builder default it to -1, so an unset age reads as
     * -1, not 0.
     */
    private int userAge_;

    public static final int AUTHCODE_FIELD_NUMBER = 16;
    private volatile Object authCode_;

    public static final int THIRDAUTHCODE_FIELD_NUMBER = 17;
    private volatile Object thirdAuthCode_;

    public static final int COUNTRYCODE_FIELD_NUMBER = 18;
    private volatile Object countryCode_;

    public static final int DEVICEID_FIELD_NUMBER = 19;
    private volatile Object deviceId_;

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means initialized. The first call
     * stores 1 and later calls return at once.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used only by Builder.buildPartial. The base constructor takes the Builder's unknown fields,
     * and buildPartial then assigns every typed field and bitField0_ directly.
     */
    private HonorAccountInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets the defaults: every string field to the empty string and userAge_ to -1. bitField0_
     * keeps its Java default of 0, so a message made here has no field marked present.
     * DEFAULT_INSTANCE and newInstance both go through this constructor.
     */
    private HonorAccountInfo() {
        userId_ = "";
        accessToken_ = "";
        sessionToken_ = "";
        sTExpireTime_ = "";
        accountName_ = "";
        loginUserName_ = "";
        accountType_ = "";
        avatarUrl_ = "";
        accountPhone_ = "";
        accountEmail_ = "";
        openId_ = "";
        oauthKey_ = "";
        oauthSecret_ = "";
        birthDate_ = "";
        userAge_ = -1;
        authCode_ = "";
        thirdAuthCode_ = "";
        countryCode_ = "";
        deviceId_ = "";
    }

    /**
     * Static descriptor lookup shared with Builder.getDescriptor. hashCode mixes this descriptor's
     * hash into every message hash, so messages of other types seldom collide with this one.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return HonorAccountInfoProtos.internal_static_proto_HonorAccountInfo_descriptor;
    }

    @Override
    public HonorAccountInfo getDefaultInstanceForType() {
        // Returns the shared empty instance. toBuilder and mergeFrom(HonorAccountInfo) compare
        // against it by reference to skip work.
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() {
        // Called by library code that needs a fresh Builder of this type. It logs through LogUtil
        // under TAG and then defers to newBuilder, so the Builder starts from the defaults.
        LogUtil.logInfo(TAG, "HonorAccountInfo newBuilderForType...");
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        // Variant used when this message is nested in a parent Builder. The parent is passed to
        // the Builder constructor so that onChanged on the child can notify it.
        LogUtil.logInfo(TAG, "HonorAccountInfo newBuilderForType");
        return new Builder(parent);
    }

    public static HonorAccountInfo parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each static parseFrom overload hands its input straight to PARSER, which builds through
        // Builder.mergeFrom and buildPartial. A malformed buffer raises
        // InvalidProtocolBufferException carrying whatever was read so far as the unfinished
        // message.
        return PARSER.parseFrom(data);
    }

    public static HonorAccountInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Same as the one-argument form, but the registry is passed through to Builder.mergeFrom.
        // That method throws NullPointerException when the registry is null, so callers must pass
        // a real registry, such as ExtensionRegistryLite.getEmptyRegistry(), and not null.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HonorAccountInfo parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        // ByteString input is parsed in full. Bytes after the last valid field are not ignored:
        // they must form valid tags, or parsing fails.
        return PARSER.parseFrom(data);
    }

    public static HonorAccountInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HonorAccountInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        // Byte array input. An empty array gives a message with no presence bits set, equal to the
        // default instance in content.
        return PARSER.parseFrom(data);
    }

    public static HonorAccountInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HonorAccountInfo parseFrom(InputStream input)
            throws IOException {
        // Stream input goes through parseWithIOException, which rethrows a plain IOException from
        // the stream as is, instead of leaving it wrapped in InvalidProtocolBufferException. The
        // stream is read to its end, so it must hold exactly one message.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static HonorAccountInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static HonorAccountInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can be read one after another from a single stream. Per the library's contract it
        // returns null when the stream is already at its end before the prefix.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static HonorAccountInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static HonorAccountInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        // CodedInputStream input is read until tag 0 or an end-group tag, so the caller controls
        // limits and position on the stream.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static HonorAccountInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from DEFAULT_INSTANCE.toBuilder, which takes the reference-equality branch and
        // returns an empty Builder, so no field is copied.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(HonorAccountInfo prototype) {
        // Builder seeded from prototype: only the fields whose presence bit is set in prototype
        // are copied, together with its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        LogUtil.logInfo(TAG, "HonorAccountInfo toBuilder");
        // The default instance has nothing to copy, so a bare Builder is returned. Any other
        // message is merged into a fresh Builder, which copies only the fields marked present.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    public static Parser<HonorAccountInfo> parser() {
        // Same object as the PARSER field, offered as a method so callers need not touch the field
        // directly.
        return PARSER;
    }

    /**
     * Mutable counterpart of the message, with the same nineteen fields and its own presence bits.
     * Setters mark a bit and call onChanged, clear methods remove the bit and restore the default,
     * and buildPartial or build copies the current state into a new message. The Builder stays
     * usable after building, so later changes do not affect a message already built.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            HonorAccountInfoOrBuilder {
        /**
         * Builder presence bits, laid out like the message's bitField0_: bit 0 for userId through
         * bit 18 (0x00040000) for deviceId. clear removes the low nineteen bits with the mask
         * 0x0007ffff.
         */
        private int bitField0_;
        /**
         * Like the message fields, each string field here holds a String or a ByteString. The
         * setters store whichever form they are given, and the getters convert and cache.
         */
        private Object userId_ = "";
        private Object accessToken_ = "";
        private Object sessionToken_ = "";
        private Object sTExpireTime_ = "";
        private Object accountName_ = "";
        private Object loginUserName_ = "";
        private Object accountType_ = "";
        private Object avatarUrl_ = "";
        private Object accountPhone_ = "";
        private Object accountEmail_ = "";
        private Object openId_ = "";
        private Object oauthKey_ = "";
        private Object oauthSecret_ = "";
        private Object birthDate_ = "";
        /**
         * Matches the message default of -1, so a Builder that never sets the age builds a message
         * whose getUserAge is -1 and whose getUserType is adult.
         */
        private int userAge_ = -1;
        private Object authCode_ = "";
        private Object thirdAuthCode_ = "";
        private Object countryCode_ = "";
        private Object deviceId_ = "";

        /**
         * Reached through toBuilder and newBuilder. Field initializers supply all defaults, so the
         * body is empty.
         */
        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            // Registers the parent so changes propagate upward. The log call runs after super,
            // since a Java constructor must call super first.
            super(parent);
            LogUtil.logInfo(TAG, "HonorAccountInfo Builder...");
        }

        public static final Descriptors.Descriptor getDescriptor() {
            // Same descriptor as the message's getDescriptor, offered on Builder too for symmetry.
            return HonorAccountInfoProtos.internal_static_proto_HonorAccountInfo_descriptor;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            // Instance form of the descriptor used by the library's reflection on a Builder.
            return HonorAccountInfoProtos.internal_static_proto_HonorAccountInfo_descriptor;
        }

        @Override
        @SuppressWarnings("unchecked")
        public FieldAccessorTable internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized binds the reflective accessors for both the message
            // and Builder classes the first time it runs and returns the shared table after that.
            // setField, clearField and mergeFrom(Message) rely on it.
            return HonorAccountInfoProtos.internal_static_proto_HonorAccountInfo_fieldAccessorTable.
                    ensureFieldAccessorsInitialized(
                            HonorAccountInfo.class, Builder.class);
        }

        @Override
        public HonorAccountInfo getDefaultInstanceForType() {
            // Delegates to the message's static getDefaultInstance, the same shared empty message.
            return getDefaultInstance();
        }

        @Override
        public HonorAccountInfo build() {
            // Builds first and checks second. Because isInitialized here only stores 1 and returns
            // true, the exception branch is not reached with the code shown. The branch matters
            // only if a required-field check is added to isInitialized.
            HonorAccountInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @SuppressWarnings({"checkstyle:CyclomaticComplexity", "checkstyle:ExecutableStatementCount"})
        @Override
        public HonorAccountInfo buildPartial() {
            // The new message takes the Builder's unknown fields through the base constructor. The
            // typed fields are then assigned directly, since the message has no setters.
            HonorAccountInfo result = new HonorAccountInfo(this);
            // The bits are read from a local copy and rebuilt into toBitField0_ one field at a
            // time. For example, a Builder with only userId and userAge set, 0x00000001 |
            // 0x00004000 = 0x00004001, produces a message whose bitField0_ is also 0x00004001.
            int fromBitField0_ = bitField0_;
            int toBitField0_ = 0;
            if (((fromBitField0_ & 0x00000001) == 0x00000001)) {
                toBitField0_ |= 0x00000001;
            }
            // The value is copied whether or not its bit is set. An unset field therefore carries
            // its default (empty string) into the message, and writeTo skips it because of the
            // bit, not because of the value.
            result.userId_ = userId_;
            if (((fromBitField0_ & 0x00000002) == 0x00000002)) {
                toBitField0_ |= 0x00000002;
            }
            result.accessToken_ = accessToken_;
            if (((fromBitField0_ & 0x00000004) == 0x00000004)) {
                toBitField0_ |= 0x00000004;
            }
            result.sessionToken_ = sessionToken_;
            if (((fromBitField0_ & 0x00000008) == 0x00000008)) {
                toBitField0_ |= 0x00000008;
            }
            result.sTExpireTime_ = sTExpireTime_;
            if (((fromBitField0_ & 0x00000010) == 0x00000010)) {
                toBitField0_ |= 0x00000010;
            }
            result.accountName_ = accountName_;
            if (((fromBitField0_ & 0x00000020) == 0x00000020)) {
                toBitField0_ |= 0x00000020;
            }
            result.loginUserName_ = loginUserName_;
            if (((fromBitField0_ & 0x00000040) == 0x00000040)) {
                toBitField0_ |= 0x00000040;
            }
            result.accountType_ = accountType_;
            if (((fromBitField0_ & 0x00000080) == 0x00000080)) {
                toBitField0_ |= 0x00000080;
            }
            result.avatarUrl_ = avatarUrl_;
            if (((fromBitField0_ & 0x00000100) == 0x00000100)) {
                toBitField0_ |= 0x00000100;
            }
            result.accountPhone_ = accountPhone_;
            if (((fromBitField0_ & 0x00000200) == 0x00000200)) {
                toBitField0_ |= 0x00000200;
            }
            result.accountEmail_ = accountEmail_;
            if (((fromBitField0_ & 0x00000400) == 0x00000400)) {
                toBitField0_ |= 0x00000400;
            }
            result.openId_ = openId_;
            if (((fromBitField0_ & 0x00000800) == 0x00000800)) {
                toBitField0_ |= 0x00000800;
            }
            result.oauthKey_ = oauthKey_;
            if (((fromBitField0_ & 0x00001000) == 0x00001000)) {
                toBitField0_ |= 0x00001000;
            }
            result.oauthSecret_ = oauthSecret_;
            if (((fromBitField0_ & 0x00002000) == 0x00002000)) {
                toBitField0_ |= 0x00002000;
            }
            result.birthDate_ = birthDate_;
            if (((fromBitField0_ & 0x00004000) == 0x00004000)) {
                toBitField0_ |= 0x00004000;
            }
            // The age is copied even when unset, so the message keeps -1 and getUserType sees -1.
            result.userAge_ = userAge_;
            if (((fromBitField0_ & 0x00008000) == 0x00008000)) {
                toBitField0_ |= 0x00008000;
            }
            result.authCode_ = authCode_;
            if (((fromBitField0_ & 0x00010000) == 0x00010000)) {
                toBitField0_ |= 0x00010000;
            }
            result.thirdAuthCode_ = thirdAuthCode_;
            if (((fromBitField0_ & 0x00020000) == 0x00020000)) {
                toBitField0_ |= 0x00020000;
            }
            result.countryCode_ = countryCode_;
            if (((fromBitField0_ & 0x00040000) == 0x00040000)) {
                toBitField0_ |= 0x00040000;
            }
            result.deviceId_ = deviceId_;
            // The bit word is assigned last, once every value is in place, so the presence bits
            // and the values stay paired.
            result.bitField0_ = toBitField0_;
            // Tells the base Builder that a message was built from it. The base class uses this to
            // send later onChanged notifications to a parent Builder again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clear() {
            // super.clear resets unknown fields and the base state first. The typed defaults
            // follow, matching those in the field initializers.
            super.clear();
            userId_ = "";
            accessToken_ = "";
            sessionToken_ = "";
            sTExpireTime_ = "";
            accountName_ = "";
            loginUserName_ = "";
            accountType_ = "";
            avatarUrl_ = "";
            accountPhone_ = "";
            accountEmail_ = "";
            openId_ = "";
            oauthKey_ = "";
            oauthSecret_ = "";
            birthDate_ = "";
            userAge_ = -1;
            authCode_ = "";
            thirdAuthCode_ = "";
            countryCode_ = "";
            deviceId_ = "";
            // 0x0007ffff has its nineteen low bits set, bits 0 to 18, one per field, so this
            // removes every presence bit. Any higher bit is left unchanged.
            bitField0_ = (bitField0_ & ~0x0007ffff);
            return this;
        }

        @Override
        public boolean hasUserId() {
            // Tests bit 0. A field set to the empty string still reports true here, because
            // presence depends on the bit, not on the value.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public String getUserId() {
            // The ref is read once into a local so the type test and the cast see the same object.
            Object ref = userId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                // The conversion always happens, but the decoded String replaces the stored
                // ByteString only when the bytes are valid UTF-8. For invalid bytes the original
                // ByteString is kept, so the exact bytes are still written back out, and every
                // later call decodes again and may return replacement characters.
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userId_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getUserIdBytes() {
            Object ref = userId_;
            if (ref instanceof String) {
                // The String is encoded as UTF-8 and the ByteString replaces the String, so the
                // next Bytes call returns the same object without encoding again. A later
                // getUserId then decodes back to a String.
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                userId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setUserId(
                String value) {
            // A null value is refused before the bit changes, so a failed call leaves the Builder
            // as it was.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            userId_ = value;
            // onChanged marks the Builder dirty and, if it has a parent, notifies that parent.
            onChanged();
            return this;
        }

        public Builder setUserIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            userId_ = value;
            onChanged();
            return this;
        }

        public Builder clearUserId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            // The default is taken from the shared default instance, which is the empty string.
            // This keeps the clear methods consistent with the message's own defaults.
            userId_ = getDefaultInstance().getUserId();
            onChanged();
            return this;
        }

        @Override
        public boolean hasAccessToken() {
            // accessToken uses bit 1 (0x00000002) and field number 2, whose length-delimited wire
            // tag is 2 << 3 | 2 = 18. The getter, Bytes getter, setters and clear below follow the
            // same pattern as userId.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public String getAccessToken() {
            Object ref = accessToken_;
            // The test is reversed compared with the message getters, which check String first,
            // but both orders give the same result and the same caching.
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    accessToken_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAccessTokenBytes() {
            Object ref = accessToken_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                accessToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setAccessToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            accessToken_ = value;
            onChanged();
            return this;
        }

        public Builder setAccessTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            accessToken_ = value;
            onChanged();
            return this;
        }

        public Builder clearAccessToken() {
            bitField0_ = (bitField0_ & ~0x00000002);
            accessToken_ = getDefaultInstance().getAccessToken();
            onChanged();
            return this;
        }

        @Override
        public boolean hasSessionToken() {
            // sessionToken uses bit 2 (0x00000004) and field number 3, wire tag 26. Its accessors
            // follow the userId pattern of lazy conversion and caching.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public String getSessionToken() {
            Object ref = sessionToken_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    sessionToken_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getSessionTokenBytes() {
            Object ref = sessionToken_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                sessionToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setSessionToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            sessionToken_ = value;
            onChanged();
            return this;
        }

        public Builder setSessionTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            sessionToken_ = value;
            onChanged();
            return this;
        }

        public Builder clearSessionToken() {
            bitField0_ = (bitField0_ & ~0x00000004);
            sessionToken_ = getDefaultInstance().getSessionToken();
            onChanged();
            return this;
        }

        @Override
        public boolean hasSTExpireTime() {
            // sTExpireTime uses bit 3 (0x00000008) and field number 4, wire tag 34. It is stored
            // and sent as a string, so any format it has is not checked here.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public String getSTExpireTime() {
            Object ref = sTExpireTime_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    sTExpireTime_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getSTExpireTimeBytes() {
            Object ref = sTExpireTime_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                sTExpireTime_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setSTExpireTime(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            sTExpireTime_ = value;
            onChanged();
            return this;
        }

        public Builder setSTExpireTimeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            sTExpireTime_ = value;
            onChanged();
            return this;
        }

        public Builder clearSTExpireTime() {
            bitField0_ = (bitField0_ & ~0x00000008);
            sTExpireTime_ = getDefaultInstance().getSTExpireTime();
            onChanged();
            return this;
        }

        @Override
        public boolean hasAccountName() {
            // accountName uses bit 4 (0x00000010) and field number 5, wire tag 42.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public String getAccountName() {
            Object ref = accountName_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    accountName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAccountNameBytes() {
            Object ref = accountName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                accountName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setAccountName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            accountName_ = value;
            onChanged();
            return this;
        }

        public Builder setAccountNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            accountName_ = value;
            onChanged();
            return this;
        }

        public Builder clearAccountName() {
            bitField0_ = (bitField0_ & ~0x00000010);
            accountName_ = getDefaultInstance().getAccountName();
            onChanged();
            return this;
        }

        @Override
        public boolean hasLoginUserName() {
            // loginUserName uses bit 5 (0x00000020) and field number 6, wire tag 50.
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        @Override
        public String getLoginUserName() {
            Object ref = loginUserName_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    loginUserName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getLoginUserNameBytes() {
            Object ref = loginUserName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                loginUserName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setLoginUserName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            loginUserName_ = value;
            onChanged();
            return this;
        }

        public Builder setLoginUserNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            loginUserName_ = value;
            onChanged();
            return this;
        }

        public Builder clearLoginUserName() {
            bitField0_ = (bitField0_ & ~0x00000020);
            loginUserName_ = getDefaultInstance().getLoginUserName();
            onChanged();
            return this;
        }

        @Override
        public boolean hasAccountType() {
            // accountType uses bit 6 (0x00000040) and field number 7, wire tag 58. It is a
            // free-form string, not an enum, so no set of values is enforced here.
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        @Override
        public String getAccountType() {
            Object ref = accountType_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    accountType_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAccountTypeBytes() {
            Object ref = accountType_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                accountType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setAccountType(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            accountType_ = value;
            onChanged();
            return this;
        }

        public Builder setAccountTypeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            accountType_ = value;
            onChanged();
            return this;
        }

        public Builder clearAccountType() {
            bitField0_ = (bitField0_ & ~0x00000040);
            accountType_ = getDefaultInstance().getAccountType();
            onChanged();
            return this;
        }

        @Override
        public boolean hasAvatarUrl() {
            // avatarUrl uses bit 7 (0x00000080) and field number 8, wire tag 66.
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        @Override
        public String getAvatarUrl() {
            Object ref = avatarUrl_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    avatarUrl_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAvatarUrlBytes() {
            Object ref = avatarUrl_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                avatarUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setAvatarUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            avatarUrl_ = value;
            onChanged();
            return this;
        }

        public Builder setAvatarUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            avatarUrl_ = value;
            onChanged();
            return this;
        }

        public Builder clearAvatarUrl() {
            bitField0_ = (bitField0_ & ~0x00000080);
            avatarUrl_ = getDefaultInstance().getAvatarUrl();
            onChanged();
            return this;
        }

        @Override
        public boolean hasAccountPhone() {
            // accountPhone uses bit 8 (0x00000100) and field number 9, wire tag 74.
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        @Override
        public String getAccountPhone() {
            Object ref = accountPhone_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    accountPhone_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAccountPhoneBytes() {
            Object ref = accountPhone_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                accountPhone_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setAccountPhone(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000100;
            accountPhone_ = value;
            onChanged();
            return this;
        }

        public Builder setAccountPhoneBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000100;
            accountPhone_ = value;
            onChanged();
            return this;
        }

        public Builder clearAccountPhone() {
            bitField0_ = (bitField0_ & ~0x00000100);
            accountPhone_ = getDefaultInstance().getAccountPhone();
            onChanged();
            return this;
        }

        @Override
        public boolean hasAccountEmail() {
            // accountEmail uses bit 9 (0x00000200) and field number 10, wire tag 82.
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        @Override
        public String getAccountEmail() {
            Object ref = accountEmail_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    accountEmail_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAccountEmailBytes() {
            Object ref = accountEmail_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                accountEmail_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setAccountEmail(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000200;
            accountEmail_ = value;
            onChanged();
            return this;
        }

        public Builder setAccountEmailBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000200;
            accountEmail_ = value;
            onChanged();
            return this;
        }

        public Builder clearAccountEmail() {
            bitField0_ = (bitField0_ & ~0x00000200);
            accountEmail_ = getDefaultInstance().getAccountEmail();
            onChanged();
            return this;
        }

        @Override
        public boolean hasOpenId() {
            // openId uses bit 10 (0x00000400) and field number 11, wire tag 90.
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        @Override
        public String getOpenId() {
            Object ref = openId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    openId_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getOpenIdBytes() {
            Object ref = openId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                openId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setOpenId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000400;
            openId_ = value;
            onChanged();
            return this;
        }

        public Builder setOpenIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000400;
            openId_ = value;
            onChanged();
            return this;
        }

        public Builder clearOpenId() {
            bitField0_ = (bitField0_ & ~0x00000400);
            openId_ = getDefaultInstance().getOpenId();
            onChanged();
            return this;
        }

        @Override
        public boolean hasOauthKey() {
            // oauthKey uses bit 11 (0x00000800) and field number 12, wire tag 98.
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        @Override
        public String getOauthKey() {
            Object ref = oauthKey_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    oauthKey_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getOauthKeyBytes() {
            Object ref = oauthKey_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                oauthKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setOauthKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000800;
            oauthKey_ = value;
            onChanged();
            return this;
        }

        public Builder setOauthKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000800;
            oauthKey_ = value;
            onChanged();
            return this;
        }

        public Builder clearOauthKey() {
            bitField0_ = (bitField0_ & ~0x00000800);
            oauthKey_ = getDefaultInstance().getOauthKey();
            onChanged();
            return this;
        }

        @Override
        public boolean hasOauthSecret() {
            // oauthSecret uses bit 12 (0x00001000) and field number 13, wire tag 106.
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        @Override
        public String getOauthSecret() {
            Object ref = oauthSecret_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    oauthSecret_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getOauthSecretBytes() {
            Object ref = oauthSecret_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                oauthSecret_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setOauthSecret(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00001000;
            oauthSecret_ = value;
            onChanged();
            return this;
        }

        public Builder setOauthSecretBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00001000;
            oauthSecret_ = value;
            onChanged();
            return this;
        }

        public Builder clearOauthSecret() {
            bitField0_ = (bitField0_ & ~0x00001000);
            oauthSecret_ = getDefaultInstance().getOauthSecret();
            onChanged();
            return this;
        }

        @Override
        public boolean hasBirthDate() {
            // birthDate uses bit 13 (0x00002000) and field number 14, wire tag 114. Like
            // sTExpireTime it is only a string here. getUserType never reads it and uses userAge
            // instead.
            return ((bitField0_ & 0x00002000) == 0x00002000);
        }

        @Override
        public String getBirthDate() {
            Object ref = birthDate_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    birthDate_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getBirthDateBytes() {
            Object ref = birthDate_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                birthDate_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setBirthDate(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00002000;
            birthDate_ = value;
            onChanged();
            return this;
        }

        public Builder setBirthDateBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00002000;
            birthDate_ = value;
            onChanged();
            return this;
        }

        public Builder clearBirthDate() {
            bitField0_ = (bitField0_ & ~0x00002000);
            birthDate_ = getDefaultInstance().getBirthDate();
            onChanged();
            return this;
        }

        @Override
        public boolean hasUserAge() {
            // userAge uses bit 14 (0x00004000) and field number 15. It is the only non-string
            // field, so it has no Bytes accessors and no null check.
            return ((bitField0_ & 0x00004000) == 0x00004000);
        }

        @Override
        public int getUserAge() {
            // Returns the stored int as is, which is -1 when never set or after clearUserAge.
            return userAge_;
        }

        public Builder setUserAge(int value) {
            // Any int is accepted, negative values included. A stored -1 with the bit set is
            // written to the wire, unlike the unset default.
            bitField0_ |= 0x00004000;
            userAge_ = value;
            onChanged();
            return this;
        }

        public Builder clearUserAge() {
            bitField0_ = (bitField0_ & ~0x00004000);
            // The default -1 is written directly instead of being read from the default instance,
            // because the int field has no String or ByteString form to convert.
            userAge_ = -1;
            onChanged();
            return this;
        }

        @Override
        public boolean hasAuthCode() {
            // authCode uses bit 15 (0x00008000) and field number 16. Its wire tag is 16 << 3 | 2 =
            // 130, the first tag here too large for a one-byte varint.
            return ((bitField0_ & 0x00008000) == 0x00008000);
        }

        @Override
        public String getAuthCode() {
            Object ref = authCode_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    authCode_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getAuthCodeBytes() {
            Object ref = authCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                authCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setAuthCode(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00008000;
            authCode_ = value;
            onChanged();
            return this;
        }

        public Builder setAuthCodeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00008000;
            authCode_ = value;
            onChanged();
            return this;
        }

        public Builder clearAuthCode() {
            bitField0_ = (bitField0_ & ~0x00008000);
            authCode_ = getDefaultInstance().getAuthCode();
            onChanged();
            return this;
        }

        @Override
        public boolean hasThirdAuthCode() {
            // thirdAuthCode uses bit 16 (0x00010000) and field number 17, wire tag 138.
            return ((bitField0_ & 0x00010000) == 0x00010000);
        }

        @Override
        public String getThirdAuthCode() {
            Object ref = thirdAuthCode_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    thirdAuthCode_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getThirdAuthCodeBytes() {
            Object ref = thirdAuthCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                thirdAuthCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setThirdAuthCode(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00010000;
            thirdAuthCode_ = value;
            onChanged();
            return this;
        }

        public Builder setThirdAuthCodeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00010000;
            thirdAuthCode_ = value;
            onChanged();
            return this;
        }

        public Builder clearThirdAuthCode() {
            bitField0_ = (bitField0_ & ~0x00010000);
            thirdAuthCode_ = getDefaultInstance().getThirdAuthCode();
            onChanged();
            return this;
        }

        @Override
        public boolean hasCountryCode() {
            // countryCode uses bit 17 (0x00020000) and field number 18, wire tag 146.
            return ((bitField0_ & 0x00020000) == 0x00020000);
        }

        @Override
        public String getCountryCode() {
            Object ref = countryCode_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    countryCode_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getCountryCodeBytes() {
            Object ref = countryCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                countryCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setCountryCode(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00020000;
            countryCode_ = value;
            onChanged();
            return this;
        }

        public Builder setCountryCodeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00020000;
            countryCode_ = value;
            onChanged();
            return this;
        }

        public Builder clearCountryCode() {
            bitField0_ = (bitField0_ & ~0x00020000);
            countryCode_ = getDefaultInstance().getCountryCode();
            onChanged();
            return this;
        }

        @Override
        public boolean hasDeviceId() {
            // deviceId uses bit 18 (0x00040000), the highest bit covered by the clear mask
            // 0x0007ffff, with field number 19 and wire tag 154.
            return ((bitField0_ & 0x00040000) == 0x00040000);
        }

        @Override
        public String getDeviceId() {
            Object ref = deviceId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceId_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getDeviceIdBytes() {
            Object ref = deviceId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setDeviceId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00040000;
            deviceId_ = value;
            onChanged();
            return this;
        }

        public Builder setDeviceIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00040000;
            deviceId_ = value;
            onChanged();
            return this;
        }

        public Builder clearDeviceId() {
            bitField0_ = (bitField0_ & ~0x00040000);
            deviceId_ = getDefaultInstance().getDeviceId();
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Logs and then returns true, with no field checked, so build never fails on missing
            // fields.
            LogUtil.logInfo(TAG, "HonorAccountInfo isInitialized...");
            return true;
        }

        @Override
        public Builder clone() {
            // Relies on the base Builder's clone, with the return type narrowed so the caller gets
            // a Builder without casting.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective setter that goes through the field accessor table. It ends up on the
            // typed setters, so presence bits are kept in step.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            // Reflective clear, likewise routed through the accessor table to the typed clear
            // methods.
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            // Kept for the interface. The message declares no oneof here, so the base method has
            // nothing of this type to clear.
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            // Kept for the interface. Every field here is singular, so reflective calls for
            // repeated fields go to the base class, which rejects fields that are not repeated.
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Kept for the interface, like setRepeatedField. No field of this message is repeated.
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Dispatches to the typed merge when the argument is this message type. Any other
            // Message goes through the base reflective merge, which matches fields by descriptor.
            if (other instanceof HonorAccountInfo) {
                return mergeFrom((HonorAccountInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        @SuppressWarnings("checkstyle:CyclomaticComplexity")
        public Builder mergeFrom(HonorAccountInfo other) {
            // Merging the shared empty message can change nothing, so the method returns before
            // any onChanged call.
            if (other == getDefaultInstance()) {
                return this;
            }
            if (other.hasUserId()) {
                bitField0_ |= 0x00000001;
                // The stored object is taken as is, String or ByteString, with no conversion.
                // Later getters on this Builder convert and cache it without touching other.
                userId_ = other.userId_;
                onChanged();
            }
            if (other.hasAccessToken()) {
                bitField0_ |= 0x00000002;
                accessToken_ = other.accessToken_;
                onChanged();
            }
            if (other.hasSessionToken()) {
                bitField0_ |= 0x00000004;
                sessionToken_ = other.sessionToken_;
                onChanged();
            }
            if (other.hasSTExpireTime()) {
                bitField0_ |= 0x00000008;
                sTExpireTime_ = other.sTExpireTime_;
                onChanged();
            }
            if (other.hasAccountName()) {
                bitField0_ |= 0x00000010;
                accountName_ = other.accountName_;
                onChanged();
            }
            if (other.hasLoginUserName()) {
                bitField0_ |= 0x00000020;
                loginUserName_ = other.loginUserName_;
                onChanged();
            }
            if (other.hasAccountType()) {
                bitField0_ |= 0x00000040;
                accountType_ = other.accountType_;
                onChanged();
            }
            if (other.hasAvatarUrl()) {
                bitField0_ |= 0x00000080;
                avatarUrl_ = other.avatarUrl_;
                onChanged();
            }
            if (other.hasAccountPhone()) {
                bitField0_ |= 0x00000100;
                accountPhone_ = other.accountPhone_;
                onChanged();
            }
            if (other.hasAccountEmail()) {
                bitField0_ |= 0x00000200;
                accountEmail_ = other.accountEmail_;
                onChanged();
            }
            if (other.hasOpenId()) {
                bitField0_ |= 0x00000400;
                openId_ = other.openId_;
                onChanged();
            }
            if (other.hasOauthKey()) {
                bitField0_ |= 0x00000800;
                oauthKey_ = other.oauthKey_;
                onChanged();
            }
            if (other.hasOauthSecret()) {
                bitField0_ |= 0x00001000;
                oauthSecret_ = other.oauthSecret_;
                onChanged();
            }
            if (other.hasBirthDate()) {
                bitField0_ |= 0x00002000;
                birthDate_ = other.birthDate_;
                onChanged();
            }
            if (other.hasUserAge()) {
                // The age is merged through setUserAge instead of a direct assignment. The effect
                // is the same: bit 14 is set, the value copied and onChanged called.
                setUserAge(other.getUserAge());
            }
            if (other.hasAuthCode()) {
                bitField0_ |= 0x00008000;
                authCode_ = other.authCode_;
                onChanged();
            }
            if (other.hasThirdAuthCode()) {
                bitField0_ |= 0x00010000;
                thirdAuthCode_ = other.thirdAuthCode_;
                onChanged();
            }
            if (other.hasCountryCode()) {
                bitField0_ |= 0x00020000;
                countryCode_ = other.countryCode_;
                onChanged();
            }
            if (other.hasDeviceId()) {
                bitField0_ |= 0x00040000;
                deviceId_ = other.deviceId_;
                onChanged();
            }
            // Unknown fields from other are added to this Builder's own. They come after every
            // typed field, and writeTo emits them after all known fields.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is checked before any byte is read, so a null registry leaves the
            // Builder untouched.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of the input, which the first case turns into
                    // the loop exit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Each tag is field number shifted left by three, OR wire type. Field 1
                        // with wire type 2 (length-delimited) gives 1 << 3 | 2 = 10. The cases
                        // below follow in field-number order.
                        case 10: {
                            // Raw bytes are kept without any UTF-8 check here. Decoding waits
                            // until a getter runs, so parsing does not fail on invalid UTF-8 in
                            // any string field.
                            userId_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 18: {
                            accessToken_ = input.readBytes();
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        case 26: {
                            sessionToken_ = input.readBytes();
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        case 34: {
                            sTExpireTime_ = input.readBytes();
                            bitField0_ |= 0x00000008;
                            break;
                        }
                        case 42: {
                            accountName_ = input.readBytes();
                            bitField0_ |= 0x00000010;
                            break;
                        }
                        case 50: {
                            loginUserName_ = input.readBytes();
                            bitField0_ |= 0x00000020;
                            break;
                        }
                        case 58: {
                            accountType_ = input.readBytes();
                            bitField0_ |= 0x00000040;
                            break;
                        }
                        case 66: {
                            avatarUrl_ = input.readBytes();
                            bitField0_ |= 0x00000080;
                            break;
                        }
                        case 74: {
                            accountPhone_ = input.readBytes();
                            bitField0_ |= 0x00000100;
                            break;
                        }
                        case 82: {
                            accountEmail_ = input.readBytes();
                            bitField0_ |= 0x00000200;
                            break;
                        }
                        case 90: {
                            openId_ = input.readBytes();
                            bitField0_ |= 0x00000400;
                            break;
                        }
                        case 98: {
                            oauthKey_ = input.readBytes();
                            bitField0_ |= 0x00000800;
                            break;
                        }
                        case 106: {
                            oauthSecret_ = input.readBytes();
                            bitField0_ |= 0x00001000;
                            break;
                        }
                        case 114: {
                            birthDate_ = input.readBytes();
                            bitField0_ |= 0x00002000;
                            break;
                        }
                        case 120: {
                            // Field 15 with wire type 0 (varint) gives 15 << 3 | 0 = 120.
                            // readSInt32 undoes ZigZag encoding, so the one-byte value 1 on the
                            // wire reads back as -1, and 2 reads back as 1.
                            userAge_ = input.readSInt32();
                            bitField0_ |= 0x00004000;
                            break;
                        }
                        case 130: {
                            // Tag 130 needs two varint bytes on the wire, but readTag has already
                            // decoded it to an int, so the switch treats it like any other.
                            authCode_ = input.readBytes();
                            bitField0_ |= 0x00008000;
                            break;
                        }
                        case 138: {
                            thirdAuthCode_ = input.readBytes();
                            bitField0_ |= 0x00010000;
                            break;
                        }
                        case 146: {
                            countryCode_ = input.readBytes();
                            bitField0_ |= 0x00020000;
                            break;
                        }
                        case 154: {
                            deviceId_ = input.readBytes();
                            bitField0_ |= 0x00040000;
                            break;
                        }
                        // Covers fields with other numbers, and known fields sent with an
                        // unexpected wire type, such as field 1 as a varint. The base class keeps
                        // them in the unknown field set. It returns false only for an end-group
                        // tag, which ends the loop.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        }
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException turns a wrapped stream failure back into the original
                // IOException and leaves real format errors as InvalidProtocolBufferException.
                throw e.unwrapIOException();
            } finally {
                // Runs whether parsing finished or threw, so a parent Builder still hears about
                // fields stored before a failure.
                onChanged();
            } // finally
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            // Marked final so subclasses cannot change how the unknown field set is replaced. It
            // delegates to the base Builder.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            // Marked final likewise. mergeFrom(HonorAccountInfo) calls it to add the other
            // message's unknown fields to this Builder's.
            return super.mergeUnknownFields(unknownFields);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public FieldAccessorTable internalGetFieldAccessorTable() {
        // Message-side twin of the Builder method. It returns the same shared table, bound to both
        // classes.
        return HonorAccountInfoProtos.internal_static_proto_HonorAccountInfo_fieldAccessorTable.
                ensureFieldAccessorsInitialized(
                        HonorAccountInfo.class, Builder.class);
    }

    @Override
    public Parser<HonorAccountInfo> getParserForType() {
        // Instance access to PARSER, used by library code that holds only a message of this type.
        return PARSER;
    }

    @Override
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Called through the library's reflective instantiation. It returns a fresh message with
        // no presence bits set and not DEFAULT_INSTANCE, so callers get a separate object.
        return new HonorAccountInfo();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Returns the unknown field set held by the base message and filled from the Builder at
        // build time.
        return this.unknownFields;
    }

    @Override
    public boolean hasUserId() {
        // Reads the bit that buildPartial copied from the Builder. The message cannot change it
        // afterwards.
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public String getUserId() {
        // Message getter, same as the Builder getter with the branches in the other order. A
        // stored ByteString is decoded on each call until it is found to be valid UTF-8, and is
        // then replaced by the String in the volatile field. A message holding invalid UTF-8 keeps
        // its bytes and decodes again on every call.
        Object ref = userId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                userId_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getUserIdBytes() {
        // Encodes a stored String once and caches the ByteString in its place. writeTo and
        // getSerializedSize accept either form, so the swap does not change the encoded output.
        Object ref = userId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            userId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasAccessToken() {
        // accessToken presence, bit 1. Its getters below cache the same way as userId's, and every
        // remaining string field in the message follows this pattern with its own bit.
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override
    public String getAccessToken() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                accessToken_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getAccessTokenBytes() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            accessToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasSessionToken() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public String getSessionToken() {
        Object ref = sessionToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                sessionToken_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getSessionTokenBytes() {
        Object ref = sessionToken_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            sessionToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasSTExpireTime() {
        // sTExpireTime presence, bit 3. The getter returns the text as stored without parsing it
        // as a time.
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    @Override
    public String getSTExpireTime() {
        Object ref = sTExpireTime_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                sTExpireTime_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getSTExpireTimeBytes() {
        Object ref = sTExpireTime_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            sTExpireTime_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasAccountName() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    @Override
    public String getAccountName() {
        Object ref = accountName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                accountName_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getAccountNameBytes() {
        Object ref = accountName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            accountName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasLoginUserName() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    @Override
    public String getLoginUserName() {
        Object ref = loginUserName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                loginUserName_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getLoginUserNameBytes() {
        Object ref = loginUserName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            loginUserName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasAccountType() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    @Override
    public String getAccountType() {
        Object ref = accountType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                accountType_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getAccountTypeBytes() {
        Object ref = accountType_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            accountType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasAvatarUrl() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    @Override
    public String getAvatarUrl() {
        Object ref = avatarUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                avatarUrl_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getAvatarUrlBytes() {
        Object ref = avatarUrl_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            avatarUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasAccountPhone() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    @Override
    public String getAccountPhone() {
        Object ref = accountPhone_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                accountPhone_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getAccountPhoneBytes() {
        Object ref = accountPhone_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            accountPhone_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasAccountEmail() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    @Override
    public String getAccountEmail() {
        Object ref = accountEmail_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                accountEmail_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getAccountEmailBytes() {
        Object ref = accountEmail_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            accountEmail_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasOpenId() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
    }

    @Override
    public String getOpenId() {
        Object ref = openId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                openId_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getOpenIdBytes() {
        Object ref = openId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            openId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasOauthKey() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
    }

    @Override
    public String getOauthKey() {
        Object ref = oauthKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                oauthKey_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getOauthKeyBytes() {
        Object ref = oauthKey_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            oauthKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasOauthSecret() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
    }

    @Override
    public String getOauthSecret() {
        Object ref = oauthSecret_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                oauthSecret_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getOauthSecretBytes() {
        Object ref = oauthSecret_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            oauthSecret_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasBirthDate() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
    }

    @Override
    public String getBirthDate() {
        Object ref = birthDate_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                birthDate_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getBirthDateBytes() {
        Object ref = birthDate_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            birthDate_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasUserAge() {
        // userAge presence, bit 14. getUserType ignores this bit and reads only the value, so an
        // age set explicitly to -1 and an unset age give the same bracket.
        return ((bitField0_ & 0x00004000) == 0x00004000);
    }

    @Override
    public int getUserAge() {
        // Returns the stored int as is, -1 when the age was never set.
        return userAge_;
    }

    /**
     * Ages 0 to 13 count as child, 14 to 17 as minor; anything else, including an unset age (-1), as adult.
     */
    public int getUserType() {
        // The field is read once into a local so both comparisons use the same value.
        int age = userAge_;
        // Worked through: age 13 passes the range test and is below 14, giving 1 (child). Age 14
        // or 17 falls to the second return, giving 2 (minor). Age 18, -1 or -5 fails the range
        // test, giving 3 (adult).
        if (age >= 0 && age < 18) {
            if (age < 14) {
                return USER_TYPE_CHILD;
            }
            return USER_TYPE_MINOR;
        }
        return USER_TYPE_ADULT;
    }

    @Override
    public boolean hasAuthCode() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
    }

    @Override
    public String getAuthCode() {
        Object ref = authCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                authCode_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getAuthCodeBytes() {
        Object ref = authCode_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            authCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasThirdAuthCode() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
    }

    @Override
    public String getThirdAuthCode() {
        Object ref = thirdAuthCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                thirdAuthCode_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getThirdAuthCodeBytes() {
        Object ref = thirdAuthCode_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            thirdAuthCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasCountryCode() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
    }

    @Override
    public String getCountryCode() {
        Object ref = countryCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                countryCode_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getCountryCodeBytes() {
        Object ref = countryCode_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            countryCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasDeviceId() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
    }

    @Override
    public String getDeviceId() {
        Object ref = deviceId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                deviceId_ = s;
            }
            return s;
        }
    }

    @Override
    public ByteString getDeviceIdBytes() {
        Object ref = deviceId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            deviceId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public final boolean isInitialized() {
        // The first call finds -1, stores 1 and returns true. No field is checked, and nothing in
        // this class stores 0, so the false branch does not run with the code shown.
        LogUtil.logInfo(TAG, "HonorAccountInfo isInitialized...");
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            GeneratedMessageV3.writeString(output, 1, userId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            GeneratedMessageV3.writeString(output, 2, accessToken_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            GeneratedMessageV3.writeString(output, 3, sessionToken_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            GeneratedMessageV3.writeString(output, 4, sTExpireTime_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            GeneratedMessageV3.writeString(output, 5, accountName_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            GeneratedMessageV3.writeString(output, 6, loginUserName_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            GeneratedMessageV3.writeString(output, 7, accountType_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            GeneratedMessageV3.writeString(output, 8, avatarUrl_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            GeneratedMessageV3.writeString(output, 9, accountPhone_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            GeneratedMessageV3.writeString(output, 10, accountEmail_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            GeneratedMessageV3.writeString(output, 11, openId_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            GeneratedMessageV3.writeString(output, 12, oauthKey_);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            GeneratedMessageV3.writeString(output, 13, oauthSecret_);
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            GeneratedMessageV3.writeString(output, 14, birthDate_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            // sint32 uses ZigZag encoding, so negative ages stay short on the wire. An age of -1
            // takes one tag byte and one value byte, while a plain int32 -1 would take ten value
            // bytes.
            output.writeSInt32(15, userAge_);
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
            GeneratedMessageV3.writeString(output, 16, authCode_);
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
            GeneratedMessageV3.writeString(output, 17, thirdAuthCode_);
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
            GeneratedMessageV3.writeString(output, 18, countryCode_);
        }
        if (((bitField0_ & 0x00040000) == 0x00040000)) {
            GeneratedMessageV3.writeString(output, 19, deviceId_);
        }
        // Unknown fields go out last, so fields the parser did not recognise survive a parse and
        // rewrite, though not in their original position.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += GeneratedMessageV3.computeStringSize(1, userId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += GeneratedMessageV3.computeStringSize(2, accessToken_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += GeneratedMessageV3.computeStringSize(3, sessionToken_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += GeneratedMessageV3.computeStringSize(4, sTExpireTime_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += GeneratedMessageV3.computeStringSize(5, accountName_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += GeneratedMessageV3.computeStringSize(6, loginUserName_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += GeneratedMessageV3.computeStringSize(7, accountType_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += GeneratedMessageV3.computeStringSize(8, avatarUrl_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += GeneratedMessageV3.computeStringSize(9, accountPhone_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += GeneratedMessageV3.computeStringSize(10, accountEmail_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            size += GeneratedMessageV3.computeStringSize(11, openId_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            size += GeneratedMessageV3.computeStringSize(12, oauthKey_);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            size += GeneratedMessageV3.computeStringSize(13, oauthSecret_);
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            size += GeneratedMessageV3.computeStringSize(14, birthDate_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            // For example, an age of -1 adds computeSInt32Size(15, -1) = 1 tag byte + 1 ZigZag
            // byte = 2.
            size += CodedOutputStream.computeSInt32Size(15, userAge_);
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
            size += GeneratedMessageV3.computeStringSize(16, authCode_);
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
            size += GeneratedMessageV3.computeStringSize(17, thirdAuthCode_);
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
            size += GeneratedMessageV3.computeStringSize(18, countryCode_);
        }
        if (((bitField0_ & 0x00040000) == 0x00040000)) {
            size += GeneratedMessageV3.computeStringSize(19, deviceId_);
        }
        // Added last to match writeTo, which writes the unknown fields after all known fields.
        size += unknownFields.getSerializedSize();
        // Cached only after every field has been added, so memoizedSize never holds a partial
        // count.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        LogUtil.logDebug(TAG, "HonorAccountInfo equals");
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HonorAccountInfo)) {
            // An object that is not this message type is passed to the base class equals, which
            // decides by its own rules instead of returning false here.
            return super.equals(obj);
        }
        HonorAccountInfo other = (HonorAccountInfo) obj;

        // Each field check calls noEqualsValue with method references, and the first field that
        // differs ends the method with false. Fields are checked in field-number order, so earlier
        // fields decide first.
        if (noEqualsValue(this::hasUserId, other::hasUserId, this::getUserId, other::getUserId)) {
            return false;
        }

        if (noEqualsValue(this::hasAccessToken,
                other::hasAccessToken, this::getAccessToken, other::getAccessToken)) {
            return false;
        }

        if (noEqualsValue(this::hasSessionToken,
                other::hasSessionToken, this::getSessionToken, other::getSessionToken)) {
            return false;
        }

        if (noEqualsValue(this::hasSTExpireTime,
                other::hasSTExpireTime, this::getSTExpireTime, other::getSTExpireTime)) {
            return false;
        }

        if (noEqualsValue(this::hasAccountName,
                other::hasAccountName, this::getAccountName, other::getAccountName)) {
            return false;
        }

        if (noEqualsValue(this::hasLoginUserName,
                other::hasLoginUserName, this::getLoginUserName, other::getLoginUserName)) {
            return false;
        }

        if (noEqualsValue(this::hasAccountType,
                other::hasAccountType, this::getAccountType, other::getAccountType)) {
            return false;
        }

        if (noEqualsValue(this::hasAvatarUrl,
                other::hasAvatarUrl, this::getAvatarUrl, other::getAvatarUrl)) {
            return false;
        }

        if (noEqualsValue(this::hasAccountPhone,
                other::hasAccountPhone, this::getAccountPhone, other::getAccountPhone)) {
            return false;
        }

        if (noEqualsValue(this::hasAccountEmail,
                other::hasAccountEmail, this::getAccountEmail, other::getAccountEmail)) {
            return false;
        }

        if (noEqualsValue(this::hasOpenId,
                other::hasOpenId, this::getOpenId, other::getOpenId)) {
            return false;
        }

        if (noEqualsValue(this::hasOauthKey,
                other::hasOauthKey, this::getOauthKey, other::getOauthKey)) {
            return false;
        }

        if (noEqualsValue(this::hasOauthSecret,
                other::hasOauthSecret, this::getOauthSecret, other::getOauthSecret)) {
            return false;
        }

        if (noEqualsValue(this::hasBirthDate,
                other::hasBirthDate, this::getBirthDate, other::getBirthDate)) {
            return false;
        }

        // The age goes through the same generic helper, so the int values are boxed to Integer and
        // compared with Integer.equals, which compares values, not references.
        if (noEqualsValue(this::hasUserAge,
                other::hasUserAge, this::getUserAge, other::getUserAge)) {
            return false;
        }

        if (noEqualsValue(this::hasAuthCode,
                other::hasAuthCode, this::getAuthCode, other::getAuthCode)) {
            return false;
        }

        if (noEqualsValue(this::hasThirdAuthCode,
                other::hasThirdAuthCode, this::getThirdAuthCode, other::getThirdAuthCode)) {
            return false;
        }

        if (noEqualsValue(this::hasCountryCode,
                other::hasCountryCode, this::getCountryCode, other::getCountryCode)) {
            return false;
        }

        if (noEqualsValue(this::hasDeviceId,
                other::hasDeviceId, this::getDeviceId, other::getDeviceId)) {
            return false;
        }

        // Checked last and only after all typed fields match, since comparing unknown field sets
        // is the most general step.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    private <T> boolean noEqualsValue(Supplier<Boolean> hasValue1, Supplier<Boolean> hasValue2,
                                      Supplier<T> getValue1, Supplier<T> getValue2) {
        if (hasValue1.get().equals(hasValue2.get())) {
            if (hasValue1.get()) {
                if (!getValue1.get().equals(getValue2.get())) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @SuppressWarnings({"checkstyle:CyclomaticComplexity", "checkstyle:ExecutableStatementCount"})
    @Override
    public int hashCode() {
        // Mixes the descriptor, then each present field's number and value, then the unknown
        // fields, and caches the result. Only present fields contribute, matching equals, so equal
        // messages hash the same. A field number enters ahead of its value, so the same value in
        // two different fields changes the hash differently.
        LogUtil.logDebug(TAG, "HonorAccountInfo hashCode");
        // 0 marks the cache as empty. A message whose computed hash happens to be 0 is recomputed
        // on every call but still gives the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Worked through: the start is 19 * 41 + descriptorHash = 779 + descriptorHash. A present
        // userId then applies hash * 37 + 1 and then hash * 53 + the String hash of the value, all
        // in int arithmetic, where overflow simply wraps.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasUserId()) {
            hash = (37 * hash) + USERID_FIELD_NUMBER;
            hash = (53 * hash) + getUserId().hashCode();
        }
        if (hasAccessToken()) {
            hash = (37 * hash) + ACCESSTOKEN_FIELD_NUMBER;
            hash = (53 * hash) + getAccessToken().hashCode();
        }
        if (hasSessionToken()) {
            hash = (37 * hash) + SESSIONTOKEN_FIELD_NUMBER;
            hash = (53 * hash) + getSessionToken().hashCode();
        }
        if (hasSTExpireTime()) {
            hash = (37 * hash) + STEXPIRETIME_FIELD_NUMBER;
            hash = (53 * hash) + getSTExpireTime().hashCode();
        }
        if (hasAccountName()) {
            hash = (37 * hash) + ACCOUNTNAME_FIELD_NUMBER;
            hash = (53 * hash) + getAccountName().hashCode();
        }
        if (hasLoginUserName()) {
            hash = (37 * hash) + LOGINUSERNAME_FIELD_NUMBER;
            hash = (53 * hash) + getLoginUserName().hashCode();
        }
        if (hasAccountType()) {
            hash = (37 * hash) + ACCOUNTTYPE_FIELD_NUMBER;
            hash = (53 * hash) + getAccountType().hashCode();
        }
        if (hasAvatarUrl()) {
            hash = (37 * hash) + AVATARURL_FIELD_NUMBER;
            hash = (53 * hash) + getAvatarUrl().hashCode();
        }
        if (hasAccountPhone()) {
            hash = (37 * hash) + ACCOUNTPHONE_FIELD_NUMBER;
            hash = (53 * hash) + getAccountPhone().hashCode();
        }
        if (hasAccountEmail()) {
            hash = (37 * hash) + ACCOUNTEMAIL_FIELD_NUMBER;
            hash = (53 * hash) + getAccountEmail().hashCode();
        }
        if (hasOpenId()) {
            hash = (37 * hash) + OPENID_FIELD_NUMBER;
            hash = (53 * hash) + getOpenId().hashCode();
        }
        if (hasOauthKey()) {
            hash = (37 * hash) + OAUTHKEY_FIELD_NUMBER;
            hash = (53 * hash) + getOauthKey().hashCode();
        }
        if (hasOauthSecret()) {
            hash = (37 * hash) + OAUTHSECRET_FIELD_NUMBER;
            hash = (53 * hash) + getOauthSecret().hashCode();
        }
        if (hasBirthDate()) {
            hash = (37 * hash) + BIRTHDATE_FIELD_NUMBER;
            hash = (53 * hash) + getBirthDate().hashCode();
        }
        if (hasUserAge()) {
            hash = (37 * hash) + USERAGE_FIELD_NUMBER;
            // The age is added as the int itself, not through hashCode, which for Integer gives
            // the same number.
            hash = (53 * hash) + getUserAge();
        }
        if (hasAuthCode()) {
            hash = (37 * hash) + AUTHCODE_FIELD_NUMBER;
            hash = (53 * hash) + getAuthCode().hashCode();
        }
        if (hasThirdAuthCode()) {
            hash = (37 * hash) + THIRDAUTHCODE_FIELD_NUMBER;
            hash = (53 * hash) + getThirdAuthCode().hashCode();
        }
        if (hasCountryCode()) {
            hash = (37 * hash) + COUNTRYCODE_FIELD_NUMBER;
            hash = (53 * hash) + getCountryCode().hashCode();
        }
        if (hasDeviceId()) {
            hash = (37 * hash) + DEVICEID_FIELD_NUMBER;
            hash = (53 * hash) + getDeviceId().hashCode();
        }
        // Unknown fields are mixed in last, so two messages that differ only in unrecognised
        // fields hash differently, in line with equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Return values of getUserType: 1 for ages 0 to 13, 2 for 14 to 17, 3 for every other stored
     * value. They are not written to the wire.
     */
    public static final int USER_TYPE_CHILD = 1; // 人类幼崽
    public static final int USER_TYPE_MINOR = 2; // 小朋友
    public static final int USER_TYPE_ADULT = 3; // 成年人

    /**
     * Fixed serialization id. The Java serialization of the message depends on the base class, and
     * this constant only pins the version id.
     */
    private static final long serialVersionUID = 0L;

    // 为getDefaultInstanceForType做准备,每个类都有且只有一个DEFAULT_INSTANCE
    private static final HonorAccountInfo DEFAULT_INSTANCE = new HonorAccountInfo();

    /**
     * Shared empty message with no presence bits set. toBuilder, newBuilder and mergeFrom compare
     * against it by reference, so it must stay the only instance of its kind.
     */
    public static HonorAccountInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Deprecated
    public static final Parser<HonorAccountInfo> PARSER = new AbstractParser<HonorAccountInfo>() {
        @Override
        public HonorAccountInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // A new Builder per call, so PARSER keeps no state between calls and one instance can
            // serve all of them.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // A format error keeps its type and carries the fields read so far as the
                // unfinished message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted into InvalidProtocolBufferException so parsing callers see a single
                // exception type. isInitialized always returns true here, so this path is not
                // reached with the code shown.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other IOException from the input is wrapped as
                // InvalidProtocolBufferException, matching the parsePartialFrom signature, with
                // the partial message attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial rather than build, so no initialization check runs at this point. The
            // library's parseFrom wrappers run that check after parsePartialFrom returns.
            return builder.buildPartial();
        }
    };
}
