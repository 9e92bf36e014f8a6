/*
 * Defines a protobuf message with four optional sub-message fields, Single, Multi, Temp and
 * ChildWatch, at field numbers 1 to 4. Each of those four holds one map from int32 keys to Info.
 * Info carries a devId string, a repeated multiDevId string list and a providerName string.
 * Callers fill the nested Builder classes, and each buildPartial copies builder state into a fresh
 * message through public static setter helpers. Bytes are read back through a static PARSER per
 * type, which drives Builder.mergeFrom over a CodedInputStream. Messages cache their serialized
 * size and hash code on first use, and builders share lists and map fields with built messages
 * under copy-on-write rules, so later builder edits leave an already built message as it was.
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;
import com.hihonor.kitassistant.ChildWatchBuilderTag;
import com.hihonor.kitassistant.ChildWatchTag;
import com.hihonor.kitassistant.InfoBuilderTag;
import com.hihonor.kitassistant.InfoTag;
import com.hihonor.kitassistant.LauncherCardInfoBuilderTag;
import com.hihonor.kitassistant.LauncherCardInfoTag;
import com.hihonor.kitassistant.MultiBuilderTag;
import com.hihonor.kitassistant.MultiTag;
import com.hihonor.kitassistant.SingleBuilderTag;
import com.hihonor.kitassistant.SingleTag;
import com.hihonor.kitassistant.TempBuilderTag;
import com.hihonor.kitassistant.TempTag;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * Top-level message. Each of the four sub-message fields is either null, meaning absent, or a
 * built instance, and hasSingle, hasMulti, hasTemp and hasChildWatch test exactly that null check.
 * The getters substitute the sub-message's default instance for null, so getSingle and the others
 * never return null. Callers must use the has methods to tell an absent field from one that is
 * present but empty.
 */
public final class LauncherCardInfo extends GeneratedMessageV3 implements LauncherCardInfoOrBuilder {
    /**
     * Wire field numbers. Each sub-message is length-delimited on the wire, so its tag is field
     * number times 8 plus 2. That gives 10 for SINGLE (1), 18 for MULTI (2), 26 for TEMP (3) and
     * 34 for CHILDWATCH (4), the values Builder.mergeFrom matches when parsing.
     */
    public static final int CHILDWATCH_FIELD_NUMBER = 4;
    public static final int MULTI_FIELD_NUMBER = 2;
    public static final int SINGLE_FIELD_NUMBER = 1;
    public static final int TEMP_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0;
    /**
     * Sub-message fields, null when absent. Builder.buildPartial writes them through the static
     * setX2 helpers below, right after constructing the instance.
     */
    private ChildWatch childWatch_;
    private Multi multi_;
    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means true and 0 means false. The shown
     * code only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;
    private Single single_;
    private Temp temp_;
    /**
     * Shared empty instance with all four fields null. Getters of the enclosing types return it
     * for absent fields, newBuilder starts from it, and Builder.mergeFrom compares against it by
     * identity to skip a merge that would change nothing.
     */
    private static final LauncherCardInfo DEFAULT_INSTANCE = new LauncherCardInfo();
    /**
     * Parses by filling a fresh Builder and calling buildPartial, so a successful parse skips the
     * initialization check in build. On failure, the partly read message is attached to the thrown
     * InvalidProtocolBufferException through setUnfinishedMessage, so a caller can inspect the
     * fields decoded before the error. Plain IOExceptions and UninitializedMessageExceptions are
     * converted to InvalidProtocolBufferException first, which makes that the single exception
     * type thrown here.
     */
    private static final Parser<LauncherCardInfo> PARSER = new AbstractParser<LauncherCardInfo>() {
        @Override
        public LauncherCardInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder newBuilder = LauncherCardInfo.newBuilder();
            try {
                newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(newBuilder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
            } catch (IOException e3) {
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
            }
            return newBuilder.buildPartial();
        }
    };

    /**
     * Constructor that Builder.buildPartial calls with a null tag. It delegates to the private
     * constructor, which hands the builder to GeneratedMessageV3; the four fields are then set
     * through the setX2 helpers.
     */
    public LauncherCardInfo(GeneratedMessageV3.Builder builder, LauncherCardInfoTag tag) {
        this(builder);
    }

    public static LauncherCardInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_descriptor;
    }

    /**
     * Returns an empty builder. toBuilder on DEFAULT_INSTANCE takes the branch that skips merging.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<LauncherCardInfo> parser() {
        return PARSER;
    }

    private LauncherCardInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starts from an empty builder and merges the argument in, so the builder begins with the
     * argument's present fields and unknown fields. Passing DEFAULT_INSTANCE yields an empty
     * builder, because mergeFrom returns early on it.
     */
    public static Builder newBuilder(LauncherCardInfo launcherCardInfo) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(launcherCardInfo);
    }

    /**
     * Reads a varint length prefix and then that many bytes as one message, so several messages
     * can be read back to back from one stream. It returns null when the stream is already at its
     * end, and parse failures surface as IOException.
     */
    public static LauncherCardInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    /**
     * Parses the buffer's contents as one message. Malformed or truncated input raises
     * InvalidProtocolBufferException, and PARSER attaches the partial message to it.
     */
    public static LauncherCardInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    /**
     * Static field writers that Builder.buildPartial uses to fill a freshly constructed message.
     * The reference is stored as given, so null leaves the field absent. They must run before the
     * instance is measured or hashed, because getSerializedSize and hashCode cache their first
     * result.
     */
    public static void setChildWatch2(LauncherCardInfo launcherCardInfo, ChildWatch childWatch) {
        launcherCardInfo.childWatch_ = childWatch;
    }

    public static void setMulti2(LauncherCardInfo launcherCardInfo, Multi multi) {
        launcherCardInfo.multi_ = multi;
    }

    public static void setSingle2(LauncherCardInfo launcherCardInfo, Single single) {
        launcherCardInfo.single_ = single;
    }

    public static void setTemp2(LauncherCardInfo launcherCardInfo, Temp temp) {
        launcherCardInfo.temp_ = temp;
    }

    /**
     * Compares field by field in number order. The presence of each sub-message must match,
     * present sub-messages must be equal, and the unknown fields must be equal. Example: a message
     * holding an explicitly set empty Single differs from one with Single absent, because
     * hasSingle differs, even though getSingle returns equal empty values for both. Arguments of
     * another type go to the superclass comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LauncherCardInfo)) {
            return super.equals(obj);
        }
        LauncherCardInfo launcherCardInfo = (LauncherCardInfo) obj;
        if (hasSingle() != launcherCardInfo.hasSingle()) {
            return false;
        }
        // Each condition here folds two checks: a value mismatch in the previous present field, or
        // a presence mismatch in the next field. Either one returns false.
        if ((hasSingle() && !getSingle().equals(launcherCardInfo.getSingle())) || hasMulti() != launcherCardInfo.hasMulti()) {
            return false;
        }
        if ((hasMulti() && !getMulti().equals(launcherCardInfo.getMulti())) || hasTemp() != launcherCardInfo.hasTemp()) {
            return false;
        }
        // Reached once Single and Multi match. The result is true only when Temp matches,
        // ChildWatch presence and value match, and the unknown field sets are equal.
        if ((!hasTemp() || getTemp().equals(launcherCardInfo.getTemp())) && hasChildWatch() == launcherCardInfo.hasChildWatch()) {
            return (!hasChildWatch() || getChildWatch().equals(launcherCardInfo.getChildWatch())) && getUnknownFields().equals(launcherCardInfo.getUnknownFields());
        }
        return false;
    }

    /**
     * Falls back to the ChildWatch default instance when absent. The OrBuilder form below returns
     * the same object, since a built message has no nested builder to expose.
     */
    @Override
    public ChildWatch getChildWatch() {
        ChildWatch childWatch = this.childWatch_;
        return childWatch == null ? ChildWatch.getDefaultInstance() : childWatch;
    }

    @Override
    public ChildWatchOrBuilder getChildWatchOrBuilder() {
        return getChildWatch();
    }

    @Override
    public LauncherCardInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Multi getMulti() {
        Multi multi = this.multi_;
        return multi == null ? Multi.getDefaultInstance() : multi;
    }

    @Override
    public MultiOrBuilder getMultiOrBuilder() {
        return getMulti();
    }

    @Override
    public Parser<LauncherCardInfo> getParserForType() {
        return PARSER;
    }

    /**
     * Sums the encoded size of each present field, tag and length prefix included, plus the
     * unknown fields, and caches the total in memoizedSize, which GeneratedMessageV3 starts at -1.
     * Later calls reuse the cached value, so the fields must not change after the first call.
     * Example: with only Single set and Single's body taking 5 bytes, field 1 adds 1 tag byte, 1
     * length byte and 5 body bytes, which is 7 in all.
     */
    @Override
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if (this.single_ != null) {
            i2 = 0 + CodedOutputStream.computeMessageSize(1, getSingle());
        }
        if (this.multi_ != null) {
            i2 += CodedOutputStream.computeMessageSize(2, getMulti());
        }
        if (this.temp_ != null) {
            i2 += CodedOutputStream.computeMessageSize(3, getTemp());
        }
        if (this.childWatch_ != null) {
            i2 += CodedOutputStream.computeMessageSize(4, getChildWatch());
        }
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public Single getSingle() {
        Single single = this.single_;
        return single == null ? Single.getDefaultInstance() : single;
    }

    @Override
    public SingleOrBuilder getSingleOrBuilder() {
        return getSingle();
    }

    @Override
    public Temp getTemp() {
        Temp temp = this.temp_;
        return temp == null ? Temp.getDefaultInstance() : temp;
    }

    @Override
    public TempOrBuilder getTempOrBuilder() {
        return getTemp();
    }

    /**
     * Fields read from the wire whose tags the parser did not match. They are kept, compared in
     * equals, mixed into hashCode and written back out after the known fields.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public boolean hasChildWatch() {
        return this.childWatch_ != null;
    }

    @Override
    public boolean hasMulti() {
        return this.multi_ != null;
    }

    @Override
    public boolean hasSingle() {
        return this.single_ != null;
    }

    @Override
    public boolean hasTemp() {
        return this.temp_ != null;
    }

    /**
     * Starts from the descriptor hash plus 779, then mixes each present field as (h * 37 +
     * fieldNumber) * 53 + fieldHash in field order, and finishes with h * 29 + unknownFieldsHash.
     * All arithmetic wraps as int. The result is cached in memoizedHashCode, where 0 means not
     * computed, so a result that happens to be 0 is recomputed on each call. Example: with only
     * Temp present and seed s, the result is ((s * 37 + 3) * 53 + tempHash) * 29 + unknownHash.
     */
    @Override
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = getDescriptor().hashCode() + 779;
        if (hasSingle()) {
            hashCode = (((hashCode * 37) + 1) * 53) + getSingle().hashCode();
        }
        if (hasMulti()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getMulti().hashCode();
        }
        if (hasTemp()) {
            hashCode = (((hashCode * 37) + 3) * 53) + getTemp().hashCode();
        }
        if (hasChildWatch()) {
            hashCode = (((hashCode * 37) + 4) * 53) + getChildWatch().hashCode();
        }
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    /**
     * Binds descriptor-based reflection, such as getField and setField in GeneratedMessageV3, to
     * this class and its Builder. ensureFieldAccessorsInitialized fills the shared table from
     * LauncherCardInfoProtos on first use.
     */
    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(LauncherCardInfo.class, Builder.class);
    }

    /**
     * No field here is required. The first call stores 1 and returns true, and the shown code
     * stores no 0, so later calls take the cached true branch.
     */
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

    /**
     * Returns a new empty instance that is a separate object from DEFAULT_INSTANCE. The identity
     * check in Builder.mergeFrom therefore does not treat it as the default; merging it runs
     * through the field checks and changes nothing.
     */
    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new LauncherCardInfo();
    }

    /**
     * Writes present fields in ascending field-number order and then the unknown fields, matching
     * the sum in getSerializedSize. CodedOutputStream.writeMessage asks each sub-message for its
     * own serialized size to emit the length prefix before the body.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.single_ != null) {
            codedOutputStream.writeMessage(1, getSingle());
        }
        if (this.multi_ != null) {
            codedOutputStream.writeMessage(2, getMulti());
        }
        if (this.temp_ != null) {
            codedOutputStream.writeMessage(3, getTemp());
        }
        if (this.childWatch_ != null) {
            codedOutputStream.writeMessage(4, getChildWatch());
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance, and leaves all four fields null.
     */
    private LauncherCardInfo() {
    }

    /**
     * Creates a builder attached to a parent builder, so edits made through it notify the parent
     * via onChanged. The null argument selects the tag-taking constructor overload.
     */
    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent, null);
    }

    public static LauncherCardInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static LauncherCardInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    /**
     * DEFAULT_INSTANCE gets a fresh builder with no merge, since there is nothing to copy. Any
     * other instance is merged into a fresh builder, which takes over its sub-message objects by
     * reference rather than cloning them.
     */
    @Override
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder((LauncherCardInfoBuilderTag) null);
        }
        return new Builder((LauncherCardInfoBuilderTag) null).mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Same as the one-argument form, with the registry passed down to Builder.mergeFrom. That
     * method calls getClass() on it, so a null registry fails with NullPointerException before any
     * byte is read.
     */
    public static LauncherCardInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static LauncherCardInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    /**
     * Parses the whole array as one message. Truncated or malformed bytes raise
     * InvalidProtocolBufferException, with the partial message attached by PARSER.
     */
    public static LauncherCardInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static LauncherCardInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    /**
     * Reads the stream as one message. parseWithIOException unwraps an
     * InvalidProtocolBufferException that merely wraps an I/O failure, so read errors surface as
     * the original IOException.
     */
    public static LauncherCardInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static LauncherCardInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static LauncherCardInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static LauncherCardInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    /**
     * Mutable companion of LauncherCardInfo. Each sub-message field is held in one of two forms: a
     * plain message reference such as single_, or, once a nested builder has been requested, a
     * SingleFieldBuilderV3 such as singleBuilder_. After the wrapper exists, the plain reference
     * is null. Reads, sets, merges and buildPartial therefore check the wrapper first and fall
     * back to the plain reference.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LauncherCardInfoOrBuilder {
        /**
         * Wrappers that let a nested builder be edited in place. Each stays null until its
         * getXFieldBuilder method runs, which happens through getXBuilder or while parsing that
         * field.
         */
        private SingleFieldBuilderV3<ChildWatch, ChildWatch.Builder, ChildWatchOrBuilder> childWatchBuilder_;
        private ChildWatch childWatch_;
        private SingleFieldBuilderV3<Multi, Multi.Builder, MultiOrBuilder> multiBuilder_;
        private Multi multi_;
        private SingleFieldBuilderV3<Single, Single.Builder, SingleOrBuilder> singleBuilder_;
        private Single single_;
        private SingleFieldBuilderV3<Temp, Temp.Builder, TempOrBuilder> tempBuilder_;
        private Temp temp_;

        /**
         * Builder tied to a parent builder. newBuilderForType passes null for the tag, and the
         * call goes on to the private parent constructor.
         */
        public Builder(GeneratedMessageV3.BuilderParent builderParent, LauncherCardInfoBuilderTag tag) {
            this(builderParent);
        }

        /**
         * Standalone builder that toBuilder creates with a null tag.
         */
        public Builder(LauncherCardInfoBuilderTag tag) {
            this();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_descriptor;
        }

        /**
         * Switches field 4 to wrapper form on first call. The current value, or the default
         * instance when the field is absent, seeds the SingleFieldBuilderV3 together with this
         * builder's parent link and clean flag. The plain reference is then nulled so the value
         * lives in one place. Later calls return the same wrapper.
         */
        private SingleFieldBuilderV3<ChildWatch, ChildWatch.Builder, ChildWatchOrBuilder> getChildWatchFieldBuilder() {
            if (this.childWatchBuilder_ == null) {
                this.childWatchBuilder_ = new SingleFieldBuilderV3<>(getChildWatch(), getParentForChildren(), isClean());
                this.childWatch_ = null;
            }
            return this.childWatchBuilder_;
        }

        /**
         * Same switch for field 2. Once it is done, hasMulti reports true even when the seed was
         * the default instance, because hasMulti also checks multiBuilder_.
         */
        private SingleFieldBuilderV3<Multi, Multi.Builder, MultiOrBuilder> getMultiFieldBuilder() {
            if (this.multiBuilder_ == null) {
                this.multiBuilder_ = new SingleFieldBuilderV3<>(getMulti(), getParentForChildren(), isClean());
                this.multi_ = null;
            }
            return this.multiBuilder_;
        }

        /**
         * Field 1 variant. Parsing calls it for tag 10, so a parsed Single is edited through
         * singleBuilder_, and a second occurrence of field 1 in the input merges into the first
         * instead of replacing it.
         */
        private SingleFieldBuilderV3<Single, Single.Builder, SingleOrBuilder> getSingleFieldBuilder() {
            if (this.singleBuilder_ == null) {
                this.singleBuilder_ = new SingleFieldBuilderV3<>(getSingle(), getParentForChildren(), isClean());
                this.single_ = null;
            }
            return this.singleBuilder_;
        }

        /**
         * Field 3 variant. isClean() passes this builder's clean state to the wrapper, which uses
         * it to decide when nested edits must be reported up through getParentForChildren.
         */
        private SingleFieldBuilderV3<Temp, Temp.Builder, TempOrBuilder> getTempFieldBuilder() {
            if (this.tempBuilder_ == null) {
                this.tempBuilder_ = new SingleFieldBuilderV3<>(getTemp(), getParentForChildren(), isClean());
                this.temp_ = null;
            }
            return this.tempBuilder_;
        }

        /**
         * Reads the current value without forcing wrapper form. It asks the wrapper for its
         * message when a wrapper exists, and otherwise reads the plain reference, with the default
         * instance standing in for null.
         */
        @Override
        public ChildWatch getChildWatch() {
            SingleFieldBuilderV3<ChildWatch, ChildWatch.Builder, ChildWatchOrBuilder> singleFieldBuilderV3 = this.childWatchBuilder_;
            if (singleFieldBuilderV3 == null) {
                ChildWatch childWatch = this.childWatch_;
                return childWatch == null ? ChildWatch.getDefaultInstance() : childWatch;
            }
            return singleFieldBuilderV3.getMessage();
        }

        @Override
        public Multi getMulti() {
            SingleFieldBuilderV3<Multi, Multi.Builder, MultiOrBuilder> singleFieldBuilderV3 = this.multiBuilder_;
            if (singleFieldBuilderV3 == null) {
                Multi multi = this.multi_;
                return multi == null ? Multi.getDefaultInstance() : multi;
            }
            return singleFieldBuilderV3.getMessage();
        }

        @Override
        public Single getSingle() {
            SingleFieldBuilderV3<Single, Single.Builder, SingleOrBuilder> singleFieldBuilderV3 = this.singleBuilder_;
            if (singleFieldBuilderV3 == null) {
                Single single = this.single_;
                return single == null ? Single.getDefaultInstance() : single;
            }
            return singleFieldBuilderV3.getMessage();
        }

        @Override
        public Temp getTemp() {
            SingleFieldBuilderV3<Temp, Temp.Builder, TempOrBuilder> singleFieldBuilderV3 = this.tempBuilder_;
            if (singleFieldBuilderV3 == null) {
                Temp temp = this.temp_;
                return temp == null ? Temp.getDefaultInstance() : temp;
            }
            return singleFieldBuilderV3.getMessage();
        }

        /**
         * Replaces field 4 as a whole. In plain form, a null argument fails at getClass() with
         * NullPointerException before anything changes; otherwise the reference is stored and
         * onChanged tells any parent builder. In wrapper form, the wrapper takes the new message.
         */
        public Builder setChildWatch(ChildWatch childWatch) {
            SingleFieldBuilderV3<ChildWatch, ChildWatch.Builder, ChildWatchOrBuilder> singleFieldBuilderV3 = this.childWatchBuilder_;
            if (singleFieldBuilderV3 == null) {
                childWatch.getClass();
                this.childWatch_ = childWatch;
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(childWatch);
            }
            return this;
        }

        public Builder setMulti(Multi multi) {
            SingleFieldBuilderV3<Multi, Multi.Builder, MultiOrBuilder> singleFieldBuilderV3 = this.multiBuilder_;
            if (singleFieldBuilderV3 == null) {
                multi.getClass();
                this.multi_ = multi;
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(multi);
            }
            return this;
        }

        /**
         * Field 1 counterpart of setChildWatch. The Single is stored by reference, so it is not
         * copied, and a later merge into this field builds a new Single instead of changing the
         * stored one.
         */
        public Builder setSingle(Single single) {
            SingleFieldBuilderV3<Single, Single.Builder, SingleOrBuilder> singleFieldBuilderV3 = this.singleBuilder_;
            if (singleFieldBuilderV3 == null) {
                single.getClass();
                this.single_ = single;
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(single);
            }
            return this;
        }

        public Builder setTemp(Temp temp) {
            SingleFieldBuilderV3<Temp, Temp.Builder, TempOrBuilder> singleFieldBuilderV3 = this.tempBuilder_;
            if (singleFieldBuilderV3 == null) {
                temp.getClass();
                this.temp_ = temp;
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(temp);
            }
            return this;
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        /**
         * Returns a nested builder for field 4, switching to wrapper form first. Later edits made
         * through it flow back into this builder. hasChildWatch becomes true even if nothing is
         * ever set on the nested builder. onChanged runs before the switch so a parent builder
         * learns of the change.
         */
        public ChildWatch.Builder getChildWatchBuilder() {
            onChanged();
            return getChildWatchFieldBuilder().getBuilder();
        }

        /**
         * Read-only access that avoids building. An existing wrapper returns its live nested
         * builder or its message; with no wrapper, this falls back the same way getChildWatch
         * does.
         */
        @Override
        public ChildWatchOrBuilder getChildWatchOrBuilder() {
            SingleFieldBuilderV3<ChildWatch, ChildWatch.Builder, ChildWatchOrBuilder> singleFieldBuilderV3 = this.childWatchBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            ChildWatch childWatch = this.childWatch_;
            return childWatch == null ? ChildWatch.getDefaultInstance() : childWatch;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_descriptor;
        }

        public Multi.Builder getMultiBuilder() {
            onChanged();
            return getMultiFieldBuilder().getBuilder();
        }

        @Override
        public MultiOrBuilder getMultiOrBuilder() {
            SingleFieldBuilderV3<Multi, Multi.Builder, MultiOrBuilder> singleFieldBuilderV3 = this.multiBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            Multi multi = this.multi_;
            return multi == null ? Multi.getDefaultInstance() : multi;
        }

        public Single.Builder getSingleBuilder() {
            onChanged();
            return getSingleFieldBuilder().getBuilder();
        }

        @Override
        public SingleOrBuilder getSingleOrBuilder() {
            SingleFieldBuilderV3<Single, Single.Builder, SingleOrBuilder> singleFieldBuilderV3 = this.singleBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            Single single = this.single_;
            return single == null ? Single.getDefaultInstance() : single;
        }

        public Temp.Builder getTempBuilder() {
            onChanged();
            return getTempFieldBuilder().getBuilder();
        }

        @Override
        public TempOrBuilder getTempOrBuilder() {
            SingleFieldBuilderV3<Temp, Temp.Builder, TempOrBuilder> singleFieldBuilderV3 = this.tempBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            Temp temp = this.temp_;
            return temp == null ? Temp.getDefaultInstance() : temp;
        }

        /**
         * Present when either form holds something. A wrapper counts as present even when seeded
         * from the default instance, so merely calling getChildWatchBuilder marks the field as
         * set.
         */
        @Override
        public boolean hasChildWatch() {
            return (this.childWatchBuilder_ == null && this.childWatch_ == null) ? false : true;
        }

        @Override
        public boolean hasMulti() {
            return (this.multiBuilder_ == null && this.multi_ == null) ? false : true;
        }

        @Override
        public boolean hasSingle() {
            return (this.singleBuilder_ == null && this.single_ == null) ? false : true;
        }

        @Override
        public boolean hasTemp() {
            return (this.tempBuilder_ == null && this.temp_ == null) ? false : true;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(LauncherCardInfo.class, Builder.class);
        }

        /**
         * There are no required fields, so this returns true and build never rejects this
         * builder's state.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Merges instead of replacing. If a plain value already exists, a new ChildWatch is built
         * from the old one with the argument merged on top, so the argument's map entries replace
         * equal keys and other keys are kept. If no value exists, the argument is stored as is.
         * Example: old {1: A, 3: C} merged with {1: B, 2: D} gives {1: B, 2: D, 3: C}. In wrapper
         * form, the wrapper merges into its nested builder.
         */
        public Builder mergeChildWatch(ChildWatch childWatch) {
            SingleFieldBuilderV3<ChildWatch, ChildWatch.Builder, ChildWatchOrBuilder> singleFieldBuilderV3 = this.childWatchBuilder_;
            if (singleFieldBuilderV3 == null) {
                ChildWatch childWatch2 = this.childWatch_;
                if (childWatch2 != null) {
                    this.childWatch_ = ChildWatch.newBuilder(childWatch2).mergeFrom(childWatch).buildPartial();
                } else {
                    this.childWatch_ = childWatch;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(childWatch);
            }
            return this;
        }

        /**
         * Field 2 merge. The merged Multi is made with buildPartial, so no initialization check
         * runs on it, and onChanged fires in plain form.
         */
        public Builder mergeMulti(Multi multi) {
            SingleFieldBuilderV3<Multi, Multi.Builder, MultiOrBuilder> singleFieldBuilderV3 = this.multiBuilder_;
            if (singleFieldBuilderV3 == null) {
                Multi multi2 = this.multi_;
                if (multi2 != null) {
                    this.multi_ = Multi.newBuilder(multi2).mergeFrom(multi).buildPartial();
                } else {
                    this.multi_ = multi;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(multi);
            }
            return this;
        }

        public Builder mergeSingle(Single single) {
            SingleFieldBuilderV3<Single, Single.Builder, SingleOrBuilder> singleFieldBuilderV3 = this.singleBuilder_;
            if (singleFieldBuilderV3 == null) {
                Single single2 = this.single_;
                if (single2 != null) {
                    this.single_ = Single.newBuilder(single2).mergeFrom(single).buildPartial();
                } else {
                    this.single_ = single;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(single);
            }
            return this;
        }

        public Builder mergeTemp(Temp temp) {
            SingleFieldBuilderV3<Temp, Temp.Builder, TempOrBuilder> singleFieldBuilderV3 = this.tempBuilder_;
            if (singleFieldBuilderV3 == null) {
                Temp temp2 = this.temp_;
                if (temp2 != null) {
                    this.temp_ = Temp.newBuilder(temp2).mergeFrom(temp).buildPartial();
                } else {
                    this.temp_ = temp;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(temp);
            }
            return this;
        }

        /**
         * Makes field 4 absent by dropping both the plain reference and any wrapper. A nested
         * builder obtained earlier from getChildWatchBuilder is left detached, and later edits to
         * it do not show up in this builder's value.
         */
        public Builder clearChildWatch() {
            if (this.childWatchBuilder_ == null) {
                this.childWatch_ = null;
                onChanged();
            } else {
                this.childWatch_ = null;
                this.childWatchBuilder_ = null;
            }
            return this;
        }

        public Builder clearMulti() {
            if (this.multiBuilder_ == null) {
                this.multi_ = null;
                onChanged();
            } else {
                this.multi_ = null;
                this.multiBuilder_ = null;
            }
            return this;
        }

        public Builder clearSingle() {
            if (this.singleBuilder_ == null) {
                this.single_ = null;
                onChanged();
            } else {
                this.single_ = null;
                this.singleBuilder_ = null;
            }
            return this;
        }

        public Builder clearTemp() {
            if (this.tempBuilder_ == null) {
                this.temp_ = null;
                onChanged();
            } else {
                this.temp_ = null;
                this.tempBuilder_ = null;
            }
            return this;
        }

        private Builder() {
        }

        /**
         * Resets to the empty state. super.clear empties the unknown fields, then each of the four
         * fields drops both its plain reference and its wrapper, so all four has methods return
         * false afterwards.
         */
        @Override
        public Builder clear() {
            super.clear();
            if (this.singleBuilder_ == null) {
                this.single_ = null;
            } else {
                this.single_ = null;
                this.singleBuilder_ = null;
            }
            if (this.multiBuilder_ == null) {
                this.multi_ = null;
            } else {
                this.multi_ = null;
                this.multiBuilder_ = null;
            }
            if (this.tempBuilder_ == null) {
                this.temp_ = null;
            } else {
                this.temp_ = null;
                this.tempBuilder_ = null;
            }
            if (this.childWatchBuilder_ == null) {
                this.childWatch_ = null;
            } else {
                this.childWatch_ = null;
                this.childWatchBuilder_ = null;
            }
            return this;
        }

        /**
         * These overrides, like addRepeatedField, setField and setRepeatedField further down,
         * narrow the return type to this Builder for chaining and defer to
         * GeneratedMessageV3.Builder.
         */
        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * Uses the typed path for LauncherCardInfo arguments. Other message types go through the
         * descriptor-based merge in the superclass, which expects a message of the same
         * descriptor.
         */
        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof LauncherCardInfo) {
                return mergeFrom((LauncherCardInfo) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Calls build() on the given builder and stores the result, so later edits to that builder
         * do not affect this one. A null builder fails at build() with NullPointerException.
         */
        public Builder setChildWatch(ChildWatch.Builder builder) {
            SingleFieldBuilderV3<ChildWatch, ChildWatch.Builder, ChildWatchOrBuilder> singleFieldBuilderV3 = this.childWatchBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.childWatch_ = builder.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            return this;
        }

        public Builder setMulti(Multi.Builder builder) {
            SingleFieldBuilderV3<Multi, Multi.Builder, MultiOrBuilder> singleFieldBuilderV3 = this.multiBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.multi_ = builder.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            return this;
        }

        public Builder setSingle(Single.Builder builder) {
            SingleFieldBuilderV3<Single, Single.Builder, SingleOrBuilder> singleFieldBuilderV3 = this.singleBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.single_ = builder.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            return this;
        }

        public Builder setTemp(Temp.Builder builder) {
            SingleFieldBuilderV3<Temp, Temp.Builder, TempOrBuilder> singleFieldBuilderV3 = this.tempBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.temp_ = builder.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            return this;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        /**
         * Calls buildPartial and then checks isInitialized. The message reports itself initialized
         * on first check, so build returns the same object buildPartial made.
         */
        @Override
        public LauncherCardInfo build() {
            LauncherCardInfo buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * Creates the message through the tag constructor and copies each field in number order. A
         * plain reference is copied as is, so null stays absent; a wrapper contributes its built
         * message. onBuilt then marks this builder clean, so its next change notifies a parent
         * again. The builder stays usable afterwards and keeps its wrappers.
         */
        @Override
        public LauncherCardInfo buildPartial() {
            LauncherCardInfo launcherCardInfo = new LauncherCardInfo(this, null);
            SingleFieldBuilderV3<Single, Single.Builder, SingleOrBuilder> singleFieldBuilder = this.singleBuilder_;
            if (singleFieldBuilder == null) {
                LauncherCardInfo.setSingle2(launcherCardInfo, this.single_);
            } else {
                LauncherCardInfo.setSingle2(launcherCardInfo, singleFieldBuilder.build());
            }
            SingleFieldBuilderV3<Multi, Multi.Builder, MultiOrBuilder> multiFieldBuilder = this.multiBuilder_;
            if (multiFieldBuilder == null) {
                LauncherCardInfo.setMulti2(launcherCardInfo, this.multi_);
            } else {
                LauncherCardInfo.setMulti2(launcherCardInfo, multiFieldBuilder.build());
            }
            SingleFieldBuilderV3<Temp, Temp.Builder, TempOrBuilder> tempFieldBuilder = this.tempBuilder_;
            if (tempFieldBuilder == null) {
                LauncherCardInfo.setTemp2(launcherCardInfo, this.temp_);
            } else {
                LauncherCardInfo.setTemp2(launcherCardInfo, tempFieldBuilder.build());
            }
            SingleFieldBuilderV3<ChildWatch, ChildWatch.Builder, ChildWatchOrBuilder> childWatchFieldBuilder = this.childWatchBuilder_;
            if (childWatchFieldBuilder == null) {
                LauncherCardInfo.setChildWatch2(launcherCardInfo, this.childWatch_);
            } else {
                LauncherCardInfo.setChildWatch2(launcherCardInfo, childWatchFieldBuilder.build());
            }
            onBuilt();
            return launcherCardInfo;
        }

        @Override
        public LauncherCardInfo getDefaultInstanceForType() {
            return LauncherCardInfo.getDefaultInstance();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        /**
         * Reads tags until the input ends, when readTag returns 0, or until parseUnknownField
         * returns false. Tags 10, 18, 26 and 34 are fields 1 to 4 as length-delimited values; each
         * is read into the matching nested builder, so repeated occurrences merge. A null registry
         * fails at once at getClass().
         */
        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            extensionRegistryLite.getClass();
            boolean z = false;
            while (!z) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                codedInputStream.readMessage(getSingleFieldBuilder().getBuilder(), extensionRegistryLite);
                                continue;
                            }
                            if (readTag == 18) {
                                codedInputStream.readMessage(getMultiFieldBuilder().getBuilder(), extensionRegistryLite);
                                continue;
                            }
                            if (readTag == 26) {
                                codedInputStream.readMessage(getTempFieldBuilder().getBuilder(), extensionRegistryLite);
                                continue;
                            }
                            if (readTag == 34) {
                                codedInputStream.readMessage(getChildWatchFieldBuilder().getBuilder(), extensionRegistryLite);
                                continue;
                            }
                            // Tags not matched above are stored in the unknown field set, and
                            // parsing continues. This includes a known field number arriving with
                            // an unexpected wire type, since its tag then differs from the matched
                            // value.
                            if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                continue;
                            }
                        }
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        // An InvalidProtocolBufferException that only wraps an I/O failure is
                        // unwrapped, so the caller sees the original IOException.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Fields read before the failure stay in this builder. onChanged reports them
                    // to any parent before rethrowing, and PARSER builds them into the partial
                    // message it attaches to the exception.
                    onChanged();
                    throw e;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * Merges field by field. Present sub-messages are merged into existing ones through
         * mergeSingle and the like, absent ones leave this builder untouched, and unknown fields
         * are merged in. The identity check returns early without calling onChanged. Example: a
         * builder holding Temp {5: X}, merged with a message holding Temp {5: Y} and Single {1:
         * Z}, ends with Temp {5: Y} and Single {1: Z}.
         */
        public Builder mergeFrom(LauncherCardInfo launcherCardInfo) {
            if (launcherCardInfo == LauncherCardInfo.getDefaultInstance()) {
                return this;
            }
            if (launcherCardInfo.hasSingle()) {
                mergeSingle(launcherCardInfo.getSingle());
            }
            if (launcherCardInfo.hasMulti()) {
                mergeMulti(launcherCardInfo.getMulti());
            }
            if (launcherCardInfo.hasTemp()) {
                mergeTemp(launcherCardInfo.getTemp());
            }
            if (launcherCardInfo.hasChildWatch()) {
                mergeChildWatch(launcherCardInfo.getChildWatch());
            }
            mergeUnknownFields(launcherCardInfo.getUnknownFields());
            onChanged();
            return this;
        }
    }

    /**
     * Message with three fields: devId string (1), multiDevId repeated strings (2) and
     * providerName string (3). The singular strings follow proto3 rules: an empty string is the
     * unset value, is not written, and does not override a value during merge.
     */
    public static final class Info extends GeneratedMessageV3 implements InfoOrBuilder {
        public static final int DEVID_FIELD_NUMBER = 1;
        public static final int MULTIDEVID_FIELD_NUMBER = 2;
        public static final int PROVIDERNAME_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        /**
         * Holds either a String or a UTF-8 ByteString. getDevId and getDevIdBytes convert on
         * demand and store the converted form back into the field. volatile makes that swapped
         * reference visible to other threads reading the same message.
         */
        private volatile Object devId_;
        private byte memoizedIsInitialized = -1;
        /**
         * Repeated field 2. After buildPartial it holds the builder's unmodifiable view, or the
         * shared empty list when nothing was added.
         */
        private LazyStringList multiDevId_;
        private volatile Object providerName_;
        private static final Info DEFAULT_INSTANCE = new Info();
        /**
         * Same scheme as the outer PARSER. It fills a Builder and calls buildPartial, and attaches
         * the partial Info to any thrown parse error.
         */
        private static final Parser<Info> PARSER = new AbstractParser<Info>() {
            @Override
            public Info parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = Info.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                }
                return newBuilder.buildPartial();
            }
        };

        /**
         * In bitField0_, bit value 1 records whether multiDevId_ is a mutable copy owned by this
         * builder. While the bit is clear, the list may be the shared empty list or one also held
         * by a built Info.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements InfoOrBuilder {
            private int bitField0_;
            private Object devId_ = "";
            /**
             * Starts as the shared empty list, so the first add must copy it through
             * ensureMultiDevIdIsMutable.
             */
            private LazyStringList multiDevId_ = LazyStringArrayList.EMPTY;
            private Object providerName_ = "";

            public Builder(GeneratedMessageV3.BuilderParent builderParent, InfoBuilderTag tag) {
                this(builderParent);
            }

            public Builder(InfoBuilderTag tag) {
                this();
            }

            private Builder() {
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Info_descriptor;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Info_descriptor;
            }

            /**
             * Copy-on-write step. When bit 1 is clear, it replaces the list with a new
             * LazyStringArrayList copy and sets the bit, so a mutation never touches a list shared
             * with a built Info or the shared empty list. Example: after buildPartial clears the
             * bit, the next addMultiDevId copies the two existing entries into a new list before
             * appending the third.
             */
            private void ensureMultiDevIdIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.multiDevId_ = new LazyStringArrayList(this.multiDevId_);
                    this.bitField0_ |= 1;
                }
            }

            /**
             * Returns the String form. A stored ByteString is decoded as UTF-8 and the String is
             * cached in the field, so later calls skip decoding.
             */
            @Override
            public String getDevId() {
                Object obj = this.devId_;
                if (!(obj instanceof String)) {
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    this.devId_ = stringUtf8;
                    return stringUtf8;
                }
                return (String) obj;
            }

            /**
             * Returns the UTF-8 ByteString form. When the field holds a String, it is encoded and
             * the bytes are cached, so later byte reads and writes use them directly.
             */
            @Override
            public ByteString getDevIdBytes() {
                Object obj = this.devId_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    this.devId_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            /**
             * The index must be in the range 0 to getMultiDevIdCount() minus 1; the list's own
             * bounds check rejects other values.
             */
            @Override
            public String getMultiDevId(int i) {
                return this.multiDevId_.get(i);
            }

            @Override
            public ByteString getMultiDevIdBytes(int i) {
                return this.multiDevId_.getByteString(i);
            }

            @Override
            public int getMultiDevIdCount() {
                return this.multiDevId_.size();
            }

            /**
             * Returns a read-only view over the current list object. A later copy made by
             * ensureMultiDevIdIsMutable replaces that object, and a view taken earlier keeps
             * showing the old contents.
             */
            @Override
            public ProtocolStringList getMultiDevIdList() {
                return this.multiDevId_.getUnmodifiableView();
            }

            @Override
            public String getProviderName() {
                Object obj = this.providerName_;
                if (!(obj instanceof String)) {
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    this.providerName_ = stringUtf8;
                    return stringUtf8;
                }
                return (String) obj;
            }

            @Override
            public ByteString getProviderNameBytes() {
                Object obj = this.providerName_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    this.providerName_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Info_fieldAccessorTable.ensureFieldAccessorsInitialized(Info.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * A null value fails at getClass() before the field changes. The String is stored as
             * is, and its UTF-8 form is computed only when bytes are requested or written.
             */
            public Builder setDevId(String str) {
                str.getClass();
                this.devId_ = str;
                onChanged();
                return this;
            }

            /**
             * Rejects bytes that are not valid UTF-8 with IllegalArgumentException through
             * checkDevIdUtf8 before storing, so a value set here decodes cleanly in getDevId.
             */
            public Builder setDevIdBytes(ByteString byteString) {
                byteString.getClass();
                Info.checkDevIdUtf8(byteString);
                this.devId_ = byteString;
                onChanged();
                return this;
            }

            /**
             * Replaces the entry at index i, copying the list first if it is shared. i must lie
             * within the current count.
             */
            public Builder setMultiDevId(int i, String str) {
                str.getClass();
                ensureMultiDevIdIsMutable();
                this.multiDevId_.set(i, str);
                onChanged();
                return this;
            }

            public Builder setProviderName(String str) {
                str.getClass();
                this.providerName_ = str;
                onChanged();
                return this;
            }

            /**
             * Applies the same UTF-8 check as setDevIdBytes, for field 3.
             */
            public Builder setProviderNameBytes(ByteString byteString) {
                byteString.getClass();
                Info.checkProviderNameUtf8(byteString);
                this.providerName_ = byteString;
                onChanged();
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
            }

            /**
             * Restores the defaults: empty strings, and the shared empty list with bit 1 cleared
             * so the next add copies it. super.clear resets the unknown fields.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.devId_ = "";
                this.multiDevId_ = LazyStringArrayList.EMPTY;
                int i = this.bitField0_ & (-2);
                this.bitField0_ = i;
                this.providerName_ = "";
                return this;
            }

            /**
             * Appends the iterable's elements in order, copying the list first if it is shared.
             */
            public Builder addAllMultiDevId(Iterable<String> iterable) {
                ensureMultiDevIdIsMutable();
                AbstractMessageLite.Builder.addAll(iterable, this.multiDevId_);
                onChanged();
                return this;
            }

            /**
             * A null value is rejected at getClass(). Duplicates are allowed and kept in insertion
             * order.
             */
            public Builder addMultiDevId(String str) {
                str.getClass();
                ensureMultiDevIdIsMutable();
                this.multiDevId_.add(str);
                onChanged();
                return this;
            }

            /**
             * Validates UTF-8 first, so invalid bytes throw before the list is copied or changed,
             * then copies the list if it is shared and appends.
             */
            public Builder addMultiDevIdBytes(ByteString byteString) {
                byteString.getClass();
                Info.checkMultiDevIdUtf8(byteString);
                ensureMultiDevIdIsMutable();
                this.multiDevId_.add(byteString);
                onChanged();
                return this;
            }

            /**
             * Resets to the default instance's value, the empty string set by Info's private
             * constructor, which is the unset state that writeTo skips.
             */
            public Builder clearDevId() {
                this.devId_ = Info.getDefaultInstance().getDevId();
                onChanged();
                return this;
            }

            /**
             * Points back at the shared empty list and clears bit 1, so the next add makes a fresh
             * copy instead of changing the shared list.
             */
            public Builder clearMultiDevId() {
                this.multiDevId_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                onChanged();
                return this;
            }

            public Builder clearProviderName() {
                this.providerName_ = Info.getDefaultInstance().getProviderName();
                onChanged();
                return this;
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
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof Info) {
                    return mergeFrom((Info) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            /**
             * isInitialized is true here, so build returns the object that buildPartial made.
             */
            @Override
            public Info build() {
                Info buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            /**
             * When this builder owns a mutable copy of the list, it hands the message an
             * unmodifiable view and clears bit 1, so the next builder edit copies again instead of
             * changing the list the message now holds. The strings are passed in whatever form
             * they currently have, String or ByteString.
             */
            @Override
            public Info buildPartial() {
                Info info = new Info(this, null);
                Info.setDevIdValue(info, this.devId_);
                if ((this.bitField0_ & 1) != 0) {
                    this.multiDevId_ = this.multiDevId_.getUnmodifiableView();
                    this.bitField0_ &= -2;
                }
                Info.setMultiDevIdValue(info, this.multiDevId_);
                Info.setProviderNameValue(info, this.providerName_);
                onBuilt();
                return info;
            }

            @Override
            public Info getDefaultInstanceForType() {
                return Info.getDefaultInstance();
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            /**
             * Tag 10 replaces devId, each tag 18 appends one entry to multiDevId, and tag 26
             * replaces providerName. readStringRequireUtf8 throws InvalidProtocolBufferException
             * on invalid UTF-8. Example: input holding field 1 twice keeps the second value, while
             * field 2 appearing three times yields three list entries in input order.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                extensionRegistryLite.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    this.devId_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (readTag == 18) {
                                    String readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                                    ensureMultiDevIdIsMutable();
                                    this.multiDevId_.add(readStringRequireUtf8);
                                    continue;
                                }
                                if (readTag == 26) {
                                    this.providerName_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                }
                                if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    continue;
                                }
                            }
                            z = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            /**
             * Proto3 merge: non-empty strings in the argument replace this builder's values, empty
             * ones leave them, and list entries are appended. Example: a builder with devId "a"
             * and list [x], merged with an Info whose devId is "" and list is [y, z], keeps "a"
             * and ends with [x, y, z].
             */
            public Builder mergeFrom(Info info) {
                if (info == Info.getDefaultInstance()) {
                    return this;
                }
                if (!info.getDevId().isEmpty()) {
                    this.devId_ = Info.getDevIdValue(info);
                    onChanged();
                }
                // When this builder's list is empty, it adopts the other message's list object
                // directly and clears bit 1, deferring any copy until the next edit. Otherwise it
                // copies the list if needed and appends.
                if (!Info.getMultiDevIdValue(info).isEmpty()) {
                    if (this.multiDevId_.isEmpty()) {
                        this.multiDevId_ = Info.getMultiDevIdValue(info);
                        this.bitField0_ &= -2;
                    } else {
                        ensureMultiDevIdIsMutable();
                        this.multiDevId_.addAll(Info.getMultiDevIdValue(info));
                    }
                    onChanged();
                }
                if (!info.getProviderName().isEmpty()) {
                    this.providerName_ = Info.getProviderNameValue(info);
                    onChanged();
                }
                mergeUnknownFields(info.getUnknownFields());
                onChanged();
                return this;
            }
        }

        /**
         * Builder.buildPartial calls this with a null tag. The field values are set right
         * afterwards through the static setters.
         */
        public Info(GeneratedMessageV3.Builder builder, InfoTag tag) {
            this(builder);
        }

        public static Info getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Info_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Info> parser() {
            return PARSER;
        }

        private Info(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static Builder newBuilder(Info info) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(info);
        }

        public static Info parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Info parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        /**
         * Returns the stored list object as is, with no copy made.
         */
        @Override
        public ProtocolStringList getMultiDevIdList() {
            return this.multiDevId_;
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder((InfoBuilderTag) null);
            }
            return new Builder((InfoBuilderTag) null).mergeFrom(this);
        }

        /**
         * Static accessors expose the raw stored objects, String or ByteString, so
         * Builder.mergeFrom can carry a value across without converting it.
         */
        public static Object getDevIdValue(Info info) {
            return info.devId_;
        }

        /**
         * Each check throws IllegalArgumentException unless the bytes form valid UTF-8. They serve
         * setDevIdBytes, addMultiDevIdBytes and setProviderNameBytes respectively.
         */
        public static void checkDevIdUtf8(ByteString byteString) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
        }

        public static void checkMultiDevIdUtf8(ByteString byteString) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
        }

        public static void checkProviderNameUtf8(ByteString byteString) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
        }

        public static LazyStringList getMultiDevIdValue(Info info) {
            return info.multiDevId_;
        }

        public static Object getProviderNameValue(Info info) {
            return info.providerName_;
        }

        /**
         * Write raw values into a fresh Info during buildPartial. They must run before the message
         * is measured or hashed, because both results are cached.
         */
        public static void setDevIdValue(Info info, Object devId) {
            info.devId_ = devId;
        }

        public static void setMultiDevIdValue(Info info, LazyStringList multiDevId) {
            info.multiDevId_ = multiDevId;
        }

        public static void setProviderNameValue(Info info, Object providerName) {
            info.providerName_ = providerName;
        }

        /**
         * Compares decoded string values, so a field held as ByteString equals one held as String
         * with the same text. The list comparison is ordered, so [a, b] and [b, a] differ. Unknown
         * fields must match too.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Info)) {
                return super.equals(obj);
            }
            Info info = (Info) obj;
            return getDevId().equals(info.getDevId()) && getMultiDevIdList().equals(info.getMultiDevIdList()) && getProviderName().equals(info.getProviderName()) && getUnknownFields().equals(info.getUnknownFields());
        }

        @Override
        public Info getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the String form, decoding a stored ByteString as UTF-8 once and caching the
         * result in the volatile field.
         */
        @Override
        public String getDevId() {
            Object obj = this.devId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.devId_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getDevIdBytes() {
            Object obj = this.devId_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.devId_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override
        public String getMultiDevId(int i) {
            return this.multiDevId_.get(i);
        }

        @Override
        public ByteString getMultiDevIdBytes(int i) {
            return this.multiDevId_.getByteString(i);
        }

        @Override
        public int getMultiDevIdCount() {
            return this.multiDevId_.size();
        }

        @Override
        public Parser<Info> getParserForType() {
            return PARSER;
        }

        @Override
        public String getProviderName() {
            Object obj = this.providerName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.providerName_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getProviderNameBytes() {
            Object obj = this.providerName_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.providerName_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        /**
         * Empty singular strings add nothing. Each list entry costs its length-prefixed body plus
         * one tag byte, which is why the list size is added once. Example: devId "ab", list ["x",
         * "yz"] and an empty providerName give 4 + (2 + 3) + 2 = 11 bytes before unknown fields.
         * The total is cached in memoizedSize.
         */
        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeStringSize = GeneratedMessageV3.isStringEmpty(this.devId_) ? 0 : GeneratedMessageV3.computeStringSize(1, this.devId_);
            int i2 = 0;
            for (int i3 = 0; i3 < this.multiDevId_.size(); i3++) {
                i2 += GeneratedMessageV3.computeStringSizeNoTag(this.multiDevId_.getRaw(i3));
            }
            int size = computeStringSize + i2 + getMultiDevIdList().size();
            if (!GeneratedMessageV3.isStringEmpty(this.providerName_)) {
                size += GeneratedMessageV3.computeStringSize(3, this.providerName_);
            }
            int serializedSize = size + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Mixes devId and providerName in even when they are empty, but the list only when it is
         * non-empty, each together with its field number. The result is cached in
         * memoizedHashCode, where 0 means not yet computed. Equal Info values hash alike, because
         * both this and equals use the decoded strings and the ordered list.
         */
        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + getDevId().hashCode();
            if (getMultiDevIdCount() > 0) {
                hashCode = (((hashCode * 37) + 2) * 53) + getMultiDevIdList().hashCode();
            }
            int hashCode2 = (((((hashCode * 37) + 3) * 53) + getProviderName().hashCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Info_fieldAccessorTable.ensureFieldAccessorsInitialized(Info.class, Builder.class);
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
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new Info();
        }

        /**
         * Writes fields in number order and skips empty singular strings. Each list entry is
         * written as field 2 even when it is empty, so empty entries survive a round trip. getRaw
         * passes the stored form, so no conversion is cached during writing.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(this.devId_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.devId_);
            }
            for (int i = 0; i < this.multiDevId_.size(); i++) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.multiDevId_.getRaw(i));
            }
            if (!GeneratedMessageV3.isStringEmpty(this.providerName_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.providerName_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        /**
         * Defaults for DEFAULT_INSTANCE and newInstance: empty strings and the shared empty list.
         */
        private Info() {
            this.devId_ = "";
            this.multiDevId_ = LazyStringArrayList.EMPTY;
            this.providerName_ = "";
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        public static Info parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Info parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Info parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static Info parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static Info parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static Info parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Info parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Info parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Info parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Info parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }
    }

    /**
     * Read methods shared by Info and Info.Builder, so reading code can accept either a built
     * value or one still being edited.
     */
    public interface InfoOrBuilder extends MessageOrBuilder {
        String getDevId();

        ByteString getDevIdBytes();

        String getMultiDevId(int i);

        ByteString getMultiDevIdBytes(int i);

        int getMultiDevIdCount();

        List<String> getMultiDevIdList();

        String getProviderName();

        ByteString getProviderNameBytes();
    }

    /**
     * Holds field 1, a map from int32 key to Info. On the wire, each entry is a separate
     * length-delimited field-1 record carrying key and value. The field stays null until a builder
     * sets it, and internalGetInfo reads null as an empty map field.
     */
    public static final class Multi extends GeneratedMessageV3 implements MultiOrBuilder {
        public static final int INFO_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * Builder.buildPartial sets this to the builder's map field and then makes it immutable,
         * so a later builder write copies it first.
         */
        private MapField<Integer, Info> info_;
        private byte memoizedIsInitialized = -1;
        private static final Multi DEFAULT_INSTANCE = new Multi();
        private static final Parser<Multi> PARSER = new AbstractParser<Multi>() {
            @Override
            public Multi parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = Multi.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                }
                return newBuilder.buildPartial();
            }
        };

        /**
         * Edits go through internalGetMutableInfo and reads through internalGetInfo. The map field
         * is created or copied only when a write needs it.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MultiOrBuilder {
            private int bitField0_;
            private MapField<Integer, Info> info_;

            public Builder(GeneratedMessageV3.BuilderParent builderParent, MultiBuilderTag tag) {
                this(builderParent);
            }

            public Builder(MultiBuilderTag tag) {
                this();
            }

            private Builder() {
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Multi_descriptor;
            }

            /**
             * Read path. Returns the builder's map field, or an empty one when none exists yet,
             * without marking a change.
             */
            private MapField<Integer, Info> internalGetInfo() {
                MapField<Integer, Info> mapField = this.info_;
                return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
            }

            /**
             * Write path. It signals onChanged, creates a map field on the first write, and copies
             * the field when it is immutable, which is the case after buildPartial handed it to a
             * message. Example: build a Multi holding {1: A}, then call putInfo(2, B) on the same
             * builder; the put lands in a fresh copy, and the built Multi keeps only {1: A}.
             */
            private MapField<Integer, Info> internalGetMutableInfo() {
                onChanged();
                if (this.info_ == null) {
                    this.info_ = MapField.newMapField(InfoDefaultEntryHolder.defaultEntry);
                }
                if (!this.info_.isMutable()) {
                    this.info_ = this.info_.copy();
                }
                return this.info_;
            }

            /**
             * Empties the map through the write path, so a map shared with a built message is
             * copied before being cleared and the message keeps its entries.
             */
            public Builder clearInfo() {
                internalGetMutableInfo().getMutableMap().clear();
                return this;
            }

            @Override
            public boolean containsInfo(int i) {
                return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Multi_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Multi_fieldAccessorTable.ensureFieldAccessorsInitialized(Multi.class, Builder.class);
            }

            /**
             * Reflection hook. Field number 1 is the only map field; any other number throws
             * RuntimeException with the number in the message.
             */
            @Override
            public MapField internalGetMapField(int i) {
                if (i == 1) {
                    return internalGetInfo();
                }
                throw new RuntimeException("Invalid map field number: " + i);
            }

            /**
             * Mutable counterpart for reflection-based writes. It shares the copy-on-write path
             * with putInfo and the other write methods.
             */
            @Override
            public MapField internalGetMutableMapField(int i) {
                if (i == 1) {
                    return internalGetMutableInfo();
                }
                throw new RuntimeException("Invalid map field number: " + i);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Copies the entries of the given map in, replacing values at keys that are already
             * present.
             */
            public Builder putAllInfo(Map<Integer, Info> map) {
                internalGetMutableInfo().getMutableMap().putAll(map);
                return this;
            }

            /**
             * A null value is rejected up front with NullPointerException "map value". An existing
             * key gets its value replaced. Example: putInfo(7, A) followed by putInfo(7, B) leaves
             * one entry, 7 mapped to B.
             */
            public Builder putInfo(int i, Info info) {
                if (info == null) {
                    throw new NullPointerException("map value");
                }
                internalGetMutableInfo().getMutableMap().put(Integer.valueOf(i), info);
                return this;
            }

            /**
             * Removing a missing key leaves the entries unchanged, but the call still goes through
             * the write path, so a shared map is copied and onChanged fires.
             */
            public Builder removeInfo(int i) {
                internalGetMutableInfo().getMutableMap().remove(Integer.valueOf(i));
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
            }

            /**
             * super.clear resets the unknown fields. The map is then emptied through
             * internalGetMutableInfo, which creates an empty map field if none existed.
             */
            @Override
            public Builder clear() {
                super.clear();
                internalGetMutableInfo().clear();
                return this;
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
            public Builder clone() {
                return super.clone();
            }

            /**
             * Deprecated alias of getInfoMap.
             */
            @Override
            @Deprecated
            public Map<Integer, Info> getInfo() {
                return getInfoMap();
            }

            @Override
            public int getInfoCount() {
                return internalGetInfo().getMap().size();
            }

            @Override
            public Map<Integer, Info> getInfoMap() {
                return internalGetInfo().getMap();
            }

            /**
             * Returns the caller's fallback, which may be null, when the key is absent; a present
             * key returns its stored Info.
             */
            @Override
            public Info getInfoOrDefault(int i, Info info) {
                Map<Integer, Info> map = internalGetInfo().getMap();
                return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
            }

            /**
             * An absent key raises IllegalArgumentException with no message.
             */
            @Override
            public Info getInfoOrThrow(int i) {
                Map<Integer, Info> map = internalGetInfo().getMap();
                if (map.containsKey(Integer.valueOf(i))) {
                    return map.get(Integer.valueOf(i));
                }
                throw new IllegalArgumentException();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof Multi) {
                    return mergeFrom((Multi) message);
                }
                super.mergeFrom(message);
                return this;
            }

            /**
             * Deprecated. Returns the map itself after making it mutable, so direct puts and
             * removes through it change this builder.
             */
            @Deprecated
            public Map<Integer, Info> getMutableInfo() {
                return internalGetMutableInfo().getMutableMap();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Multi build() {
                Multi buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            /**
             * Passes the current map field, or an empty one, to the new message and makes it
             * immutable. The builder keeps the same reference, so its next write copies the map
             * instead of changing the built message.
             */
            @Override
            public Multi buildPartial() {
                Multi multi = new Multi(this, null);
                Multi.setInfoField(multi, internalGetInfo());
                Multi.getInfoField(multi).makeImmutable();
                onBuilt();
                return multi;
            }

            @Override
            public Multi getDefaultInstanceForType() {
                return Multi.getDefaultInstance();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            /**
             * Copies the argument's entries into this map, replacing values at keys present in
             * both, and merges the unknown fields. Merging DEFAULT_INSTANCE returns at once.
             */
            public Builder mergeFrom(Multi multi) {
                if (multi == Multi.getDefaultInstance()) {
                    return this;
                }
                internalGetMutableInfo().mergeFrom(Multi.getInfoOrEmpty(multi));
                mergeUnknownFields(multi.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Each tag-10 record is parsed as one key/value entry with the default entry's parser
             * and put into the map, so a key seen twice keeps its last value. An entry missing its
             * key or its value takes the default entry's defaults, key 0 and an empty Info.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                extensionRegistryLite.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    MapEntry mapEntry = codedInputStream.readMessage(InfoDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistryLite);
                                    internalGetMutableInfo().getMutableMap().put((Integer) mapEntry.getKey(), (Info) mapEntry.getValue());
                                    continue;
                                }
                                if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    continue;
                                }
                            }
                            z = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }
        }

        /**
         * Prototype map entry with int32 key default 0 and Info value default Info's default
         * instance, built from the Multi entry descriptor. It supplies the entry parser, the
         * builder used for sizing, and the MapField factory for this map. As a separate nested
         * class, it is initialized, and the descriptor looked up, when the holder is first used.
         */
        public static final class InfoDefaultEntryHolder {
            static final MapEntry<Integer, Info> defaultEntry = MapEntry.newDefaultInstance(LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Multi_InfoEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE, Info.getDefaultInstance());

            private InfoDefaultEntryHolder() {
            }
        }

        public Multi(GeneratedMessageV3.Builder builder, MultiTag tag) {
            this(builder);
        }

        public static Multi getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Multi_descriptor;
        }

        /**
         * A null map field reads as an empty one, so DEFAULT_INSTANCE and messages without entries
         * behave alike in equals, hashCode and serialization.
         */
        private MapField<Integer, Info> internalGetInfo() {
            MapField<Integer, Info> mapField = this.info_;
            return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Multi> parser() {
            return PARSER;
        }

        private Multi(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static Builder newBuilder(Multi multi) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(multi);
        }

        public static Multi parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Multi parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder((MultiBuilderTag) null);
            }
            return new Builder((MultiBuilderTag) null).mergeFrom(this);
        }

        /**
         * Raw access for Builder.buildPartial. getInfoField may return null, while getInfoOrEmpty
         * below goes through internalGetInfo and returns an empty field instead.
         */
        public static MapField getInfoField(Multi multi) {
            return multi.info_;
        }

        public static void setInfoField(Multi multi, MapField info) {
            multi.info_ = info;
        }

        public static MapField getInfoOrEmpty(Multi multi) {
            return multi.internalGetInfo();
        }

        /**
         * Map equality ignores entry order; the unknown fields must match as well.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Multi)) {
                return super.equals(obj);
            }
            Multi multi = (Multi) obj;
            return internalGetInfo().equals(multi.internalGetInfo()) && getUnknownFields().equals(multi.getUnknownFields());
        }

        @Override
        public boolean containsInfo(int i) {
            return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
        }

        @Override
        @Deprecated
        public Map<Integer, Info> getInfo() {
            return getInfoMap();
        }

        @Override
        public int getInfoCount() {
            return internalGetInfo().getMap().size();
        }

        @Override
        public Map<Integer, Info> getInfoMap() {
            return internalGetInfo().getMap();
        }

        @Override
        public Info getInfoOrDefault(int i, Info info) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
        }

        @Override
        public Info getInfoOrThrow(int i) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            if (map.containsKey(Integer.valueOf(i))) {
                return map.get(Integer.valueOf(i));
            }
            throw new IllegalArgumentException();
        }

        @Override
        public Multi getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<Multi> getParserForType() {
            return PARSER;
        }

        /**
         * Measures each entry by building a temporary MapEntry with its key and value and sizing
         * it as a field-1 message; the cached total avoids repeating these allocations. Example:
         * key 5 with an empty Info encodes as key tag plus varint 5 (2 bytes) and value tag plus
         * zero length (2 bytes), so with the outer tag and length byte the entry takes 6 bytes.
         */
        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            for (Map.Entry<Integer, Info> entry : internalGetInfo().getMap().entrySet()) {
                i2 += CodedOutputStream.computeMessageSize(1, InfoDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            int serializedSize = i2 + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * An empty map adds nothing, so DEFAULT_INSTANCE and a parsed empty Multi hash the same,
         * in line with equals.
         */
        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (!internalGetInfo().getMap().isEmpty()) {
                hashCode = (((hashCode * 37) + 1) * 53) + internalGetInfo().hashCode();
            }
            int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Multi_fieldAccessorTable.ensureFieldAccessorsInitialized(Multi.class, Builder.class);
        }

        @Override
        public MapField internalGetMapField(int i) {
            if (i == 1) {
                return internalGetInfo();
            }
            throw new RuntimeException("Invalid map field number: " + i);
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
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new Multi();
        }

        /**
         * serializeIntegerMapTo writes each entry as a field-1 record built from the default
         * entry, followed by the unknown fields. This is the same per-entry layout that
         * getSerializedSize measures.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            GeneratedMessageV3.serializeIntegerMapTo(codedOutputStream, internalGetInfo(), InfoDefaultEntryHolder.defaultEntry, 1);
            getUnknownFields().writeTo(codedOutputStream);
        }

        private Multi() {
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        public static Multi parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Multi parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Multi parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static Multi parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static Multi parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static Multi parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Multi parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Multi parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Multi parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Multi parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }
    }

    /**
     * Read methods shared by Multi and Multi.Builder for the int32-to-Info map.
     */
    public interface MultiOrBuilder extends MessageOrBuilder {
        boolean containsInfo(int i);

        @Deprecated
        Map<Integer, Info> getInfo();

        int getInfoCount();

        Map<Integer, Info> getInfoMap();

        Info getInfoOrDefault(int i, Info info);

        Info getInfoOrThrow(int i);
    }

    /**
     * Same shape as Multi, one int32-to-Info map at field 1, with its own descriptor and entry
     * holder from LauncherCardInfoProtos. LauncherCardInfo stores it at its field 1.
     */
    public static final class Single extends GeneratedMessageV3 implements SingleOrBuilder {
        public static final int INFO_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * Null until a builder builds this instance; internalGetInfo reads null as an empty map
         * field.
         */
        private MapField<Integer, Info> info_;
        private byte memoizedIsInitialized = -1;
        private static final Single DEFAULT_INSTANCE = new Single();
        /**
         * On a parse error, the entries read so far are attached to the exception as a partial
         * Single.
         */
        private static final Parser<Single> PARSER = new AbstractParser<Single>() {
            @Override
            public Single parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = Single.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                }
                return newBuilder.buildPartial();
            }
        };

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SingleOrBuilder {
            private int bitField0_;
            private MapField<Integer, Info> info_;

            public Builder(GeneratedMessageV3.BuilderParent builderParent, SingleBuilderTag tag) {
                this(builderParent);
            }

            public Builder(SingleBuilderTag tag) {
                this();
            }

            private Builder() {
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Single_descriptor;
            }

            private MapField<Integer, Info> internalGetInfo() {
                MapField<Integer, Info> mapField = this.info_;
                return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
            }

            /**
             * Reports onChanged before touching the map, then makes sure this builder owns a
             * mutable map field, created on the first write or copied when immutable. Example:
             * after build() on a builder holding {4: A}, removeInfo(4) copies the map and removes
             * from the copy, so the built Single still has key 4.
             */
            private MapField<Integer, Info> internalGetMutableInfo() {
                onChanged();
                if (this.info_ == null) {
                    this.info_ = MapField.newMapField(InfoDefaultEntryHolder.defaultEntry);
                }
                if (!this.info_.isMutable()) {
                    this.info_ = this.info_.copy();
                }
                return this.info_;
            }

            public Builder clearInfo() {
                internalGetMutableInfo().getMutableMap().clear();
                return this;
            }

            @Override
            public boolean containsInfo(int i) {
                return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Single_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Single_fieldAccessorTable.ensureFieldAccessorsInitialized(Single.class, Builder.class);
            }

            @Override
            public MapField internalGetMapField(int i) {
                if (i == 1) {
                    return internalGetInfo();
                }
                throw new RuntimeException("Invalid map field number: " + i);
            }

            @Override
            public MapField internalGetMutableMapField(int i) {
                if (i == 1) {
                    return internalGetMutableInfo();
                }
                throw new RuntimeException("Invalid map field number: " + i);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder putAllInfo(Map<Integer, Info> map) {
                internalGetMutableInfo().getMutableMap().putAll(map);
                return this;
            }

            /**
             * The key is a primitive int and cannot be null, so only the value is checked. Zero
             * and negative keys are accepted like any other int.
             */
            public Builder putInfo(int i, Info info) {
                if (info == null) {
                    throw new NullPointerException("map value");
                }
                internalGetMutableInfo().getMutableMap().put(Integer.valueOf(i), info);
                return this;
            }

            public Builder removeInfo(int i) {
                internalGetMutableInfo().getMutableMap().remove(Integer.valueOf(i));
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
            }

            @Override
            public Builder clear() {
                super.clear();
                internalGetMutableInfo().clear();
                return this;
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
            public Builder clone() {
                return super.clone();
            }

            @Override
            @Deprecated
            public Map<Integer, Info> getInfo() {
                return getInfoMap();
            }

            @Override
            public int getInfoCount() {
                return internalGetInfo().getMap().size();
            }

            @Override
            public Map<Integer, Info> getInfoMap() {
                return internalGetInfo().getMap();
            }

            /**
             * Uses containsKey rather than a null test, so a present key returns its stored value
             * and the fallback is used only for missing keys.
             */
            @Override
            public Info getInfoOrDefault(int i, Info info) {
                Map<Integer, Info> map = internalGetInfo().getMap();
                return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
            }

            @Override
            public Info getInfoOrThrow(int i) {
                Map<Integer, Info> map = internalGetInfo().getMap();
                if (map.containsKey(Integer.valueOf(i))) {
                    return map.get(Integer.valueOf(i));
                }
                throw new IllegalArgumentException();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof Single) {
                    return mergeFrom((Single) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Deprecated
            public Map<Integer, Info> getMutableInfo() {
                return internalGetMutableInfo().getMutableMap();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Single build() {
                Single buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            /**
             * After this call, the built Single and this builder hold the same immutable map field
             * until the builder's next write, which copies it.
             */
            @Override
            public Single buildPartial() {
                Single single = new Single(this, null);
                Single.setInfoField(single, internalGetInfo());
                Single.getInfoField(single).makeImmutable();
                onBuilt();
                return single;
            }

            @Override
            public Single getDefaultInstanceForType() {
                return Single.getDefaultInstance();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            /**
             * Example: a builder holding {1: A, 2: B}, merged with a Single holding {2: C}, ends
             * with {1: A, 2: C}. A Single that is empty but not DEFAULT_INSTANCE itself passes the
             * identity check, adds no entries and still marks the builder changed.
             */
            public Builder mergeFrom(Single single) {
                if (single == Single.getDefaultInstance()) {
                    return this;
                }
                internalGetMutableInfo().mergeFrom(Single.getInfoOrEmpty(single));
                mergeUnknownFields(single.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Map entries are read one record at a time, so the order of records in the input
             * decides which value wins for a repeated key.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                extensionRegistryLite.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    MapEntry mapEntry = codedInputStream.readMessage(InfoDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistryLite);
                                    internalGetMutableInfo().getMutableMap().put((Integer) mapEntry.getKey(), (Info) mapEntry.getValue());
                                    continue;
                                }
                                if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    continue;
                                }
                            }
                            z = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }
        }

        /**
         * Default entry bound to the Single entry descriptor. Multi, Temp and ChildWatch each keep
         * their own, so the four maps are described by separate entry types.
         */
        public static final class InfoDefaultEntryHolder {
            static final MapEntry<Integer, Info> defaultEntry = MapEntry.newDefaultInstance(LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Single_InfoEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE, Info.getDefaultInstance());

            private InfoDefaultEntryHolder() {
            }
        }

        public Single(GeneratedMessageV3.Builder builder, SingleTag tag) {
            this(builder);
        }

        public static Single getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Single_descriptor;
        }

        private MapField<Integer, Info> internalGetInfo() {
            MapField<Integer, Info> mapField = this.info_;
            return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Single> parser() {
            return PARSER;
        }

        private Single(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static Builder newBuilder(Single single) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(single);
        }

        public static Single parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Single parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder((SingleBuilderTag) null);
            }
            return new Builder((SingleBuilderTag) null).mergeFrom(this);
        }

        public static MapField getInfoField(Single single) {
            return single.info_;
        }

        public static void setInfoField(Single single, MapField info) {
            single.info_ = info;
        }

        /**
         * Non-null view that Builder.mergeFrom uses, so merging a Single without a map field adds
         * no entries.
         */
        public static MapField getInfoOrEmpty(Single single) {
            return single.internalGetInfo();
        }

        /**
         * Two Singles are equal when their maps hold the same keys with equal Info values and
         * their unknown fields match.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Single)) {
                return super.equals(obj);
            }
            Single single = (Single) obj;
            return internalGetInfo().equals(single.internalGetInfo()) && getUnknownFields().equals(single.getUnknownFields());
        }

        @Override
        public boolean containsInfo(int i) {
            return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
        }

        @Override
        @Deprecated
        public Map<Integer, Info> getInfo() {
            return getInfoMap();
        }

        @Override
        public int getInfoCount() {
            return internalGetInfo().getMap().size();
        }

        @Override
        public Map<Integer, Info> getInfoMap() {
            return internalGetInfo().getMap();
        }

        @Override
        public Info getInfoOrDefault(int i, Info info) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
        }

        @Override
        public Info getInfoOrThrow(int i) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            if (map.containsKey(Integer.valueOf(i))) {
                return map.get(Integer.valueOf(i));
            }
            throw new IllegalArgumentException();
        }

        @Override
        public Single getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<Single> getParserForType() {
            return PARSER;
        }

        /**
         * Example: two entries of 6 bytes each give 12, plus the unknown fields. The total is
         * cached, and writeMessage reuses it for the length prefix when this Single is written
         * inside LauncherCardInfo.
         */
        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            for (Map.Entry<Integer, Info> entry : internalGetInfo().getMap().entrySet()) {
                i2 += CodedOutputStream.computeMessageSize(1, InfoDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            int serializedSize = i2 + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Uses the MapField hash, which depends on the entry contents and not their insertion
         * order, so it agrees with equals.
         */
        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (!internalGetInfo().getMap().isEmpty()) {
                hashCode = (((hashCode * 37) + 1) * 53) + internalGetInfo().hashCode();
            }
            int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Single_fieldAccessorTable.ensureFieldAccessorsInitialized(Single.class, Builder.class);
        }

        @Override
        public MapField internalGetMapField(int i) {
            if (i == 1) {
                return internalGetInfo();
            }
            throw new RuntimeException("Invalid map field number: " + i);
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
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new Single();
        }

        /**
         * Entries go out as field-1 records, then the unknown fields, in the layout
         * getSerializedSize measured.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            GeneratedMessageV3.serializeIntegerMapTo(codedOutputStream, internalGetInfo(), InfoDefaultEntryHolder.defaultEntry, 1);
            getUnknownFields().writeTo(codedOutputStream);
        }

        private Single() {
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        public static Single parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Single parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Single parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static Single parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static Single parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static Single parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Single parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Single parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Single parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Single parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }
    }

    /**
     * Read methods shared by Single and Single.Builder for the int32-to-Info map.
     */
    public interface SingleOrBuilder extends MessageOrBuilder {
        boolean containsInfo(int i);

        @Deprecated
        Map<Integer, Info> getInfo();

        int getInfoCount();

        Map<Integer, Info> getInfoMap();

        Info getInfoOrDefault(int i, Info info);

        Info getInfoOrThrow(int i);
    }

    /**
     * Third map holder with the same layout, stored at LauncherCardInfo field 3. The nested types
     * are separate classes, so a Temp cannot be passed where a Single or Multi is expected even
     * though their content is alike.
     */
    public static final class Temp extends GeneratedMessageV3 implements TempOrBuilder {
        public static final int INFO_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private MapField<Integer, Info> info_;
        private byte memoizedIsInitialized = -1;
        private static final Temp DEFAULT_INSTANCE = new Temp();
        private static final Parser<Temp> PARSER = new AbstractParser<Temp>() {
            @Override
            public Temp parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = Temp.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                }
                return newBuilder.buildPartial();
            }
        };

        /**
         * Keeps the map field copy-on-write: it owns a mutable map only after a write, and
         * buildPartial hands that map to the message as immutable.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TempOrBuilder {
            private int bitField0_;
            private MapField<Integer, Info> info_;

            public Builder(GeneratedMessageV3.BuilderParent builderParent, TempBuilderTag tag) {
                this(builderParent);
            }

            public Builder(TempBuilderTag tag) {
                this();
            }

            private Builder() {
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Temp_descriptor;
            }

            private MapField<Integer, Info> internalGetInfo() {
                MapField<Integer, Info> mapField = this.info_;
                return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
            }

            /**
             * Example: a fresh Temp.Builder has info_ null, and the first putInfo creates a
             * mutable map field. After build(), that field is immutable and shared with the Temp,
             * so a second putInfo copies it and the Temp keeps only the first entry.
             */
            private MapField<Integer, Info> internalGetMutableInfo() {
                onChanged();
                if (this.info_ == null) {
                    this.info_ = MapField.newMapField(InfoDefaultEntryHolder.defaultEntry);
                }
                if (!this.info_.isMutable()) {
                    this.info_ = this.info_.copy();
                }
                return this.info_;
            }

            public Builder clearInfo() {
                internalGetMutableInfo().getMutableMap().clear();
                return this;
            }

            @Override
            public boolean containsInfo(int i) {
                return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Temp_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Temp_fieldAccessorTable.ensureFieldAccessorsInitialized(Temp.class, Builder.class);
            }

            @Override
            public MapField internalGetMapField(int i) {
                if (i == 1) {
                    return internalGetInfo();
                }
                throw new RuntimeException("Invalid map field number: " + i);
            }

            @Override
            public MapField internalGetMutableMapField(int i) {
                if (i == 1) {
                    return internalGetMutableInfo();
                }
                throw new RuntimeException("Invalid map field number: " + i);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder putAllInfo(Map<Integer, Info> map) {
                internalGetMutableInfo().getMutableMap().putAll(map);
                return this;
            }

            /**
             * Rejects a null value before touching the map. Example: putInfo(3, A) on an empty
             * builder gives getInfoCount() 1 and containsInfo(3) true.
             */
            public Builder putInfo(int i, Info info) {
                if (info == null) {
                    throw new NullPointerException("map value");
                }
                internalGetMutableInfo().getMutableMap().put(Integer.valueOf(i), info);
                return this;
            }

            /**
             * Removes the key if it is present. Either way, the write path runs first, so a shared
             * map is copied.
             */
            public Builder removeInfo(int i) {
                internalGetMutableInfo().getMutableMap().remove(Integer.valueOf(i));
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
            }

            /**
             * Resets the unknown fields through super.clear, then empties the map, creating an
             * empty mutable map field if none existed.
             */
            @Override
            public Builder clear() {
                super.clear();
                internalGetMutableInfo().clear();
                return this;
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
            public Builder clone() {
                return super.clone();
            }

            @Override
            @Deprecated
            public Map<Integer, Info> getInfo() {
                return getInfoMap();
            }

            @Override
            public int getInfoCount() {
                return internalGetInfo().getMap().size();
            }

            @Override
            public Map<Integer, Info> getInfoMap() {
                return internalGetInfo().getMap();
            }

            @Override
            public Info getInfoOrDefault(int i, Info info) {
                Map<Integer, Info> map = internalGetInfo().getMap();
                return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
            }

            /**
             * Throws IllegalArgumentException when the key is absent; use getInfoOrDefault to get
             * a fallback value instead.
             */
            @Override
            public Info getInfoOrThrow(int i) {
                Map<Integer, Info> map = internalGetInfo().getMap();
                if (map.containsKey(Integer.valueOf(i))) {
                    return map.get(Integer.valueOf(i));
                }
                throw new IllegalArgumentException();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof Temp) {
                    return mergeFrom((Temp) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Deprecated
            public Map<Integer, Info> getMutableInfo() {
                return internalGetMutableInfo().getMutableMap();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Temp build() {
                Temp buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            /**
             * Passes the current map field, or an empty one, to the new Temp and makes it
             * immutable. The builder still holds it, and its next write copies it.
             */
            @Override
            public Temp buildPartial() {
                Temp temp = new Temp(this, null);
                Temp.setInfoField(temp, internalGetInfo());
                Temp.getInfoField(temp).makeImmutable();
                onBuilt();
                return temp;
            }

            @Override
            public Temp getDefaultInstanceForType() {
                return Temp.getDefaultInstance();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            /**
             * Merging DEFAULT_INSTANCE returns without changes. Otherwise, the argument's entries
             * replace values at equal keys, new keys are added, and the unknown fields are merged.
             */
            public Builder mergeFrom(Temp temp) {
                if (temp == Temp.getDefaultInstance()) {
                    return this;
                }
                internalGetMutableInfo().mergeFrom(Temp.getInfoOrEmpty(temp));
                mergeUnknownFields(temp.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Tag 10 records become map entries and later duplicates win. Other tags go to the
             * unknown field set, and the loop ends at input end or when parseUnknownField returns
             * false.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                extensionRegistryLite.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    MapEntry mapEntry = codedInputStream.readMessage(InfoDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistryLite);
                                    internalGetMutableInfo().getMutableMap().put((Integer) mapEntry.getKey(), (Info) mapEntry.getValue());
                                    continue;
                                }
                                if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    continue;
                                }
                            }
                            z = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }
        }

        /**
         * Default entry bound to the Temp entry descriptor: int32 key default 0 and Info value
         * default Info's default instance.
         */
        public static final class InfoDefaultEntryHolder {
            static final MapEntry<Integer, Info> defaultEntry = MapEntry.newDefaultInstance(LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Temp_InfoEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE, Info.getDefaultInstance());

            private InfoDefaultEntryHolder() {
            }
        }

        public Temp(GeneratedMessageV3.Builder builder, TempTag tag) {
            this(builder);
        }

        public static Temp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Temp_descriptor;
        }

        private MapField<Integer, Info> internalGetInfo() {
            MapField<Integer, Info> mapField = this.info_;
            return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Temp> parser() {
            return PARSER;
        }

        private Temp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static Builder newBuilder(Temp temp) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(temp);
        }

        public static Temp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Temp parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder((TempBuilderTag) null);
            }
            return new Builder((TempBuilderTag) null).mergeFrom(this);
        }

        public static MapField getInfoField(Temp temp) {
            return temp.info_;
        }

        public static void setInfoField(Temp temp, MapField info) {
            temp.info_ = info;
        }

        /**
         * Returns an empty map field when info_ is null, so callers such as Builder.mergeFrom need
         * no null check.
         */
        public static MapField getInfoOrEmpty(Temp temp) {
            return temp.internalGetInfo();
        }

        /**
         * Compares the maps by content and then the unknown fields; identical references return
         * true at once.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Temp)) {
                return super.equals(obj);
            }
            Temp temp = (Temp) obj;
            return internalGetInfo().equals(temp.internalGetInfo()) && getUnknownFields().equals(temp.getUnknownFields());
        }

        @Override
        public boolean containsInfo(int i) {
            return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
        }

        @Override
        @Deprecated
        public Map<Integer, Info> getInfo() {
            return getInfoMap();
        }

        @Override
        public int getInfoCount() {
            return internalGetInfo().getMap().size();
        }

        @Override
        public Map<Integer, Info> getInfoMap() {
            return internalGetInfo().getMap();
        }

        @Override
        public Info getInfoOrDefault(int i, Info info) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
        }

        @Override
        public Info getInfoOrThrow(int i) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            if (map.containsKey(Integer.valueOf(i))) {
                return map.get(Integer.valueOf(i));
            }
            throw new IllegalArgumentException();
        }

        @Override
        public Temp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<Temp> getParserForType() {
            return PARSER;
        }

        /**
         * Sizes each entry as a temporary MapEntry written as field 1, adds the unknown fields and
         * caches the sum. An empty Temp therefore measures just its unknown fields.
         */
        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            for (Map.Entry<Integer, Info> entry : internalGetInfo().getMap().entrySet()) {
                i2 += CodedOutputStream.computeMessageSize(1, InfoDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            int serializedSize = i2 + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Mixes in the map hash only when the map has entries, then the unknown fields, and caches
         * the result with 0 as the not-computed mark.
         */
        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (!internalGetInfo().getMap().isEmpty()) {
                hashCode = (((hashCode * 37) + 1) * 53) + internalGetInfo().hashCode();
            }
            int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_Temp_fieldAccessorTable.ensureFieldAccessorsInitialized(Temp.class, Builder.class);
        }

        @Override
        public MapField internalGetMapField(int i) {
            if (i == 1) {
                return internalGetInfo();
            }
            throw new RuntimeException("Invalid map field number: " + i);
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
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new Temp();
        }

        /**
         * Entries are written as field-1 records, followed by the unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            GeneratedMessageV3.serializeIntegerMapTo(codedOutputStream, internalGetInfo(), InfoDefaultEntryHolder.defaultEntry, 1);
            getUnknownFields().writeTo(codedOutputStream);
        }

        private Temp() {
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        public static Temp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Temp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Temp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static Temp parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static Temp parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static Temp parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Temp parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Temp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Temp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Temp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }
    }

    /**
     * Read methods shared by Temp and Temp.Builder for the int32-to-Info map.
     */
    public interface TempOrBuilder extends MessageOrBuilder {
        boolean containsInfo(int i);

        @Deprecated
        Map<Integer, Info> getInfo();

        int getInfoCount();

        Map<Integer, Info> getInfoMap();

        Info getInfoOrDefault(int i, Info info);

        Info getInfoOrThrow(int i);
    }

    /**
     * Fourth map holder with the same layout, stored at LauncherCardInfo field 4, with its own
     * descriptor and entry holder.
     */
    public static final class ChildWatch extends GeneratedMessageV3 implements ChildWatchOrBuilder {
        public static final int INFO_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private MapField<Integer, Info> info_;
        private byte memoizedIsInitialized = -1;
        private static final ChildWatch DEFAULT_INSTANCE = new ChildWatch();
        private static final Parser<ChildWatch> PARSER = new AbstractParser<ChildWatch>() {
            @Override
            public ChildWatch parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = ChildWatch.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                }
                return newBuilder.buildPartial();
            }
        };

        /**
         * Holds the map field under the same copy-on-write rule as the other map builders; its
         * write methods all go through internalGetMutableInfo.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChildWatchOrBuilder {
            private int bitField0_;
            private MapField<Integer, Info> info_;

            public Builder(GeneratedMessageV3.BuilderParent builderParent, ChildWatchBuilderTag tag) {
                this(builderParent);
            }

            public Builder(ChildWatchBuilderTag tag) {
                this();
            }

            private Builder() {
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_ChildWatch_descriptor;
            }

            private MapField<Integer, Info> internalGetInfo() {
                MapField<Integer, Info> mapField = this.info_;
                return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
            }

            /**
             * Called by each write method, so each put, remove or clear reports a change to a
             * parent builder, even one that leaves the map as it was. The map field is created on
             * first write and copied when buildPartial has made it immutable.
             */
            private MapField<Integer, Info> internalGetMutableInfo() {
                onChanged();
                if (this.info_ == null) {
                    this.info_ = MapField.newMapField(InfoDefaultEntryHolder.defaultEntry);
                }
                if (!this.info_.isMutable()) {
                    this.info_ = this.info_.copy();
                }
                return this.info_;
            }

            public Builder clearInfo() {
                internalGetMutableInfo().getMutableMap().clear();
                return this;
            }

            @Override
            public boolean containsInfo(int i) {
                return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_ChildWatch_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_ChildWatch_fieldAccessorTable.ensureFieldAccessorsInitialized(ChildWatch.class, Builder.class);
            }

            @Override
            public MapField internalGetMapField(int i) {
                if (i == 1) {
                    return internalGetInfo();
                }
                throw new RuntimeException("Invalid map field number: " + i);
            }

            @Override
            public MapField internalGetMutableMapField(int i) {
                if (i == 1) {
                    return internalGetMutableInfo();
                }
                throw new RuntimeException("Invalid map field number: " + i);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder putAllInfo(Map<Integer, Info> map) {
                internalGetMutableInfo().getMutableMap().putAll(map);
                return this;
            }

            /**
             * A null value throws NullPointerException "map value" before any change. Example:
             * putInfo(1, A) then putInfo(2, B) gives a map of two entries, and putInfo(1, C) then
             * replaces A.
             */
            public Builder putInfo(int i, Info info) {
                if (info == null) {
                    throw new NullPointerException("map value");
                }
                internalGetMutableInfo().getMutableMap().put(Integer.valueOf(i), info);
                return this;
            }

            /**
             * Example: removeInfo(9) on {1: A} leaves {1: A}, but still copies a shared map and
             * calls onChanged.
             */
            public Builder removeInfo(int i) {
                internalGetMutableInfo().getMutableMap().remove(Integer.valueOf(i));
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
            }

            @Override
            public Builder clear() {
                super.clear();
                internalGetMutableInfo().clear();
                return this;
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
            public Builder clone() {
                return super.clone();
            }

            @Override
            @Deprecated
            public Map<Integer, Info> getInfo() {
                return getInfoMap();
            }

            @Override
            public int getInfoCount() {
                return internalGetInfo().getMap().size();
            }

            @Override
            public Map<Integer, Info> getInfoMap() {
                return internalGetInfo().getMap();
            }

            /**
             * Returns the stored Info for a present key; for an absent key, it returns the
             * supplied fallback unchanged, null included.
             */
            @Override
            public Info getInfoOrDefault(int i, Info info) {
                Map<Integer, Info> map = internalGetInfo().getMap();
                return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
            }

            @Override
            public Info getInfoOrThrow(int i) {
                Map<Integer, Info> map = internalGetInfo().getMap();
                if (map.containsKey(Integer.valueOf(i))) {
                    return map.get(Integer.valueOf(i));
                }
                throw new IllegalArgumentException();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof ChildWatch) {
                    return mergeFrom((ChildWatch) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Deprecated
            public Map<Integer, Info> getMutableInfo() {
                return internalGetMutableInfo().getMutableMap();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public ChildWatch build() {
                ChildWatch buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            /**
             * The new ChildWatch takes the current map field, or an empty one, which is then made
             * immutable; this builder's next write copies it.
             */
            @Override
            public ChildWatch buildPartial() {
                ChildWatch childWatch = new ChildWatch(this, null);
                ChildWatch.setInfoField(childWatch, internalGetInfo());
                ChildWatch.getInfoField(childWatch).makeImmutable();
                onBuilt();
                return childWatch;
            }

            @Override
            public ChildWatch getDefaultInstanceForType() {
                return ChildWatch.getDefaultInstance();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            /**
             * Identity with DEFAULT_INSTANCE returns early. Otherwise, entries are copied in with
             * the argument winning on equal keys, and the unknown fields are merged.
             */
            public Builder mergeFrom(ChildWatch childWatch) {
                if (childWatch == ChildWatch.getDefaultInstance()) {
                    return this;
                }
                internalGetMutableInfo().mergeFrom(ChildWatch.getInfoOrEmpty(childWatch));
                mergeUnknownFields(childWatch.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Reads tag-10 records into map entries with the default entry's parser, putting each
             * one so a later duplicate key replaces the earlier value. Other tags are kept as
             * unknown fields, and a null registry fails at getClass().
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                extensionRegistryLite.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    MapEntry mapEntry = codedInputStream.readMessage(InfoDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistryLite);
                                    internalGetMutableInfo().getMutableMap().put((Integer) mapEntry.getKey(), (Info) mapEntry.getValue());
                                    continue;
                                }
                                if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    continue;
                                }
                            }
                            z = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }
        }

        /**
         * Default entry bound to the ChildWatch entry descriptor, used for parsing, sizing and
         * creating the map field.
         */
        public static final class InfoDefaultEntryHolder {
            static final MapEntry<Integer, Info> defaultEntry = MapEntry.newDefaultInstance(LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_ChildWatch_InfoEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE, Info.getDefaultInstance());

            private InfoDefaultEntryHolder() {
            }
        }

        public ChildWatch(GeneratedMessageV3.Builder builder, ChildWatchTag tag) {
            this(builder);
        }

        public static ChildWatch getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_ChildWatch_descriptor;
        }

        private MapField<Integer, Info> internalGetInfo() {
            MapField<Integer, Info> mapField = this.info_;
            return mapField == null ? MapField.emptyMapField(InfoDefaultEntryHolder.defaultEntry) : mapField;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<ChildWatch> parser() {
            return PARSER;
        }

        private ChildWatch(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static Builder newBuilder(ChildWatch childWatch) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(childWatch);
        }

        public static ChildWatch parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ChildWatch parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder((ChildWatchBuilderTag) null);
            }
            return new Builder((ChildWatchBuilderTag) null).mergeFrom(this);
        }

        public static MapField getInfoField(ChildWatch childWatch) {
            return childWatch.info_;
        }

        public static void setInfoField(ChildWatch childWatch, MapField info) {
            childWatch.info_ = info;
        }

        /**
         * Returns an empty map field when info_ is null; Builder.mergeFrom relies on it to merge
         * without a null check.
         */
        public static MapField getInfoOrEmpty(ChildWatch childWatch) {
            return childWatch.internalGetInfo();
        }

        /**
         * Equal when the maps match by content and the unknown fields match; map entry order plays
         * no part.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ChildWatch)) {
                return super.equals(obj);
            }
            ChildWatch childWatch = (ChildWatch) obj;
            return internalGetInfo().equals(childWatch.internalGetInfo()) && getUnknownFields().equals(childWatch.getUnknownFields());
        }

        @Override
        public ChildWatch getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public boolean containsInfo(int i) {
            return internalGetInfo().getMap().containsKey(Integer.valueOf(i));
        }

        @Override
        @Deprecated
        public Map<Integer, Info> getInfo() {
            return getInfoMap();
        }

        @Override
        public int getInfoCount() {
            return internalGetInfo().getMap().size();
        }

        @Override
        public Map<Integer, Info> getInfoMap() {
            return internalGetInfo().getMap();
        }

        @Override
        public Info getInfoOrDefault(int i, Info info) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            return map.containsKey(Integer.valueOf(i)) ? map.get(Integer.valueOf(i)) : info;
        }

        @Override
        public Info getInfoOrThrow(int i) {
            Map<Integer, Info> map = internalGetInfo().getMap();
            if (map.containsKey(Integer.valueOf(i))) {
                return map.get(Integer.valueOf(i));
            }
            throw new IllegalArgumentException();
        }

        @Override
        public Parser<ChildWatch> getParserForType() {
            return PARSER;
        }

        /**
         * Builds a temporary MapEntry per entry to measure it as a field-1 record, adds the
         * unknown fields and caches the total in memoizedSize.
         */
        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            for (Map.Entry<Integer, Info> entry : internalGetInfo().getMap().entrySet()) {
                i2 += CodedOutputStream.computeMessageSize(1, InfoDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            int serializedSize = i2 + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Adds the map's hash only when it is non-empty, so an empty ChildWatch hashes like
         * DEFAULT_INSTANCE; the result is cached with 0 as the not-computed mark.
         */
        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (!internalGetInfo().getMap().isEmpty()) {
                hashCode = (((hashCode * 37) + 1) * 53) + internalGetInfo().hashCode();
            }
            int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LauncherCardInfoProtos.internal_static_proto_LauncherCardInfo_ChildWatch_fieldAccessorTable.ensureFieldAccessorsInitialized(ChildWatch.class, Builder.class);
        }

        @Override
        public MapField internalGetMapField(int i) {
            if (i == 1) {
                return internalGetInfo();
            }
            throw new RuntimeException("Invalid map field number: " + i);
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
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new ChildWatch();
        }

        /**
         * Writes each entry as a field-1 record, then the unknown fields, in the layout measured
         * by getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            GeneratedMessageV3.serializeIntegerMapTo(codedOutputStream, internalGetInfo(), InfoDefaultEntryHolder.defaultEntry, 1);
            getUnknownFields().writeTo(codedOutputStream);
        }

        private ChildWatch() {
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        public static ChildWatch parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ChildWatch parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static ChildWatch parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ChildWatch parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static ChildWatch parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static ChildWatch parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static ChildWatch parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ChildWatch parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ChildWatch parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ChildWatch parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }
    }

    /**
     * Read methods shared by ChildWatch and ChildWatch.Builder for the int32-to-Info map.
     */
    public interface ChildWatchOrBuilder extends MessageOrBuilder {
        boolean containsInfo(int i);

        @Deprecated
        Map<Integer, Info> getInfo();

        int getInfoCount();

        Map<Integer, Info> getInfoMap();

        Info getInfoOrDefault(int i, Info info);

        Info getInfoOrThrow(int i);
    }
}
