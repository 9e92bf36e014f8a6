/*
 * Holds a versioned list of product entries as protocol buffer messages, together with their
 * parsers and builders. BleProductListConfig carries a version number, a description and a
 * repeated list of Ble_product_list entries. Each entry carries seven strings, a flag, a pair mode
 * and a repeated list of UuidMatcher messages, and each UuidMatcher is itself a repeated list of
 * strings. Input flows from the static parseFrom methods into PARSER, then through a fresh
 * Builder's mergeFrom(CodedInputStream), and ends in buildPartial. writeTo and getSerializedSize
 * take the reverse path, and they must agree on which fields are skipped. Builders keep their own
 * mutable state, and buildPartial freezes the lists it hands over, so later builder calls copy
 * before changing anything.
 */
package com.hihonor.magichome.datastore.bean;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.hihonor.kitassistant.ConfigBuilderTag;
import com.hihonor.kitassistant.ConfigMessageTag;
import com.hihonor.kitassistant.MatcherBuilderTag;
import com.hihonor.kitassistant.MatcherMessageTag;
import com.hihonor.kitassistant.ProductBuilderTag;
import com.hihonor.kitassistant.ProductMessageTag;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Top-level message. Its fields are fixed once buildPartial has filled them in. String fields may
 * still switch lazily between String and ByteString form, and size, hash and initialization
 * results are cached on first use.
 */
public final class BleProductListConfig extends GeneratedMessageV3 implements BleProductListConfigOrBuilder {
    /**
     * These are the wire field numbers. A tag is the field number shifted left by three bits plus
     * the wire type. Field 3, a length-delimited message, therefore gives 3 * 8 + 2 = 26, the
     * value Builder.mergeFrom tests for. Field 1 as a varint gives 8.
     */
    public static final int BLE_PRODUCT_LIST_FIELD_NUMBER = 3;
    public static final int DESCRIPTION_FIELD_NUMBER = 2;
    private static final String TAG = "BleProductListConfig";
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Shared empty message with version 0, an empty description and no entries. newBuilder starts
     * from it, and mergeFrom treats identity with it as having nothing to merge.
     */
    private static final BleProductListConfig DEFAULT_INSTANCE = new BleProductListConfig();
    /**
     * Parses by filling a new Builder, so all decoding rules live in Builder.mergeFrom. On any
     * failure, the partly filled message is attached to the thrown exception so the caller can see
     * what was read before the error.
     */
    private static final Parser<BleProductListConfig> PARSER = new AbstractParser<BleProductListConfig>() {
        @Override
        public BleProductListConfig parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            BleProductListConfig.Builder builder = BleProductListConfig.newBuilder();
            try {
                builder.mergeFrom(stream, lite);
            } catch (InvalidProtocolBufferException e) {
                // The input is already malformed; keep this exception and attach whatever was
                // decoded so far.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted so that every failure reaches the caller as
                // InvalidProtocolBufferException with the partial message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain stream failures are wrapped the same way, keeping the original IOException
                // as the cause.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check. The check could not fail here anyway,
            // since no field is required.
            return builder.buildPartial();
        }
    };
    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized;
    /**
     * Either the shared empty list or the unmodifiable list handed over by Builder.buildPartial.
     * It is never changed through this message.
     */
    private List<Ble_product_list> bleProductList_;
    /**
     * Holds either a String or a UTF-8 ByteString. getDescription and getDescriptionBytes convert
     * on demand and store the converted form in place. The field is volatile so that the swapped
     * value is published to other threads.
     */
    private volatile Object description_;
    /**
     * Unsigned 64-bit value on the wire, kept in a signed long. Values of 2^63 and above read back
     * as negative numbers.
     */
    private long version_;

    /**
     * Used by Builder.buildPartial. This constructor only sets the unknown fields through super;
     * the other fields are filled in afterwards through the static setters near the end of the
     * class.
     */
    private BleProductListConfig(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Every new Builder comes from the default instance, which toBuilder turns into a fresh empty
     * Builder without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be stored one after another in one stream.
     */
    public static BleProductListConfig parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static BleProductListConfig parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    /**
     * Starts from an empty Builder and merges in the given message's non-default fields and its
     * entries.
     */
    public static Builder newBuilder(BleProductListConfig bleProductListConfig) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(bleProductListConfig);
    }

    public static BleProductListConfig parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static BleProductListConfig parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static BleProductListConfig parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    @Override
    public BleProductListConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would change nothing, so that case skips mergeFrom. The
        // null tag only selects the public constructor.
        return this == DEFAULT_INSTANCE ? new Builder((ConfigBuilderTag) null) : new Builder((ConfigBuilderTag) null).mergeFrom(this);
    }

    /**
     * Constructor for the default instance and for newInstance. version_ keeps Java's default of
     * zero, which matches the value writeTo treats as absent.
     */
    private BleProductListConfig() {
        this.memoizedIsInitialized = -1;
        this.description_ = "";
        this.bleProductList_ = Collections.emptyList();
    }

    public static BleProductListConfig parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Parses a complete byte array as one message. The data must not carry a length prefix; use
     * parseDelimitedFrom for that form.
     */
    public static BleProductListConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * Creates a builder attached to a parent builder, so changes made through it are reported to
     * that parent via onChanged.
     */
    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent, (ConfigBuilderTag) null);
    }

    public static BleProductListConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    /**
     * The stream variants go through GeneratedMessageV3 helpers that unwrap I/O errors, so callers
     * get the stream's own IOException rather than a wrapped one.
     */
    public static BleProductListConfig parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static BleProductListConfig parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static BleProductListConfig parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static BleProductListConfig parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    /**
     * Public route to the private builder constructor. The tag argument is ignored and only
     * distinguishes this signature.
     */
    public BleProductListConfig(GeneratedMessageV3.Builder builder, ConfigMessageTag tag) {
        this(builder);
    }

    /**
     * One product entry. It has seven string fields, a boolean flag, an unsigned 32-bit pair mode
     * and a repeated UuidMatcher list, and it is written in field-number order from 1 to 10.
     */
    public static final class Ble_product_list extends GeneratedMessageV3 implements Ble_product_listOrBuilder {
        /**
         * isEcologyDevice (7) and pairMode (10) are varints, giving tags 56 and 80. All other
         * fields are length-delimited and give field number * 8 + 2, for example 34 for nameRegex
         * and 66 for uuidMatcher.
         */
        public static final int ISECOLOGYDEVICE_FIELD_NUMBER = 7;
        public static final int MODELID_FIELD_NUMBER = 3;
        public static final int NAMEREGEX_FIELD_NUMBER = 4;
        public static final int OLDPRODID_FIELD_NUMBER = 5;
        public static final int PAIRMODE_FIELD_NUMBER = 10;
        public static final int PRODID_FIELD_NUMBER = 1;
        public static final int PRODNAME_FIELD_NUMBER = 2;
        public static final int PROFILEURL_FIELD_NUMBER = 6;
        public static final int REGISTRATION_FIELD_NUMBER = 9;
        public static final int UUIDMATCHER_FIELD_NUMBER = 8;
        private static final long serialVersionUID = 0;
        /**
         * Shared empty entry. Identity with it short-circuits mergeFrom, and toBuilder uses it to
         * create fresh builders.
         */
        private static final Ble_product_list DEFAULT_INSTANCE = new Ble_product_list();
        /**
         * Same pattern as the outer parser: decode into a new Builder and attach the partial entry
         * to any failure. The outer Builder calls it once per tag-26 occurrence.
         */
        private static final Parser<Ble_product_list> PARSER = new AbstractParser<Ble_product_list>() {
            @Override
            public Ble_product_list parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                Ble_product_list.Builder builder = Ble_product_list.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
        /**
         * Object-typed fields hold a String or a ByteString. Their getters decode or encode on
         * first use and cache the result in the same field.
         */
        private boolean isEcologyDevice_;
        private volatile Object modelId_;
        private volatile Object nameRegex_;
        private volatile Object oldProdId_;
        private int pairMode_;
        private volatile Object prodId_;
        private volatile Object prodName_;
        private volatile Object profileUrl_;
        private volatile Object registration_;
        /**
         * Unmodifiable once built. When a builder with an empty list merges this entry, the
         * builder adopts this list without copying it.
         */
        private List<UuidMatcher> uuidMatcher_;
        /**
         * -1 until isInitialized runs, after which it is 1.
         */
        private byte memoizedIsInitialized;

        /**
         * Receives unknown fields from the builder through super. buildPartial then sets every
         * declared field through the static raw setters.
         */
        private Ble_product_list(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Ble_product_list parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Ble_product_list parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        /**
         * Builder preloaded with the given entry's non-default fields and its UuidMatcher list.
         */
        public static Builder newBuilder(Ble_product_list blProductList) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(blProductList);
        }

        public static Ble_product_list parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static Ble_product_list parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Ble_product_list parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        @Override
        public Ble_product_list getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder toBuilder() {
            // The default instance gives an empty builder directly. Any other instance is merged
            // into a new builder field by field.
            return this == DEFAULT_INSTANCE ? new Builder((ProductBuilderTag) null) : new Builder((ProductBuilderTag) null).mergeFrom(this);
        }

        /**
         * Every string starts empty, the list starts empty, the flag false and pairMode 0. These
         * are exactly the values writeTo omits.
         */
        private Ble_product_list() {
            this.memoizedIsInitialized = -1;
            this.prodId_ = "";
            this.prodName_ = "";
            this.modelId_ = "";
            this.nameRegex_ = "";
            this.oldProdId_ = "";
            this.profileUrl_ = "";
            this.uuidMatcher_ = Collections.emptyList();
            this.registration_ = "";
        }

        public static Ble_product_list parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Ble_product_list parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Builder whose edits are reported to the given parent, as happens when this entry is
         * edited in place inside the outer config builder.
         */
        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, (ProductBuilderTag) null);
        }

        public static Ble_product_list parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static Ble_product_list parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Ble_product_list parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Ble_product_list parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Ble_product_list parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        /**
         * Public counterpart of the private builder constructor. The tag is not used.
         */
        public Ble_product_list(GeneratedMessageV3.Builder builder, ProductMessageTag tag) {
            this(builder);
        }

        /**
         * Mutable counterpart of Ble_product_list. The UuidMatcher list is held either as a plain
         * list in uuidMatcher_ or, once a nested builder is requested, in uuidMatcherBuilder_.
         * When the field builder is non-null, uuidMatcher_ is null, and the list accessors test
         * which form is active.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements Ble_product_listOrBuilder {
            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_fieldAccessorTable.ensureFieldAccessorsInitialized(Ble_product_list.class, Builder.class);
            }

            /**
             * Bit 0 set means uuidMatcher_ is a private ArrayList that this builder may change.
             * When the bit is clear, the list may be shared with a built message, or unmodifiable,
             * and must be copied before any change.
             */
            private int bitField0_;
            private boolean isEcologyDevice_;
            private Object modelId_;
            private Object nameRegex_;
            private Object oldProdId_;
            private int pairMode_;
            private Object prodId_;
            private Object prodName_;
            private Object profileUrl_;
            private Object registration_;
            /**
             * Null until a nested UuidMatcher builder is requested. From then on it owns the list
             * and uuidMatcher_ stays null.
             */
            private RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> uuidMatcherBuilder_;
            private List<UuidMatcher> uuidMatcher_;

            public static final Descriptors.Descriptor getDescriptor() {
                return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_descriptor;
            }

            /**
             * Public route to the parent-attached constructor. The tag is ignored.
             */
            public Builder(GeneratedMessageV3.BuilderParent builderParent, ProductBuilderTag tag) {
                this(builderParent);
            }

            /**
             * Public route to the detached constructor, used by toBuilder. The tag is ignored.
             */
            public Builder(ProductBuilderTag tag) {
                this();
            }

            /**
             * Defaults match the message's own defaults, so building an untouched builder yields
             * an entry equal to the default instance.
             */
            private Builder() {
                this.prodId_ = "";
                this.prodName_ = "";
                this.modelId_ = "";
                this.nameRegex_ = "";
                this.oldProdId_ = "";
                this.profileUrl_ = "";
                this.uuidMatcher_ = Collections.emptyList();
                this.registration_ = "";
            }

            /**
             * The same defaults, but changes are reported to the parent builder passed to super.
             */
            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.prodId_ = "";
                this.prodName_ = "";
                this.modelId_ = "";
                this.nameRegex_ = "";
                this.oldProdId_ = "";
                this.profileUrl_ = "";
                this.uuidMatcher_ = Collections.emptyList();
                this.registration_ = "";
            }

            @Override
            public Builder clear() {
                super.clear();
                this.prodId_ = "";
                this.prodName_ = "";
                this.modelId_ = "";
                this.nameRegex_ = "";
                this.oldProdId_ = "";
                this.profileUrl_ = "";
                this.isEcologyDevice_ = false;
                if (this.uuidMatcherBuilder_ == null) {
                    this.uuidMatcher_ = Collections.emptyList();
                } else {
                    this.uuidMatcher_ = null;
                    this.uuidMatcherBuilder_.clear();
                }
                // -2 has every bit set except bit 0, so this clears only the private-copy flag,
                // and the next list change copies first.
                this.bitField0_ &= -2;
                this.registration_ = "";
                this.pairMode_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_descriptor;
            }

            @Override
            public Ble_product_list getDefaultInstanceForType() {
                return Ble_product_list.getDefaultInstance();
            }

            @Override
            public Ble_product_list build() {
                Ble_product_list partial = buildPartial();
                if (partial.isInitialized()) {
                    return partial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(partial);
            }

            @Override
            public Ble_product_list buildPartial() {
                Ble_product_list ble_product_list = new Ble_product_list(this);
                Ble_product_list.setRawProdId(ble_product_list, this.prodId_);
                Ble_product_list.setRawProdName(ble_product_list, this.prodName_);
                Ble_product_list.setRawModelId(ble_product_list, this.modelId_);
                Ble_product_list.setRawNameRegex(ble_product_list, this.nameRegex_);
                Ble_product_list.setRawOldProdId(ble_product_list, this.oldProdId_);
                Ble_product_list.setRawProfileUrl(ble_product_list, this.profileUrl_);
                Ble_product_list.setIsEcologyDevice2(ble_product_list, this.isEcologyDevice_);
                // In plain-list mode, the list is wrapped as unmodifiable and bit 0 is cleared.
                // The entry and this builder then share it read-only, and the builder's next edit
                // makes a fresh copy. In field-builder mode, the field builder produces the
                // entry's list itself.
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 1) != 0) {
                        this.uuidMatcher_ = Collections.unmodifiableList(this.uuidMatcher_);
                        this.bitField0_ &= -2;
                    }
                    Ble_product_list.setRawUuidMatcher(ble_product_list, this.uuidMatcher_);
                } else {
                    Ble_product_list.setRawUuidMatcher(ble_product_list, repeatedFieldBuilderV3.build());
                }
                Ble_product_list.setRawRegistration(ble_product_list, this.registration_);
                Ble_product_list.setPairMode2(ble_product_list, this.pairMode_);
                // Records that this builder's state has been built into a message, as the base
                // builder's change tracking expects.
                onBuilt();
                return ble_product_list;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof Ble_product_list) {
                    return mergeFrom((Ble_product_list) message);
                }
                super.mergeFrom(message);
                return this;
            }

            /**
             * Overwrites a scalar only when the source value is not the default, so an empty
             * string, false or 0 in the source never clears a value already set here. UuidMatcher
             * entries are appended after existing ones. Example: if this builder has prodId "a"
             * and the source has prodId "" and prodName "b", the result keeps prodId "a" and gains
             * prodName "b".
             */
            public Builder mergeFrom(Ble_product_list blProductList) {
                // Identity check against the shared default instance, which has nothing to
                // contribute.
                if (blProductList == Ble_product_list.getDefaultInstance()) {
                    return this;
                }
                if (!blProductList.getProdId().isEmpty()) {
                    // Copies the raw stored object, so a ByteString the source has not yet decoded
                    // stays undecoded here.
                    this.prodId_ = Ble_product_list.getRawProdId(blProductList);
                    onChanged();
                }
                if (!blProductList.getProdName().isEmpty()) {
                    this.prodName_ = Ble_product_list.getRawProdName(blProductList);
                    onChanged();
                }
                if (!blProductList.getModelId().isEmpty()) {
                    this.modelId_ = Ble_product_list.getRawModelId(blProductList);
                    onChanged();
                }
                if (!blProductList.getNameRegex().isEmpty()) {
                    this.nameRegex_ = Ble_product_list.getRawNameRegex(blProductList);
                    onChanged();
                }
                if (!blProductList.getOldProdId().isEmpty()) {
                    this.oldProdId_ = Ble_product_list.getRawOldProdId(blProductList);
                    onChanged();
                }
                if (!blProductList.getProfileUrl().isEmpty()) {
                    this.profileUrl_ = Ble_product_list.getRawProfileUrl(blProductList);
                    onChanged();
                }
                // Only true is copied, so merging cannot reset the flag to false.
                if (blProductList.getIsEcologyDevice()) {
                    setIsEcologyDevice(blProductList.getIsEcologyDevice());
                }
                // Plain-list mode. If this builder's list is empty, it takes the source's
                // unmodifiable list as is and marks it shared by clearing bit 0. Otherwise it
                // copies once and appends.
                if (this.uuidMatcherBuilder_ == null) {
                    if (!Ble_product_list.getRawUuidMatcher(blProductList).isEmpty()) {
                        if (this.uuidMatcher_.isEmpty()) {
                            this.uuidMatcher_ = Ble_product_list.getRawUuidMatcher(blProductList);
                            this.bitField0_ &= -2;
                        } else {
                            ensureUuidMatcherIsMutable();
                            this.uuidMatcher_.addAll(Ble_product_list.getRawUuidMatcher(blProductList));
                        }
                        onChanged();
                    }
                } else if (!Ble_product_list.getRawUuidMatcher(blProductList).isEmpty()) {
                    if (this.uuidMatcherBuilder_.isEmpty()) {
                        this.uuidMatcherBuilder_.dispose();
                        this.uuidMatcherBuilder_ = null;
                        this.uuidMatcher_ = Ble_product_list.getRawUuidMatcher(blProductList);
                        this.bitField0_ &= -2;
                        this.uuidMatcherBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getUuidMatcherFieldBuilder() : null;
                    } else {
                        this.uuidMatcherBuilder_.addAllMessages(Ble_product_list.getRawUuidMatcher(blProductList));
                    }
                }
                // Like the other strings, an empty registration in the source leaves this
                // builder's value untouched.
                if (!blProductList.getRegistration().isEmpty()) {
                    this.registration_ = Ble_product_list.getRawRegistration(blProductList);
                    onChanged();
                }
                // pairMode 0 counts as unset, so it is never copied over a non-zero value here.
                if (blProductList.getPairMode() != 0) {
                    setPairMode(blProductList.getPairMode());
                }
                // Unknown fields from the source are merged as well, so data under tags this type
                // does not know survives the merge.
                mergeUnknownFields(blProductList.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                // Null check: a null registry throws NullPointerException before any input is
                // read.
                extensionRegistryLite.getClass();
                boolean done = false;
                try {
                    while (!done) {
                        int readTag = codedInputStream.readTag();
                        // readTag returns 0 at the end of the input or at the current length limit
                        // of an enclosing message.
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag != 10) {
                            if (readTag != 18) {
                                if (readTag == 26) {
                                    // Tag 26 is field 3, length-delimited. readStringRequireUtf8
                                    // rejects invalid UTF-8 with InvalidProtocolBufferException.
                                    this.modelId_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag != 34) {
                                    if (readTag != 42) {
                                        if (readTag != 50) {
                                            if (readTag != 56) {
                                                if (readTag != 66) {
                                                    if (readTag != 74) {
                                                        if (readTag != 80) {
                                                            // Any other tag is kept as an unknown field. A false
                                                            // result means an end-group tag was met, which ends
                                                            // this message.
                                                            if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                                                done = true;
                                                            }
                                                        } else {
                                                            // Tag 80 is field 10 as a varint. readUInt32 keeps
                                                            // the low 32 bits, so values above 2^31 - 1 are
                                                            // stored as negative ints.
                                                            this.pairMode_ = codedInputStream.readUInt32();
                                                        }
                                                    } else {
                                                        // Tag 74 is field 9, length-delimited.
                                                        this.registration_ = codedInputStream.readStringRequireUtf8();
                                                    }
                                                } else {
                                                    // Tag 66 is field 8. Each occurrence parses one
                                                    // nested UuidMatcher within its length prefix and
                                                    // appends it, in whichever list mode is active.
                                                    UuidMatcher uuidMatcher = codedInputStream.readMessage(UuidMatcher.parser(), extensionRegistryLite);
                                                    RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                                                    if (repeatedFieldBuilderV3 == null) {
                                                        ensureUuidMatcherIsMutable();
                                                        this.uuidMatcher_.add(uuidMatcher);
                                                    } else {
                                                        repeatedFieldBuilderV3.addMessage(uuidMatcher);
                                                    }
                                                }
                                            } else {
                                                // Tag 56 is field 7 as a varint. Any non-zero value
                                                // reads as true.
                                                this.isEcologyDevice_ = codedInputStream.readBool();
                                            }
                                        } else {
                                            // Tag 50 is field 6, length-delimited.
                                            this.profileUrl_ = codedInputStream.readStringRequireUtf8();
                                        }
                                    } else {
                                        // Tag 42 is field 5, length-delimited.
                                        this.oldProdId_ = codedInputStream.readStringRequireUtf8();
                                    }
                                } else {
                                    // Tag 34 is field 4, length-delimited.
                                    this.nameRegex_ = codedInputStream.readStringRequireUtf8();
                                }
                            } else {
                                // Tag 18 is field 2, length-delimited.
                                this.prodName_ = codedInputStream.readStringRequireUtf8();
                            }
                        } else {
                            // Tag 10 is field 1, length-delimited.
                            this.prodId_ = codedInputStream.readStringRequireUtf8();
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // unwrapIOException restores an IOException that the parsing layer had
                    // wrapped, so stream errors reach the caller as the stream threw them.
                    throw e.unwrapIOException();
                } finally {
                    // Runs on both success and failure, so a parent builder learns about partly
                    // merged state too.
                    onChanged();
                }
                return this;
            }

            /**
             * Copy-on-write: the first change after adopting a shared or frozen list copies it
             * into a new ArrayList and sets bit 0, and later changes reuse that copy. It is called
             * only in plain-list mode.
             */
            private void ensureUuidMatcherIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.uuidMatcher_ = new ArrayList<>(this.uuidMatcher_);
                    this.bitField0_ |= 1;
                }
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public String getProdId() {
                Object obj = this.prodId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.prodId_ = stringUtf8;
                return stringUtf8;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public ByteString getProdIdBytes() {
                Object obj = this.prodId_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.prodId_ = copyFromUtf8;
                return copyFromUtf8;
            }

            /**
             * getClass throws NullPointerException on null, so null is never stored. Use
             * clearProdId to reset the field instead.
             */
            public Builder setProdId(String str) {
                str.getClass();
                this.prodId_ = str;
                onChanged();
                return this;
            }

            /**
             * Resets to the default instance's value, the empty string, which writeTo omits.
             */
            public Builder clearProdId() {
                this.prodId_ = Ble_product_list.getDefaultInstance().getProdId();
                onChanged();
                return this;
            }

            /**
             * Bytes that are not valid UTF-8 are rejected with IllegalArgumentException before
             * they are stored, so later decoding by getProdId yields the same text.
             */
            public Builder setProdIdBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.prodId_ = byteString;
                onChanged();
                return this;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public String getProdName() {
                Object obj = this.prodName_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.prodName_ = stringUtf8;
                return stringUtf8;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public ByteString getProdNameBytes() {
                Object obj = this.prodName_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.prodName_ = copyFromUtf8;
                return copyFromUtf8;
            }

            /**
             * A null argument fails in getClass, and the old value is kept.
             */
            public Builder setProdName(String str) {
                str.getClass();
                this.prodName_ = str;
                onChanged();
                return this;
            }

            /**
             * Back to the empty string, which both writeTo and mergeFrom treat as absent.
             */
            public Builder clearProdName() {
                this.prodName_ = Ble_product_list.getDefaultInstance().getProdName();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes only after checking that they are valid UTF-8.
             */
            public Builder setProdNameBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.prodName_ = byteString;
                onChanged();
                return this;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public String getModelId() {
                Object obj = this.modelId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.modelId_ = stringUtf8;
                return stringUtf8;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public ByteString getModelIdBytes() {
                Object obj = this.modelId_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.modelId_ = copyFromUtf8;
                return copyFromUtf8;
            }

            /**
             * Stores the String as given. Its UTF-8 form is produced only when bytes are requested
             * or the entry is serialized.
             */
            public Builder setModelId(String str) {
                str.getClass();
                this.modelId_ = str;
                onChanged();
                return this;
            }

            /**
             * Restores the empty default.
             */
            public Builder clearModelId() {
                this.modelId_ = Ble_product_list.getDefaultInstance().getModelId();
                onChanged();
                return this;
            }

            /**
             * Rejects invalid UTF-8 with IllegalArgumentException.
             */
            public Builder setModelIdBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.modelId_ = byteString;
                onChanged();
                return this;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public String getNameRegex() {
                Object obj = this.nameRegex_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.nameRegex_ = stringUtf8;
                return stringUtf8;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public ByteString getNameRegexBytes() {
                Object obj = this.nameRegex_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.nameRegex_ = copyFromUtf8;
                return copyFromUtf8;
            }

            /**
             * Stored verbatim. No pattern syntax check happens at this point, so an invalid
             * pattern is accepted and serialized.
             */
            public Builder setNameRegex(String str) {
                str.getClass();
                this.nameRegex_ = str;
                onChanged();
                return this;
            }

            /**
             * Restores the empty default, which removes field 4 from the wire output.
             */
            public Builder clearNameRegex() {
                this.nameRegex_ = Ble_product_list.getDefaultInstance().getNameRegex();
                onChanged();
                return this;
            }

            /**
             * The only validation applied is the UTF-8 check.
             */
            public Builder setNameRegexBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.nameRegex_ = byteString;
                onChanged();
                return this;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public String getOldProdId() {
                Object obj = this.oldProdId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.oldProdId_ = stringUtf8;
                return stringUtf8;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public ByteString getOldProdIdBytes() {
                Object obj = this.oldProdId_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.oldProdId_ = copyFromUtf8;
                return copyFromUtf8;
            }

            /**
             * Null is rejected with NullPointerException. An empty String is allowed and is the
             * same as unset.
             */
            public Builder setOldProdId(String str) {
                str.getClass();
                this.oldProdId_ = str;
                onChanged();
                return this;
            }

            /**
             * Restores the empty default.
             */
            public Builder clearOldProdId() {
                this.oldProdId_ = Ble_product_list.getDefaultInstance().getOldProdId();
                onChanged();
                return this;
            }

            /**
             * Rejects invalid UTF-8 before storing.
             */
            public Builder setOldProdIdBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.oldProdId_ = byteString;
                onChanged();
                return this;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public String getProfileUrl() {
                Object obj = this.profileUrl_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.profileUrl_ = stringUtf8;
                return stringUtf8;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public ByteString getProfileUrlBytes() {
                Object obj = this.profileUrl_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.profileUrl_ = copyFromUtf8;
                return copyFromUtf8;
            }

            /**
             * Stored as given. No URL syntax is checked here.
             */
            public Builder setProfileUrl(String str) {
                str.getClass();
                this.profileUrl_ = str;
                onChanged();
                return this;
            }

            /**
             * Restores the empty default.
             */
            public Builder clearProfileUrl() {
                this.profileUrl_ = Ble_product_list.getDefaultInstance().getProfileUrl();
                onChanged();
                return this;
            }

            /**
             * Rejects invalid UTF-8 before storing.
             */
            public Builder setProfileUrlBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.profileUrl_ = byteString;
                onChanged();
                return this;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public boolean getIsEcologyDevice() {
                return this.isEcologyDevice_;
            }

            /**
             * Setting false produces the same wire output as never setting the flag, because
             * writeTo omits false.
             */
            public Builder setIsEcologyDevice(boolean isEcologyDevice) {
                this.isEcologyDevice_ = isEcologyDevice;
                onChanged();
                return this;
            }

            /**
             * Same effect as setIsEcologyDevice(false).
             */
            public Builder clearIsEcologyDevice() {
                this.isEcologyDevice_ = false;
                onChanged();
                return this;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public List<UuidMatcher> getUuidMatcherList() {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                return repeatedFieldBuilderV3 == null ? Collections.unmodifiableList(this.uuidMatcher_) : repeatedFieldBuilderV3.getMessageList();
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public int getUuidMatcherCount() {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                return repeatedFieldBuilderV3 == null ? this.uuidMatcher_.size() : repeatedFieldBuilderV3.getCount();
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public UuidMatcher getUuidMatcher(int i) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                return repeatedFieldBuilderV3 == null ? this.uuidMatcher_.get(i) : repeatedFieldBuilderV3.getMessage(i);
            }

            /**
             * Replaces the entry at index i. In plain-list mode a null message is rejected by the
             * getClass check before the list is copied.
             */
            public Builder setUuidMatcher(int i, UuidMatcher uuidMatcher) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    uuidMatcher.getClass();
                    ensureUuidMatcherIsMutable();
                    this.uuidMatcher_.set(i, uuidMatcher);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, uuidMatcher);
                }
                return this;
            }

            /**
             * Builds the given builder immediately, so later edits to that builder do not reach
             * this list.
             */
            public Builder setUuidMatcher(int i, UuidMatcher.Builder builder) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureUuidMatcherIsMutable();
                    this.uuidMatcher_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, builder.build());
                }
                return this;
            }

            /**
             * Appends a finished message. In plain-list mode a null message throws before any copy
             * is made.
             */
            public Builder addUuidMatcher(UuidMatcher uuidMatcher) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    uuidMatcher.getClass();
                    ensureUuidMatcherIsMutable();
                    this.uuidMatcher_.add(uuidMatcher);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(uuidMatcher);
                }
                return this;
            }

            /**
             * Inserts at index i and shifts later entries up. i may equal the count, which
             * appends.
             */
            public Builder addUuidMatcher(int i, UuidMatcher uuidMatcher) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    uuidMatcher.getClass();
                    ensureUuidMatcherIsMutable();
                    this.uuidMatcher_.add(i, uuidMatcher);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, uuidMatcher);
                }
                return this;
            }

            /**
             * Builds first, then appends the snapshot of the builder.
             */
            public Builder addUuidMatcher(UuidMatcher.Builder builder) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureUuidMatcherIsMutable();
                    this.uuidMatcher_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builder.build());
                }
                return this;
            }

            /**
             * Builds first, then inserts at index i.
             */
            public Builder addUuidMatcher(int i, UuidMatcher.Builder builder) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureUuidMatcherIsMutable();
                    this.uuidMatcher_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, builder.build());
                }
                return this;
            }

            /**
             * Null elements are rejected with NullPointerException by
             * AbstractMessageLite.Builder.addAll.
             */
            public Builder addAllUuidMatcher(Iterable<? extends UuidMatcher> iterable) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureUuidMatcherIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.uuidMatcher_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(iterable);
                }
                return this;
            }

            /**
             * In plain-list mode it returns to the shared empty list and clears bit 0, so the next
             * add copies first. In field-builder mode it empties the field builder and keeps it.
             */
            public Builder clearUuidMatcher() {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.uuidMatcher_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            /**
             * Removes the entry at index i and shifts later entries down. It throws
             * IndexOutOfBoundsException for a bad index.
             */
            public Builder removeUuidMatcher(int i) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureUuidMatcherIsMutable();
                    this.uuidMatcher_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(i);
                }
                return this;
            }

            /**
             * Switches to field-builder mode if needed and returns a live builder for entry i.
             * Edits made through it show up in this builder's list and in the next build.
             */
            public UuidMatcher.Builder getUuidMatcherBuilder(int i) {
                return (UuidMatcher.Builder) getUuidMatcherFieldBuilder().getBuilder(i);
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public UuidMatcherOrBuilder getUuidMatcherOrBuilder(int i) {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                return repeatedFieldBuilderV3 == null ? this.uuidMatcher_.get(i) : repeatedFieldBuilderV3.getMessageOrBuilder(i);
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public List<? extends UuidMatcherOrBuilder> getUuidMatcherOrBuilderList() {
                RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> repeatedFieldBuilderV3 = this.uuidMatcherBuilder_;
                return repeatedFieldBuilderV3 != null ? repeatedFieldBuilderV3.getMessageOrBuilderList() : Collections.unmodifiableList(this.uuidMatcher_);
            }

            /**
             * Appends a default entry and returns its builder, switching to field-builder mode.
             */
            public UuidMatcher.Builder addUuidMatcherBuilder() {
                return (UuidMatcher.Builder) getUuidMatcherFieldBuilder().addBuilder(UuidMatcher.getDefaultInstance());
            }

            /**
             * Inserts a default entry at index i and returns its builder.
             */
            public UuidMatcher.Builder addUuidMatcherBuilder(int i) {
                return (UuidMatcher.Builder) getUuidMatcherFieldBuilder().addBuilder(i, UuidMatcher.getDefaultInstance());
            }

            /**
             * Forces field-builder mode and returns a builder for each entry.
             */
            public List<UuidMatcher.Builder> getUuidMatcherBuilderList() {
                return getUuidMatcherFieldBuilder().getBuilderList();
            }

            /**
             * Lazily switches to field-builder mode. The current list is handed over together with
             * a flag saying whether it is already a private mutable copy (bit 0), and uuidMatcher_
             * is set to null so no stale copy remains. Within this builder, only mergeFrom, and
             * only when the field builder is empty, goes back to plain-list mode.
             */
            private RepeatedFieldBuilderV3<UuidMatcher, UuidMatcher.Builder, UuidMatcherOrBuilder> getUuidMatcherFieldBuilder() {
                if (this.uuidMatcherBuilder_ == null) {
                    this.uuidMatcherBuilder_ = new RepeatedFieldBuilderV3<>(this.uuidMatcher_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                    this.uuidMatcher_ = null;
                }
                return this.uuidMatcherBuilder_;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public String getRegistration() {
                Object obj = this.registration_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.registration_ = stringUtf8;
                return stringUtf8;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public ByteString getRegistrationBytes() {
                Object obj = this.registration_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.registration_ = copyFromUtf8;
                return copyFromUtf8;
            }

            /**
             * Null is rejected. An empty String is the same as unset.
             */
            public Builder setRegistration(String str) {
                str.getClass();
                this.registration_ = str;
                onChanged();
                return this;
            }

            /**
             * Restores the empty default.
             */
            public Builder clearRegistration() {
                this.registration_ = Ble_product_list.getDefaultInstance().getRegistration();
                onChanged();
                return this;
            }

            /**
             * Rejects invalid UTF-8 before storing.
             */
            public Builder setRegistrationBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.registration_ = byteString;
                onChanged();
                return this;
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
            public int getPairMode() {
                return this.pairMode_;
            }

            /**
             * Any int is accepted. 0 means unset, so writeTo omits it and another builder's
             * mergeFrom skips it.
             */
            public Builder setPairMode(int pairMode) {
                this.pairMode_ = pairMode;
                onChanged();
                return this;
            }

            /**
             * Restores 0, which drops field 10 from the wire output.
             */
            public Builder clearPairMode() {
                this.pairMode_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }
        }

        /**
         * Shared empty entry. It is used for identity checks and as the template for new builders.
         */
        public static Ble_product_list getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Descriptor of this entry type, taken from BleProductListConfigProtos.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_descriptor;
        }

        /**
         * The outer Builder uses this parser with readMessage to read each nested entry.
         */
        public static Parser<Ble_product_list> parser() {
            return PARSER;
        }

        /**
         * The static accessors below expose stored fields as they are, with String or ByteString
         * for strings, so the builders can move state in and out without decoding.
         */
        public static List getRawUuidMatcher(Ble_product_list ble_product_list) {
            return ble_product_list.uuidMatcher_;
        }

        public static Object getRawModelId(Ble_product_list ble_product_list) {
            return ble_product_list.modelId_;
        }

        public static Object getRawNameRegex(Ble_product_list ble_product_list) {
            return ble_product_list.nameRegex_;
        }

        public static Object getRawOldProdId(Ble_product_list ble_product_list) {
            return ble_product_list.oldProdId_;
        }

        public static Object getRawProdId(Ble_product_list ble_product_list) {
            return ble_product_list.prodId_;
        }

        public static Object getRawProdName(Ble_product_list ble_product_list) {
            return ble_product_list.prodName_;
        }

        public static Object getRawProfileUrl(Ble_product_list ble_product_list) {
            return ble_product_list.profileUrl_;
        }

        public static Object getRawRegistration(Ble_product_list ble_product_list) {
            return ble_product_list.registration_;
        }

        /**
         * buildPartial calls the raw setters while it fills a new entry, before returning it.
         */
        public static void setRawUuidMatcher(Ble_product_list ble_product_list, List list) {
            ble_product_list.uuidMatcher_ = list;
        }

        public static void setRawModelId(Ble_product_list ble_product_list, Object obj) {
            ble_product_list.modelId_ = obj;
        }

        public static void setRawNameRegex(Ble_product_list ble_product_list, Object obj) {
            ble_product_list.nameRegex_ = obj;
        }

        public static void setRawOldProdId(Ble_product_list ble_product_list, Object obj) {
            ble_product_list.oldProdId_ = obj;
        }

        /**
         * Stores the pair mode during buildPartial.
         */
        public static void setPairMode2(Ble_product_list ble_product_list, int pairMode) {
            ble_product_list.pairMode_ = pairMode;
        }

        public static void setRawProdId(Ble_product_list ble_product_list, Object obj) {
            ble_product_list.prodId_ = obj;
        }

        public static void setRawProdName(Ble_product_list ble_product_list, Object obj) {
            ble_product_list.prodName_ = obj;
        }

        public static void setRawProfileUrl(Ble_product_list ble_product_list, Object obj) {
            ble_product_list.profileUrl_ = obj;
        }

        public static void setRawRegistration(Ble_product_list ble_product_list, Object obj) {
            ble_product_list.registration_ = obj;
        }

        /**
         * Stores the flag during buildPartial.
         */
        public static void setIsEcologyDevice2(Ble_product_list ble_product_list, boolean isEcologyDevice) {
            ble_product_list.isEcologyDevice_ = isEcologyDevice;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public String getProdId() {
            Object obj = this.prodId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.prodId_ = stringUtf8;
            return stringUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public ByteString getProdIdBytes() {
            Object obj = this.prodId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.prodId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public String getProdName() {
            Object obj = this.prodName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.prodName_ = stringUtf8;
            return stringUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public ByteString getProdNameBytes() {
            Object obj = this.prodName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.prodName_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public String getModelId() {
            Object obj = this.modelId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.modelId_ = stringUtf8;
            return stringUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public ByteString getModelIdBytes() {
            Object obj = this.modelId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.modelId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public String getNameRegex() {
            Object obj = this.nameRegex_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.nameRegex_ = stringUtf8;
            return stringUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public ByteString getNameRegexBytes() {
            Object obj = this.nameRegex_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.nameRegex_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public String getOldProdId() {
            Object obj = this.oldProdId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.oldProdId_ = stringUtf8;
            return stringUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public ByteString getOldProdIdBytes() {
            Object obj = this.oldProdId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.oldProdId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public String getProfileUrl() {
            Object obj = this.profileUrl_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.profileUrl_ = stringUtf8;
            return stringUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public ByteString getProfileUrlBytes() {
            Object obj = this.profileUrl_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.profileUrl_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public boolean getIsEcologyDevice() {
            return this.isEcologyDevice_;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public List<UuidMatcher> getUuidMatcherList() {
            return this.uuidMatcher_;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public List<? extends UuidMatcherOrBuilder> getUuidMatcherOrBuilderList() {
            return this.uuidMatcher_;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public int getUuidMatcherCount() {
            return this.uuidMatcher_.size();
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public UuidMatcher getUuidMatcher(int i) {
            return this.uuidMatcher_.get(i);
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public UuidMatcherOrBuilder getUuidMatcherOrBuilder(int i) {
            return this.uuidMatcher_.get(i);
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public String getRegistration() {
            Object obj = this.registration_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.registration_ = stringUtf8;
            return stringUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public ByteString getRegistrationBytes() {
            Object obj = this.registration_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.registration_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.Ble_product_listOrBuilder
        public int getPairMode() {
            return this.pairMode_;
        }

        @Override
        public Parser<Ble_product_list> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // isStringEmpty handles both stored forms, so an empty ByteString is skipped like an
            // empty String.
            if (!GeneratedMessageV3.isStringEmpty(this.prodId_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.prodId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.prodName_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.prodName_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.modelId_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.modelId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.nameRegex_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 4, this.nameRegex_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.oldProdId_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 5, this.oldProdId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.profileUrl_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 6, this.profileUrl_);
            }
            boolean isEcologyDevice = this.isEcologyDevice_;
            if (isEcologyDevice) {
                codedOutputStream.writeBool(7, isEcologyDevice);
            }
            // Each UuidMatcher is written with tag 66 and its own length prefix, taken from that
            // matcher's getSerializedSize.
            for (int i = 0; i < this.uuidMatcher_.size(); i++) {
                codedOutputStream.writeMessage(8, this.uuidMatcher_.get(i));
            }
            if (!GeneratedMessageV3.isStringEmpty(this.registration_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 9, this.registration_);
            }
            int pairMode = this.pairMode_;
            if (pairMode != 0) {
                // writeUInt32 writes the int's bits as an unsigned varint, so a negative pairMode
                // takes up to five bytes and reads back as the same int.
                codedOutputStream.writeUInt32(10, pairMode);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int computeStringSize = GeneratedMessageV3.isStringEmpty(this.prodId_) ? 0 : GeneratedMessageV3.computeStringSize(1, this.prodId_);
            if (!GeneratedMessageV3.isStringEmpty(this.prodName_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(2, this.prodName_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.modelId_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(3, this.modelId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.nameRegex_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(4, this.nameRegex_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.oldProdId_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(5, this.oldProdId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.profileUrl_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(6, this.profileUrl_);
            }
            boolean isEcologyDevice = this.isEcologyDevice_;
            if (isEcologyDevice) {
                computeStringSize += CodedOutputStream.computeBoolSize(7, isEcologyDevice);
            }
            // Each nested matcher costs 1 tag byte, its length as a varint, and its own cached
            // size.
            for (int i2 = 0; i2 < this.uuidMatcher_.size(); i2++) {
                computeStringSize += CodedOutputStream.computeMessageSize(8, this.uuidMatcher_.get(i2));
            }
            if (!GeneratedMessageV3.isStringEmpty(this.registration_)) {
                computeStringSize += GeneratedMessageV3.computeStringSize(9, this.registration_);
            }
            int pairMode = this.pairMode_;
            if (pairMode != 0) {
                computeStringSize += CodedOutputStream.computeUInt32Size(10, pairMode);
            }
            // Unknown fields are counted last, just as writeTo writes them last.
            int serializedSize = computeStringSize + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Ble_product_list)) {
                return super.equals(obj);
            }
            Ble_product_list ble_product_list = (Ble_product_list) obj;
            return getProdId().equals(ble_product_list.getProdId()) && getProdName().equals(ble_product_list.getProdName()) && getModelId().equals(ble_product_list.getModelId()) && getNameRegex().equals(ble_product_list.getNameRegex()) && getOldProdId().equals(ble_product_list.getOldProdId()) && getProfileUrl().equals(ble_product_list.getProfileUrl()) && getIsEcologyDevice() == ble_product_list.getIsEcologyDevice() && getUuidMatcherList().equals(ble_product_list.getUuidMatcherList()) && getRegistration().equals(ble_product_list.getRegistration()) && getPairMode() == ble_product_list.getPairMode() && getUnknownFields().equals(ble_product_list.getUnknownFields());
        }

        @Override
        public int hashCode() {
            int memoizedHash = this.memoizedHashCode;
            if (memoizedHash != 0) {
                return memoizedHash;
            }
            // Starting from a fixed seed plus the descriptor's hash, each field applies hash =
            // (hash * 37 + field number) * 53 + value hash. Strings use their decoded text, so
            // hashing agrees with equals.
            int hashCode = ((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getProdId().hashCode()) * 37) + 2) * 53) + getProdName().hashCode()) * 37) + 3) * 53) + getModelId().hashCode()) * 37) + 4) * 53) + getNameRegex().hashCode()) * 37) + 5) * 53) + getOldProdId().hashCode()) * 37) + 6) * 53) + getProfileUrl().hashCode()) * 37) + 7) * 53) + Internal.hashBoolean(getIsEcologyDevice());
            // Field 8 is mixed in only when it has entries, so an empty list leaves the hash
            // unchanged.
            if (getUuidMatcherCount() > 0) {
                hashCode = (((hashCode * 37) + 8) * 53) + getUuidMatcherList().hashCode();
            }
            // The final step is hash * 29 + the hash of the unknown fields.
            int hashCode2 = (((((((((hashCode * 37) + 9) * 53) + getRegistration().hashCode()) * 37) + 10) * 53) + getPairMode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_Ble_product_list_fieldAccessorTable.ensureFieldAccessorsInitialized(Ble_product_list.class, Builder.class);
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new Ble_product_list();
        }
    }

    /**
     * Read-only view shared by the entry and its Builder, so code can read fields without knowing
     * which of the two it holds.
     */
    public interface Ble_product_listOrBuilder extends MessageOrBuilder {
        boolean getIsEcologyDevice();

        String getModelId();

        ByteString getModelIdBytes();

        String getNameRegex();

        ByteString getNameRegexBytes();

        String getOldProdId();

        ByteString getOldProdIdBytes();

        int getPairMode();

        String getProdId();

        ByteString getProdIdBytes();

        String getProdName();

        ByteString getProdNameBytes();

        String getProfileUrl();

        ByteString getProfileUrlBytes();

        String getRegistration();

        ByteString getRegistrationBytes();

        UuidMatcher getUuidMatcher(int index);

        int getUuidMatcherCount();

        List<UuidMatcher> getUuidMatcherList();

        UuidMatcherOrBuilder getUuidMatcherOrBuilder(int index);

        List<? extends UuidMatcherOrBuilder> getUuidMatcherOrBuilderList();
    }

    /**
     * Message with a single repeated string field, number 1, which is read and written with tag
     * 10. Entries keep their wire order, and duplicates and empty strings are kept.
     */
    public static final class UuidMatcher extends GeneratedMessageV3 implements UuidMatcherOrBuilder {
        public static final int UUID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * Shared empty matcher, used for identity checks in mergeFrom and as the starting point
         * for newBuilder.
         */
        private static final UuidMatcher DEFAULT_INSTANCE = new UuidMatcher();
        /**
         * Decodes through a new Builder and attaches the partial matcher to any failure.
         * Ble_product_list's builder calls it once for each tag-66 occurrence.
         */
        private static final Parser<UuidMatcher> PARSER = new AbstractParser<UuidMatcher>() {
            @Override
            public UuidMatcher parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                UuidMatcher.Builder builder = UuidMatcher.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
        private byte memoizedIsInitialized;
        /**
         * Lazy string list: elements may be held as String or ByteString and are converted on
         * access.
         */
        private LazyStringList uuid_;

        /**
         * Used by buildPartial. The list is then set through setRawUuid.
         */
        private UuidMatcher(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static UuidMatcher parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static UuidMatcher parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        /**
         * Builder preloaded with the given matcher's strings and unknown fields.
         */
        public static Builder newBuilder(UuidMatcher uuidMatcher) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(uuidMatcher);
        }

        public static UuidMatcher parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static UuidMatcher parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static UuidMatcher parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        @Override
        public UuidMatcher getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder toBuilder() {
            // The default instance gives an empty builder without merging anything.
            return this == DEFAULT_INSTANCE ? new Builder((MatcherBuilderTag) null) : new Builder((MatcherBuilderTag) null).mergeFrom(this);
        }

        private UuidMatcher() {
            this.memoizedIsInitialized = -1;
            // LazyStringArrayList.EMPTY is a shared unmodifiable empty list, so builders must copy
            // it before adding.
            this.uuid_ = LazyStringArrayList.EMPTY;
        }

        public static UuidMatcher parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static UuidMatcher parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            // Builder whose edits are reported to the given parent builder.
            return new Builder(builderParent, (MatcherBuilderTag) null);
        }

        public static UuidMatcher parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static UuidMatcher parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static UuidMatcher parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static UuidMatcher parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static UuidMatcher parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        /**
         * Public route to the private builder constructor. The tag is ignored.
         */
        public UuidMatcher(GeneratedMessageV3.Builder builder, MatcherMessageTag tag) {
            this(builder);
        }

        /**
         * Mutable counterpart of UuidMatcher. It keeps a single lazy string list with the same
         * copy-on-write flag used by the other builders.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UuidMatcherOrBuilder {
            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                // Reflection table for descriptor-based access through this builder.
                return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_fieldAccessorTable.ensureFieldAccessorsInitialized(UuidMatcher.class, Builder.class);
            }

            /**
             * Bit 0 set means uuid_ is a private LazyStringArrayList that this builder may change.
             * When it is clear, the list is shared or frozen.
             */
            private int bitField0_;
            private LazyStringList uuid_;

            public static final Descriptors.Descriptor getDescriptor() {
                return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_descriptor;
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent, MatcherBuilderTag tag) {
                this(builderParent);
            }

            public Builder(MatcherBuilderTag tag) {
                this();
            }

            /**
             * Starts on the shared empty list with bit 0 clear, so the first add copies it.
             */
            private Builder() {
                this.uuid_ = LazyStringArrayList.EMPTY;
            }

            /**
             * Same starting state, with changes reported to the parent builder.
             */
            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.uuid_ = LazyStringArrayList.EMPTY;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.uuid_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_descriptor;
            }

            @Override
            public UuidMatcher getDefaultInstanceForType() {
                return UuidMatcher.getDefaultInstance();
            }

            @Override
            public UuidMatcher build() {
                UuidMatcher partial = buildPartial();
                if (partial.isInitialized()) {
                    return partial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(partial);
            }

            @Override
            public UuidMatcher buildPartial() {
                UuidMatcher uuidMatcher = new UuidMatcher(this);
                if ((this.bitField0_ & 1) != 0) {
                    this.uuid_ = this.uuid_.getUnmodifiableView();
                    this.bitField0_ &= -2;
                }
                UuidMatcher.setRawUuid(uuidMatcher, this.uuid_);
                onBuilt();
                return uuidMatcher;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Builder mergeFrom(Message message) {
                // Other message types go through the parent's descriptor-based merge.
                if (message instanceof UuidMatcher) {
                    return mergeFrom((UuidMatcher) message);
                }
                super.mergeFrom(message);
                return this;
            }

            /**
             * Appends the source's strings after this builder's own. When this builder has none,
             * it adopts the source's list without copying and marks it shared.
             */
            public Builder mergeFrom(UuidMatcher uuidMatcher) {
                // Identity with the shared default means there is nothing to add.
                if (uuidMatcher == UuidMatcher.getDefaultInstance()) {
                    return this;
                }
                if (!UuidMatcher.getRawUuid(uuidMatcher).isEmpty()) {
                    if (this.uuid_.isEmpty()) {
                        this.uuid_ = UuidMatcher.getRawUuid(uuidMatcher);
                        this.bitField0_ &= -2;
                    } else {
                        ensureUuidIsMutable();
                        this.uuid_.addAll(UuidMatcher.getRawUuid(uuidMatcher));
                    }
                    onChanged();
                }
                // Unknown fields from the source are kept too.
                mergeUnknownFields(uuidMatcher.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                // Throws NullPointerException for a null registry before any input is read.
                extensionRegistryLite.getClass();
                boolean done = false;
                try {
                    while (!done) {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag != 10) {
                            // Unknown tags are stored as unknown fields. A false result marks an
                            // end-group tag, which ends the loop.
                            if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        } else {
                            // Invalid UTF-8 fails here with InvalidProtocolBufferException, and
                            // nothing is added for that element.
                            String uuid = codedInputStream.readStringRequireUtf8();
                            ensureUuidIsMutable();
                            this.uuid_.add(uuid);
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Gives the caller the stream's own IOException when one was wrapped.
                    throw e.unwrapIOException();
                } finally {
                    // Reports partial progress to a parent builder even when reading fails.
                    onChanged();
                }
                return this;
            }

            /**
             * The first change after adopting a shared or frozen list copies it into a new
             * LazyStringArrayList. Later changes reuse that copy.
             */
            private void ensureUuidIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.uuid_ = new LazyStringArrayList(this.uuid_);
                    this.bitField0_ |= 1;
                }
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.UuidMatcherOrBuilder
            public ProtocolStringList getUuidList() {
                return this.uuid_.getUnmodifiableView();
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.UuidMatcherOrBuilder
            public int getUuidCount() {
                return this.uuid_.size();
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.UuidMatcherOrBuilder
            public String getUuid(int i) {
                return this.uuid_.get(i);
            }

            @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.UuidMatcherOrBuilder
            public ByteString getUuidBytes(int i) {
                return this.uuid_.getByteString(i);
            }

            /**
             * Replaces element i. Null is rejected before the list is copied, and an out-of-range
             * i throws IndexOutOfBoundsException.
             */
            public Builder setUuid(int i, String str) {
                str.getClass();
                ensureUuidIsMutable();
                this.uuid_.set(i, str);
                onChanged();
                return this;
            }

            /**
             * Appends one string. Null is rejected before the list is copied.
             */
            public Builder addUuid(String str) {
                str.getClass();
                ensureUuidIsMutable();
                this.uuid_.add(str);
                onChanged();
                return this;
            }

            /**
             * Appends in iteration order. Null elements are rejected with NullPointerException by
             * AbstractMessageLite.Builder.addAll.
             */
            public Builder addAllUuid(Iterable<String> iterable) {
                ensureUuidIsMutable();
                AbstractMessageLite.Builder.addAll(iterable, this.uuid_);
                onChanged();
                return this;
            }

            /**
             * Returns to the shared empty list. Lists held by already-built matchers are not
             * affected.
             */
            public Builder clearUuid() {
                this.uuid_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                onChanged();
                return this;
            }

            /**
             * Stores the bytes directly after the UTF-8 check, so getUuid decodes them lazily
             * later.
             */
            public Builder addUuidBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                ensureUuidIsMutable();
                this.uuid_.add(byteString);
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }
        }

        /**
         * Shared empty matcher.
         */
        public static UuidMatcher getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Descriptor of this type, taken from BleProductListConfigProtos.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_descriptor;
        }

        /**
         * Used by Ble_product_list's builder to read nested matchers.
         */
        public static Parser<UuidMatcher> parser() {
            return PARSER;
        }

        /**
         * Exposes the stored list as is. mergeFrom uses it to adopt or append a source's strings
         * without converting them.
         */
        public static LazyStringList getRawUuid(UuidMatcher uuidMatcher) {
            return uuidMatcher.uuid_;
        }

        /**
         * buildPartial stores the frozen list through this setter.
         */
        public static void setRawUuid(UuidMatcher uuidMatcher, LazyStringList lazyStringList) {
            uuidMatcher.uuid_ = lazyStringList;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.UuidMatcherOrBuilder
        public ProtocolStringList getUuidList() {
            return this.uuid_;
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.UuidMatcherOrBuilder
        public int getUuidCount() {
            return this.uuid_.size();
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.UuidMatcherOrBuilder
        public String getUuid(int i) {
            return this.uuid_.get(i);
        }

        @Override // com.hihonor.magichome.datastore.bean.BleProductListConfig.UuidMatcherOrBuilder
        public ByteString getUuidBytes(int i) {
            return this.uuid_.getByteString(i);
        }

        @Override
        public Parser<UuidMatcher> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            for (int i = 0; i < this.uuid_.size(); i++) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.uuid_.getRaw(i));
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            // Example: entries "ab" and "cde" have payloads of 1 + 2 and 1 + 3 bytes (length
            // prefix plus text), so dataSize is 7. Adding one tag byte per entry gives 9 in all,
            // before unknown fields.
            int dataSize = 0;
            for (int i3 = 0; i3 < this.uuid_.size(); i3++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(this.uuid_.getRaw(i3));
            }
            // one tag byte per repeated entry
            int serializedSize = dataSize + getUuidList().size() + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UuidMatcher)) {
                return super.equals(obj);
            }
            UuidMatcher uuidMatcher = (UuidMatcher) obj;
            return getUuidList().equals(uuidMatcher.getUuidList()) && getUnknownFields().equals(uuidMatcher.getUnknownFields());
        }

        @Override
        public int hashCode() {
            int memoizedHash = this.memoizedHashCode;
            if (memoizedHash != 0) {
                return memoizedHash;
            }
            int hashCode = 779 + getDescriptor().hashCode();
            if (getUuidCount() > 0) {
                hashCode = (((hashCode * 37) + 1) * 53) + getUuidList().hashCode();
            }
            int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_UuidMatcher_fieldAccessorTable.ensureFieldAccessorsInitialized(UuidMatcher.class, Builder.class);
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new UuidMatcher();
        }
    }

    /**
     * Read-only view shared by UuidMatcher and its Builder.
     */
    public interface UuidMatcherOrBuilder extends MessageOrBuilder {
        String getUuid(int index);

        ByteString getUuidBytes(int index);

        int getUuidCount();

        List<String> getUuidList();
    }

    /**
     * Mutable form of BleProductListConfig. Its product list follows the same two-mode scheme as
     * the entry builder, and bit 0 of bitField0_ marks a private mutable copy of bleProductList_.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BleProductListConfigOrBuilder {
        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // Reflection table for descriptor-based access through this builder.
            return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(BleProductListConfig.class, Builder.class);
        }

        /**
         * Bit 0 set means bleProductList_ is a private ArrayList that this builder may change.
         * When it is clear, the list must be copied before any change.
         */
        private int bitField0_;
        private List<Ble_product_list> bleProductList_;
        /**
         * Null until a nested entry builder is requested. After that, it owns the list and
         * bleProductList_ is null.
         */
        private RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> bleProductListBuilder_;
        private Object description_;
        private long version_;

        public static final Descriptors.Descriptor getDescriptor() {
            return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_descriptor;
        }

        /**
         * Public route to the parent-attached constructor. The tag is ignored.
         */
        public Builder(GeneratedMessageV3.BuilderParent builderParent, ConfigBuilderTag tag) {
            this(builderParent);
        }

        /**
         * Public route to the detached constructor, used by toBuilder. The tag is ignored.
         */
        public Builder(ConfigBuilderTag tag) {
            this();
        }

        /**
         * Starts with version 0, an empty description and the shared empty list, which is equal to
         * the default config.
         */
        private Builder() {
            this.description_ = "";
            this.bleProductList_ = Collections.emptyList();
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.description_ = "";
            this.bleProductList_ = Collections.emptyList();
        }

        @Override
        public Builder clear() {
            super.clear();
            this.version_ = 0;
            this.description_ = "";
            if (this.bleProductListBuilder_ == null) {
                this.bleProductList_ = Collections.emptyList();
            } else {
                this.bleProductList_ = null;
                this.bleProductListBuilder_.clear();
            }
            this.bitField0_ &= -2;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_descriptor;
        }

        @Override
        public BleProductListConfig getDefaultInstanceForType() {
            return BleProductListConfig.getDefaultInstance();
        }

        @Override
        public BleProductListConfig build() {
            BleProductListConfig partial = buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(partial);
        }

        @Override
        public BleProductListConfig buildPartial() {
            BleProductListConfig bleProductListConfig = new BleProductListConfig(this);
            BleProductListConfig.setVersion2(bleProductListConfig, this.version_);
            BleProductListConfig.setRawDescription(bleProductListConfig, this.description_);
            // In plain-list mode, the list is frozen and bit 0 cleared, so the config and this
            // builder share it read-only. In field-builder mode, the field builder builds each
            // nested entry and returns an immutable list.
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                if ((this.bitField0_ & 1) != 0) {
                    this.bleProductList_ = Collections.unmodifiableList(this.bleProductList_);
                    this.bitField0_ &= -2;
                }
                BleProductListConfig.setBleProductList2(bleProductListConfig, this.bleProductList_);
            } else {
                BleProductListConfig.setBleProductList2(bleProductListConfig, repeatedFieldBuilderV3.build());
            }
            // Records that the current state has been built, as the base builder's change tracking
            // expects.
            onBuilt();
            return bleProductListConfig;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public Builder mergeFrom(Message message) {
            // Other message types go through the parent's descriptor-based merge.
            if (message instanceof BleProductListConfig) {
                return mergeFrom((BleProductListConfig) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder mergeFrom(BleProductListConfig bleProductListConfig) {
            // Version and description overwrite only when the source value is not the default.
            // Product entries are appended and never merged entry by entry, so merging the same
            // config twice leaves every entry in the list twice.
            if (bleProductListConfig == BleProductListConfig.getDefaultInstance()) {
                return this;
            }
            // Version 0 counts as unset, so it never overwrites a non-zero version here.
            if (bleProductListConfig.getVersion() != 0) {
                setVersion(bleProductListConfig.getVersion());
            }
            if (!bleProductListConfig.getDescription().isEmpty()) {
                this.description_ = BleProductListConfig.getRawDescription(bleProductListConfig);
                onChanged();
            }
            // Plain-list mode: an empty list adopts the source's unmodifiable list, and otherwise
            // the list is copied once and the source's entries appended.
            if (this.bleProductListBuilder_ == null) {
                if (!BleProductListConfig.getBleProductList2(bleProductListConfig).isEmpty()) {
                    if (this.bleProductList_.isEmpty()) {
                        this.bleProductList_ = BleProductListConfig.getBleProductList2(bleProductListConfig);
                        this.bitField0_ &= -2;
                    } else {
                        ensureBleProductListIsMutable();
                        this.bleProductList_.addAll(BleProductListConfig.getBleProductList2(bleProductListConfig));
                    }
                    onChanged();
                }
            } else if (!BleProductListConfig.getBleProductList2(bleProductListConfig).isEmpty()) {
                if (this.bleProductListBuilder_.isEmpty()) {
                    this.bleProductListBuilder_.dispose();
                    this.bleProductListBuilder_ = null;
                    this.bleProductList_ = BleProductListConfig.getBleProductList2(bleProductListConfig);
                    this.bitField0_ &= -2;
                    this.bleProductListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getBleProductListFieldBuilder() : null;
                } else {
                    this.bleProductListBuilder_.addAllMessages(BleProductListConfig.getBleProductList2(bleProductListConfig));
                }
            }
            // Keeps the source's unknown fields as well.
            mergeUnknownFields(bleProductListConfig.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Throws NullPointerException for a null registry before any input is read.
            extensionRegistryLite.getClass();
            boolean done = false;
            try {
                while (!done) {
                    int readTag = codedInputStream.readTag();
                    if (readTag == 0) {
                        done = true;
                    } else if (readTag == 8) {
                        // readUInt64 reads all 64 bits into the signed long, so values of 2^63 and
                        // above become negative.
                        this.version_ = codedInputStream.readUInt64();
                    } else if (readTag == 18) {
                        // Invalid UTF-8 fails with InvalidProtocolBufferException.
                        this.description_ = codedInputStream.readStringRequireUtf8();
                    } else if (readTag == 26) {
                        // Each tag 26 parses one whole entry through Ble_product_list's parser,
                        // bounded by the entry's length prefix, and appends it.
                        Ble_product_list ble_product_list = codedInputStream.readMessage(Ble_product_list.parser(), extensionRegistryLite);
                        RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
                        if (repeatedFieldBuilderV3 == null) {
                            ensureBleProductListIsMutable();
                            this.bleProductList_.add(ble_product_list);
                        } else {
                            repeatedFieldBuilderV3.addMessage(ble_product_list);
                        }
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Gives the caller the stream's own IOException when one was wrapped.
                throw e.unwrapIOException();
            } finally {
                // Reports partial progress to a parent builder even when reading fails.
                onChanged();
            }
            return this;
        }

        @Override
        public long getVersion() {
            return this.version_;
        }

        /**
         * Any long is accepted. 0 is the default, and it is neither written by writeTo nor copied
         * by mergeFrom.
         */
        public Builder setVersion(long version) {
            this.version_ = version;
            onChanged();
            return this;
        }

        /**
         * Back to 0, which drops field 1 from the output.
         */
        public Builder clearVersion() {
            this.version_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public String getDescription() {
            Object obj = this.description_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.description_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getDescriptionBytes() {
            Object obj = this.description_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.description_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Null is rejected with NullPointerException. An empty String is the same as unset.
         */
        public Builder setDescription(String str) {
            str.getClass();
            this.description_ = str;
            onChanged();
            return this;
        }

        /**
         * Restores the empty default.
         */
        public Builder clearDescription() {
            this.description_ = BleProductListConfig.getDefaultInstance().getDescription();
            onChanged();
            return this;
        }

        /**
         * Rejects invalid UTF-8 with IllegalArgumentException before storing.
         */
        public Builder setDescriptionBytes(ByteString byteString) {
            byteString.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.description_ = byteString;
            onChanged();
            return this;
        }

        /**
         * The first change after adopting a shared or frozen list copies it into a new ArrayList
         * and sets bit 0. It is called only in plain-list mode.
         */
        private void ensureBleProductListIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.bleProductList_ = new ArrayList<>(this.bleProductList_);
                this.bitField0_ |= 1;
            }
        }

        @Override
        public List<Ble_product_list> getBleProductListList() {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            return repeatedFieldBuilderV3 == null ? Collections.unmodifiableList(this.bleProductList_) : repeatedFieldBuilderV3.getMessageList();
        }

        @Override
        public int getBleProductListCount() {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            return repeatedFieldBuilderV3 == null ? this.bleProductList_.size() : repeatedFieldBuilderV3.getCount();
        }

        @Override
        public Ble_product_list getBleProductList(int i) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            return repeatedFieldBuilderV3 == null ? this.bleProductList_.get(i) : repeatedFieldBuilderV3.getMessage(i);
        }

        /**
         * Replaces the entry at index i. In plain-list mode a null entry is rejected before the
         * list is copied.
         */
        public Builder setBleProductList(int i, Ble_product_list blProductList) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                blProductList.getClass();
                ensureBleProductListIsMutable();
                this.bleProductList_.set(i, blProductList);
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(i, blProductList);
            }
            return this;
        }

        /**
         * Builds the given builder now, so later edits to it are not reflected here.
         */
        public Builder setBleProductList(int i, Ble_product_list.Builder builder) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureBleProductListIsMutable();
                this.bleProductList_.set(i, builder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(i, builder.build());
            }
            return this;
        }

        /**
         * Appends a finished entry. In plain-list mode null is rejected before any copy.
         */
        public Builder addBleProductList(Ble_product_list blProductList) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                blProductList.getClass();
                ensureBleProductListIsMutable();
                this.bleProductList_.add(blProductList);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(blProductList);
            }
            return this;
        }

        /**
         * Inserts at index i, shifting later entries. i may equal the count to append.
         */
        public Builder addBleProductList(int i, Ble_product_list blProductList) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                blProductList.getClass();
                ensureBleProductListIsMutable();
                this.bleProductList_.add(i, blProductList);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(i, blProductList);
            }
            return this;
        }

        /**
         * Builds first, then appends the snapshot of the builder.
         */
        public Builder addBleProductList(Ble_product_list.Builder builder) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureBleProductListIsMutable();
                this.bleProductList_.add(builder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builder.build());
            }
            return this;
        }

        /**
         * Builds first, then inserts at index i.
         */
        public Builder addBleProductList(int i, Ble_product_list.Builder builder) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureBleProductListIsMutable();
                this.bleProductList_.add(i, builder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(i, builder.build());
            }
            return this;
        }

        /**
         * Null elements are rejected with NullPointerException by
         * AbstractMessageLite.Builder.addAll.
         */
        public Builder addAllBleProductList(Iterable<? extends Ble_product_list> iterable) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureBleProductListIsMutable();
                AbstractMessageLite.Builder.addAll(iterable, this.bleProductList_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(iterable);
            }
            return this;
        }

        /**
         * In plain-list mode it returns to the shared empty list and clears bit 0. In
         * field-builder mode it empties the field builder and keeps it.
         */
        public Builder clearBleProductList() {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.bleProductList_ = Collections.emptyList();
                this.bitField0_ &= -2;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        /**
         * Removes the entry at index i and shifts later entries down.
         */
        public Builder removeBleProductList(int i) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureBleProductListIsMutable();
                this.bleProductList_.remove(i);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(i);
            }
            return this;
        }

        /**
         * Switches to field-builder mode if needed and returns a live builder for entry i. Its
         * edits appear in the next build.
         */
        public Ble_product_list.Builder getBleProductListBuilder(int i) {
            return (Ble_product_list.Builder) getBleProductListFieldBuilder().getBuilder(i);
        }

        @Override
        public Ble_product_listOrBuilder getBleProductListOrBuilder(int i) {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            return repeatedFieldBuilderV3 == null ? this.bleProductList_.get(i) : repeatedFieldBuilderV3.getMessageOrBuilder(i);
        }

        @Override
        public List<? extends Ble_product_listOrBuilder> getBleProductListOrBuilderList() {
            RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> repeatedFieldBuilderV3 = this.bleProductListBuilder_;
            return repeatedFieldBuilderV3 != null ? repeatedFieldBuilderV3.getMessageOrBuilderList() : Collections.unmodifiableList(this.bleProductList_);
        }

        /**
         * Appends a default entry and returns its builder, switching to field-builder mode.
         */
        public Ble_product_list.Builder addBleProductListBuilder() {
            return (Ble_product_list.Builder) getBleProductListFieldBuilder().addBuilder(Ble_product_list.getDefaultInstance());
        }

        /**
         * Inserts a default entry at index i and returns its builder.
         */
        public Ble_product_list.Builder addBleProductListBuilder(int i) {
            return (Ble_product_list.Builder) getBleProductListFieldBuilder().addBuilder(i, Ble_product_list.getDefaultInstance());
        }

        /**
         * Forces field-builder mode and returns a builder for each entry.
         */
        public List<Ble_product_list.Builder> getBleProductListBuilderList() {
            return getBleProductListFieldBuilder().getBuilderList();
        }

        /**
         * Lazily switches to field-builder mode. It hands over the current list along with the
         * bit-0 flag saying whether the list is already a private copy, and then sets
         * bleProductList_ to null.
         */
        private RepeatedFieldBuilderV3<Ble_product_list, Ble_product_list.Builder, Ble_product_listOrBuilder> getBleProductListFieldBuilder() {
            if (this.bleProductListBuilder_ == null) {
                this.bleProductListBuilder_ = new RepeatedFieldBuilderV3<>(this.bleProductList_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                this.bleProductList_ = null;
            }
            return this.bleProductListBuilder_;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }
    }

    /**
     * Shared empty config, used for identity checks and as the template for new builders.
     */
    public static BleProductListConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Descriptor of the config type, taken from BleProductListConfigProtos.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_descriptor;
    }

    /**
     * Exposes the parser that the static parseFrom methods use.
     */
    public static Parser<BleProductListConfig> parser() {
        return PARSER;
    }

    /**
     * Exposes the stored entry list as is, so mergeFrom can adopt or append it without copying
     * each entry.
     */
    public static List getBleProductList2(BleProductListConfig bleProductListConfig) {
        return bleProductListConfig.bleProductList_;
    }

    /**
     * Exposes the stored description object, String or ByteString, without conversion.
     */
    public static Object getRawDescription(BleProductListConfig bleProductListConfig) {
        return bleProductListConfig.description_;
    }

    /**
     * buildPartial stores the frozen or field-builder-built list through this setter.
     */
    public static void setBleProductList2(BleProductListConfig bleProductListConfig, List list) {
        bleProductListConfig.bleProductList_ = list;
    }

    /**
     * buildPartial stores the description in whichever form the builder held.
     */
    public static void setRawDescription(BleProductListConfig bleProductListConfig, Object obj) {
        bleProductListConfig.description_ = obj;
    }

    /**
     * buildPartial stores the version through this setter.
     */
    public static void setVersion2(BleProductListConfig bleProductListConfig, long version) {
        bleProductListConfig.version_ = version;
    }

    @Override
    public long getVersion() {
        return this.version_;
    }

    @Override
    public String getDescription() {
        Object obj = this.description_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.description_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getDescriptionBytes() {
        Object obj = this.description_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.description_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public List<Ble_product_list> getBleProductListList() {
        return this.bleProductList_;
    }

    @Override
    public List<? extends Ble_product_listOrBuilder> getBleProductListOrBuilderList() {
        return this.bleProductList_;
    }

    @Override
    public int getBleProductListCount() {
        return this.bleProductList_.size();
    }

    @Override
    public Ble_product_list getBleProductList(int i) {
        return this.bleProductList_.get(i);
    }

    @Override
    public Ble_product_listOrBuilder getBleProductListOrBuilder(int i) {
        return this.bleProductList_.get(i);
    }

    @Override
    public Parser<BleProductListConfig> getParserForType() {
        return PARSER;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        long version = this.version_;
        // A negative long stands for a value of 2^63 or more and is written as a 10-byte varint
        // after the tag.
        if (version != 0L) {
            codedOutputStream.writeUInt64(1, version);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.description_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 2, this.description_);
        }
        // Each entry is written with tag 26 and a length prefix taken from that entry's cached
        // size.
        for (int i = 0; i < this.bleProductList_.size(); i++) {
            codedOutputStream.writeMessage(3, this.bleProductList_.get(i));
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        long version = this.version_;
        int computeSize = version != 0L ? CodedOutputStream.computeUInt64Size(1, version) : 0;
        if (!GeneratedMessageV3.isStringEmpty(this.description_)) {
            computeSize += GeneratedMessageV3.computeStringSize(2, this.description_);
        }
        for (int i = 0; i < this.bleProductList_.size(); i++) {
            // Each entry costs 1 tag byte, its length as a varint, and its own getSerializedSize.
            computeSize += CodedOutputStream.computeMessageSize(3, this.bleProductList_.get(i));
        }
        int serializedSize = computeSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BleProductListConfig)) {
            return super.equals(obj);
        }
        BleProductListConfig bleProductListConfig = (BleProductListConfig) obj;
        return getVersion() == bleProductListConfig.getVersion() && getDescription().equals(bleProductListConfig.getDescription()) && getBleProductListList().equals(bleProductListConfig.getBleProductListList()) && getUnknownFields().equals(bleProductListConfig.getUnknownFields());
    }

    @Override
    public int hashCode() {
        int memoizedHash = this.memoizedHashCode;
        if (memoizedHash != 0) {
            return memoizedHash;
        }
        // Starting from a fixed seed plus the descriptor's hash, each field applies hash = (hash *
        // 37 + field number) * 53 + value hash. Internal.hashLong folds the 64-bit version into an
        // int.
        int hashCode = ((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getVersion())) * 37) + 2) * 53) + getDescription().hashCode();
        // The entry list is mixed in only when non-empty, so an empty list leaves the hash
        // unchanged.
        if (getBleProductListCount() > 0) {
            hashCode = (((hashCode * 37) + 3) * 53) + getBleProductListList().hashCode();
        }
        // The final step is hash * 29 + the hash of the unknown fields.
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return BleProductListConfigProtos.internal_static_com_hihonor_magichome_BleProductListConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(BleProductListConfig.class, Builder.class);
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new BleProductListConfig();
    }
}
