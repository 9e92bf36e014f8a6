/*
 * Defines a protobuf response message holding an int64 total (field 1) and an ordered list of
 * SaleInfo records (field 2), with its mutable Builder. Bytes reach PARSER, which drives
 * Builder.mergeFrom(CodedInputStream) tag by tag; buildPartial then hands the collected total and
 * list to a new immutable Resp, and writeTo and getSerializedSize turn it back into bytes. The
 * Builder holds the list in one of two modes: a plain list whose private ownership is tracked by
 * bit 0x2 of bitField0_, or a RepeatedFieldBuilderV3 once nested builders are requested. Only one
 * of saleInfos_ and saleInfosBuilder_ is live at a time, and bit 0x1 records that total was set.
 */
package goods.SaleInfoList;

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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 * 销售详情列表
 * </pre>
 *
 * Protobuf type {@code SaleInfoList.Resp}
 */
public final class Resp extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:SaleInfoList.Resp)
        RespOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Resp.newBuilder() to construct.
    private Resp(GeneratedMessageV3.Builder<?> builder) {
        // Used only by buildPartial; the base constructor takes the builder's unknown fields, and
        // the total and list are filled in afterwards by buildPartialRepeatedFields and
        // buildPartial0.
        super(builder);
    }
    /**
     * Builds an empty message for DEFAULT_INSTANCE and newInstance; the list starts as the shared
     * immutable empty list so the getters never see null, and total_ keeps its 0 initializer.
     */
    private Resp() {
        saleInfos_ = java.util.Collections.emptyList();
    }

    /**
     * Called by the protobuf runtime when it needs a fresh empty instance of this type by
     * reflection.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new Resp();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return SaleInfoListProto.internal_static_SaleInfoList_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to Resp and Builder on first use; later calls reuse
        // the initialized table.
        return SaleInfoListProto.internal_static_SaleInfoList_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Resp.class, Builder.class);
    }

    /**
     * The field numbers fix the wire tags read in Builder.mergeFrom: total is (1 << 3) | 0 = 8 as
     * a varint, and sale infos is (2 << 3) | 2 = 18 as a length-delimited record.
     */
    public static final int TOTAL_FIELD_NUMBER = 1;
    public static final int SALE_INFOS_FIELD_NUMBER = 2;
    /**
     * Parses by filling a fresh Builder, so parsing shares one code path with merging; on any
     * failure the exception carries whatever was built so far through setUnfinishedMessage.
     */
    private static final Parser<Resp>
            PARSER = new com.google.protobuf.AbstractParser<Resp>() {
        @Override
        public Resp parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // A missing required field is reported as a protocol error, again with the partial
                // message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // A plain I/O failure is wrapped so every failure leaving this method has the same
                // exception type.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; nothing is lost here because
            // isInitialized always returns true for this type.
            return builder.buildPartial();
        }
    };

    /**
     * Each parseFrom overload reads one whole message from the given source and delegates to
     * PARSER; the registry variants pass extensions on to nested SaleInfo parsing.
     */
    public static Resp parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants go through parseWithIOException so that I/O errors surface as IOException
     * rather than as a wrapped protocol exception.
     */
    public static Resp parseFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Delimited parsing expects a varint length prefix before the message, so several messages can
     * be read one after another from one stream.
     */
    public static Resp parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Resp parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Resp parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Parser<Resp> parser() {
        return PARSER;
    }

    @Override
    public Parser<Resp> getParserForType() {
        return PARSER;
    }
    /**
     * Caches the initialization check: -1 not yet computed, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * <pre>
     * 总条数
     * </pre>
     *
     * <code>int64 total = 1;</code>
     */
    private long total_ = 0L;

    /**
     * There are no required fields, so the first call stores 1 and every later call returns the
     * cached true at once.
     */
    @Override
    public final boolean isInitialized() {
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
    /**
     * Set by buildPartialRepeatedFields; it can be the same list object as another message's,
     * because merging shares lists instead of copying them.
     */
    private List<SaleInfo> saleInfos_;

    /**
     * Writes field 1, then each list entry as its own field-2 record in list order, then the
     * unknown fields kept from parsing; a total of 0 is the default and is left out. Example:
     * total 5 with two entries gives tag 8 and varint 5, then two tag-18 length-prefixed records.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (total_ != 0L) {
            output.writeInt64(1, total_);
        }
        for (int i = 0; i < saleInfos_.size(); i++) {
            output.writeMessage(2, saleInfos_.get(i));
        }
        getUnknownFields().writeTo(output);
    }
    /**
     * Returns an empty builder, since toBuilder on the default instance skips merging.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Assigned in the static block below, so it is set before any static method can hand it out.
     */
    private static final Resp DEFAULT_INSTANCE;

    /**
     * The size is cached in memoizedSize, where -1 means not yet computed; caching is sound
     * because the message never changes after it is built. The sums must match writeTo exactly.
     * Example: total 5 costs computeInt64Size = 1 tag byte + 1 varint byte = 2, while a negative
     * total takes a 10-byte varint, so 11.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (total_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, total_);
        }
        for (int i = 0; i < saleInfos_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, saleInfos_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }
    static {
        DEFAULT_INSTANCE = new Resp();
    }

    /**
     * Equal means the same total, the same entries in the same order by SaleInfo.equals, and the
     * same unknown fields; an object that is not a Resp goes to the base class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Resp)) {
            return super.equals(obj);
        }
        Resp other = (Resp) obj;

        if (getTotal()
                != other.getTotal()) {
            return false;
        }
        if (!getSaleInfosList()
                .equals(other.getSaleInfosList())) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not computed, so a hash that happens to be 0 is
     * recomputed on every call. The total is always mixed in, even when 0, but field 2 only adds
     * to the hash when the list is non-empty, matching equals for empty lists.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TOTAL_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getTotal());
        if (getSaleInfosCount() > 0) {
            hash = (37 * hash) + SALE_INFOS_FIELD_NUMBER;
            hash = (53 * hash) + getSaleInfosList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Starts from an empty builder and copies the prototype's non-default fields through
     * mergeFrom(Resp).
     */
    public static Builder newBuilder(Resp prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The default instance has nothing to copy, so it gets a plain new Builder instead of a merge.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * The parent builder passed here is notified through onChanged whenever this builder is
     * modified.
     */
    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        return new Builder(parent);
    }

    public static Resp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public long getTotal() {
        return total_;
    }

    @Override
    public Resp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the stored list itself with no copy; it was frozen or shared when built, so callers
     * cannot change the message through it.
     */
    @Override
    public List<SaleInfo>
    getSaleInfosList() {
        return saleInfos_;
    }

    @Override
    public List<? extends
            SaleInfoOrBuilder>
    getSaleInfosOrBuilderList() {
        return saleInfos_;
    }

    @Override
    public int getSaleInfosCount() {
        return saleInfos_.size();
    }

    /**
     * An index outside 0 to getSaleInfosCount() - 1 fails with the list's
     * IndexOutOfBoundsException.
     */
    @Override
    public SaleInfo getSaleInfos(int index) {
        return saleInfos_.get(index);
    }

    @Override
    public SaleInfoOrBuilder getSaleInfosOrBuilder(
            int index) {
        return saleInfos_.get(index);
    }

    /**
     * Collects field values before building; it is mutable, and each buildPartial call yields a
     * separate Resp.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:SaleInfoList.Resp)
            RespOrBuilder {

        /**
         * Bit 0x1: total was set since the last clear, so buildPartial copies it. Bit 0x2:
         * saleInfos_ is a private ArrayList this builder may change in place; when it is clear the
         * list may be shared and must be copied before any write.
         */
        private int bitField0_;
        /**
         * <pre>
         * 总条数
         * </pre>
         *
         * <code>int64 total = 1;</code>
         */
        private long total_;
        public static final Descriptors.Descriptor
        getDescriptor() {
            return SaleInfoListProto.internal_static_SaleInfoList_Resp_descriptor;
        }

        /**
         * Used for builders nested in a parent, which get change notifications through onChanged.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);
        }

        private Builder() {

        }
        /**
         * Starts on the shared empty list with bit 0x2 clear, so the first add makes a private
         * copy.
         */
        private List<SaleInfo> saleInfos_ =
                Collections.emptyList();

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return SaleInfoListProto.internal_static_SaleInfoList_Resp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Resp.class, Builder.class);
        }
        /**
         * Null until getSaleInfosFieldBuilder is first called; from then on saleInfos_ is null and
         * every list operation goes through this field builder.
         */
        private RepeatedFieldBuilderV3<
                SaleInfo, SaleInfo.Builder, SaleInfoOrBuilder> saleInfosBuilder_;

        /**
         * Resets total and the list; a field builder, once made, is kept and emptied rather than
         * dropped, so saleInfos_ stays null to keep only one list form in use.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            total_ = 0L;
            if (saleInfosBuilder_ == null) {
                saleInfos_ = Collections.emptyList();
            } else {
                saleInfos_ = null;
                saleInfosBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        @Override
        public Resp getDefaultInstanceForType() {
            return Resp.getDefaultInstance();
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * A Resp takes the typed mergeFrom path; any other message goes through the base class's
         * merge by descriptor.
         */
        @Override
        public Builder mergeFrom(
                Message other) {
            if (other instanceof Resp) {
                return mergeFrom((Resp) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return SaleInfoListProto.internal_static_SaleInfoList_Resp_descriptor;
        }

        /**
         * Merging the default instance changes nothing. A nonzero total replaces this builder's
         * total, but a total of 0 leaves it as it was, and entries are appended: this [a] merged
         * with other [b, c] gives [a, b, c].
         */
        public Builder mergeFrom(Resp other) {
            if (other == getDefaultInstance()) {
                return this;
            }
            if (other.getTotal() != 0L) {
                setTotal(other.getTotal());
            }
            if (saleInfosBuilder_ == null) {
                if (!other.saleInfos_.isEmpty()) {
                    // When this list is empty, the other message's list is taken over without
                    // copying and the ownership bit is cleared, so any later write copies it first
                    // and the other message is left unchanged.
                    if (saleInfos_.isEmpty()) {
                        saleInfos_ = other.saleInfos_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureSaleInfosIsMutable();
                        saleInfos_.addAll(other.saleInfos_);
                    }
                    onChanged();
                }
            } else {
                if (!other.saleInfos_.isEmpty()) {
                    // An empty field builder is dropped so the other list can be shared the same
                    // way; it is made again only when GeneratedMessageV3.alwaysUseFieldBuilders is
                    // set, otherwise the builder stays in list mode.
                    if (saleInfosBuilder_.isEmpty()) {
                        saleInfosBuilder_.dispose();
                        saleInfosBuilder_ = null;
                        saleInfos_ = other.saleInfos_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        saleInfosBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getSaleInfosFieldBuilder() : null;
                    } else {
                        saleInfosBuilder_.addAllMessages(other.saleInfos_);
                    }
                }
            }
            // Unknown fields of the other message are merged in, so they survive into the next
            // build and writeTo.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Copy-on-write: makes a private ArrayList from the current list and sets bit 0x2 only
         * when the list is not already owned, so later writes in the same session do not copy
         * again.
         */
        private void ensureSaleInfosIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                saleInfos_ = new ArrayList<SaleInfo>(saleInfos_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Reads tags until tag 0 (end of input) or an end-group tag. Tag 8 overwrites total, so
         * with repeated occurrences the last one wins; each tag 18 appends one parsed SaleInfo;
         * any other tag is kept as an unknown field. A null registry is rejected before anything
         * is read.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            total_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 18: {
                            SaleInfo m =
                                    input.readMessage(
                                            SaleInfo.parser(),
                                            extensionRegistry);
                            if (saleInfosBuilder_ == null) {
                                ensureSaleInfosIsMutable();
                                saleInfos_.add(m);
                            } else {
                                saleInfosBuilder_.addMessage(m);
                            }
                            break;
                        } // case 18
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Gives back the original IOException when the protocol exception only wraps one,
                // so callers see the real I/O failure.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so parent builders learn of fields that were
                // merged before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Only differs from buildPartial by the initialization check, which always passes for this
         * type.
         */
        @Override
        public Resp build() {
            Resp result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * The list is moved to the result first; the scalar copy is skipped when no bit is set,
         * leaving the result's total at its 0 default.
         */
        @Override
        public Resp buildPartial() {
            Resp result = new Resp(this);
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt tells the builder base that a message was built.
            onBuilt();
            return result;
        }
        /**
         * In list mode the list is wrapped unmodifiable and the ownership bit is cleared, so the
         * built message and this builder share one frozen list and the next builder write copies
         * it first; in field builder mode the field builder produces the list.
         */
        private void buildPartialRepeatedFields(
                Resp result) {
            if (saleInfosBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    saleInfos_ = Collections.unmodifiableList(saleInfos_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.saleInfos_ = saleInfos_;
            } else {
                result.saleInfos_ = saleInfosBuilder_.build();
            }
        }
        /**
         * Copies total only when bit 0x1 is set, so a total set explicitly to 0 is still copied.
         */
        private void buildPartial0(Resp result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.total_ = total_;
            }
        }

        @Override
        public long getTotal() {
            return total_;
        }

        /**
         * Sets bit 0x1 even for 0, so buildPartial copies the value.
         */
        public Builder setTotal(long value) {
            total_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Clearing the bit together with the value makes buildPartial leave the result's total at
         * 0.
         */
        public Builder clearTotal() {
            bitField0_ = (bitField0_ & ~0x00000001);
            total_ = 0L;
            onChanged();
            return this;
        }

        /**
         * In list mode this is a read-only view; because writes may first replace the list with a
         * private copy, the view is not certain to show later changes.
         */
        @Override
        public List<SaleInfo> getSaleInfosList() {
            if (saleInfosBuilder_ == null) {
                return Collections.unmodifiableList(saleInfos_);
            } else {
                return saleInfosBuilder_.getMessageList();
            }
        }

        @Override
        public int getSaleInfosCount() {
            if (saleInfosBuilder_ == null) {
                return saleInfos_.size();
            } else {
                return saleInfosBuilder_.getCount();
            }
        }

        @Override
        public SaleInfo getSaleInfos(int index) {
            if (saleInfosBuilder_ == null) {
                return saleInfos_.get(index);
            } else {
                return saleInfosBuilder_.getMessage(index);
            }
        }

        /**
         * In list mode a null value fails with NullPointerException before the list is copied or
         * changed; an index out of range fails on the list set.
         */
        public Builder setSaleInfos(
                int index, SaleInfo value) {
            if (saleInfosBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSaleInfosIsMutable();
                saleInfos_.set(index, value);
                onChanged();
            } else {
                saleInfosBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * The builder is built at once, so later changes to builderForValue do not reach this
         * entry.
         */
        public Builder setSaleInfos(
                int index, SaleInfo.Builder builderForValue) {
            if (saleInfosBuilder_ == null) {
                ensureSaleInfosIsMutable();
                saleInfos_.set(index, builderForValue.build());
                onChanged();
            } else {
                saleInfosBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addSaleInfos(SaleInfo value) {
            if (saleInfosBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSaleInfosIsMutable();
                saleInfos_.add(value);
                onChanged();
            } else {
                saleInfosBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addSaleInfos(
                int index, SaleInfo value) {
            if (saleInfosBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSaleInfosIsMutable();
                saleInfos_.add(index, value);
                onChanged();
            } else {
                saleInfosBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addSaleInfos(
                SaleInfo.Builder builderForValue) {
            if (saleInfosBuilder_ == null) {
                ensureSaleInfosIsMutable();
                saleInfos_.add(builderForValue.build());
                onChanged();
            } else {
                saleInfosBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addSaleInfos(
                int index, SaleInfo.Builder builderForValue) {
            if (saleInfosBuilder_ == null) {
                ensureSaleInfosIsMutable();
                saleInfos_.add(index, builderForValue.build());
                onChanged();
            } else {
                saleInfosBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * In list mode the values are appended in iteration order to the private copy through
         * AbstractMessageLite.Builder.addAll.
         */
        public Builder addAllSaleInfos(
                Iterable<? extends SaleInfo> values) {
            if (saleInfosBuilder_ == null) {
                ensureSaleInfosIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, saleInfos_);
                onChanged();
            } else {
                saleInfosBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * In list mode this returns to the shared empty list with the ownership bit cleared; in
         * field builder mode the field builder is emptied and kept.
         */
        public Builder clearSaleInfos() {
            if (saleInfosBuilder_ == null) {
                saleInfos_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                saleInfosBuilder_.clear();
            }
            return this;
        }

        /**
         * Copies first if needed, then removes; entries after index move down by one.
         */
        public Builder removeSaleInfos(int index) {
            if (saleInfosBuilder_ == null) {
                ensureSaleInfosIsMutable();
                saleInfos_.remove(index);
                onChanged();
            } else {
                saleInfosBuilder_.remove(index);
            }
            return this;
        }

        /**
         * Switches this builder to field builder mode for good, so the returned nested builder's
         * edits show up in the next build.
         */
        public SaleInfo.Builder getSaleInfosBuilder(
                int index) {
            return getSaleInfosFieldBuilder().getBuilder(index);
        }

        @Override
        public SaleInfoOrBuilder getSaleInfosOrBuilder(
                int index) {
            // In list mode the stored message is returned; in field builder mode it may be a live
            // nested builder.
            if (saleInfosBuilder_ == null) {
                return saleInfos_.get(index);
            } else {
                return saleInfosBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public List<? extends SaleInfoOrBuilder>
        getSaleInfosOrBuilderList() {
            if (saleInfosBuilder_ != null) {
                return saleInfosBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(saleInfos_);
            }
        }

        /**
         * Appends a default SaleInfo entry and returns its builder, also switching to field
         * builder mode.
         */
        public SaleInfo.Builder addSaleInfosBuilder() {
            return getSaleInfosFieldBuilder().addBuilder(
                    SaleInfo.getDefaultInstance());
        }

        public SaleInfo.Builder addSaleInfosBuilder(
                int index) {
            return getSaleInfosFieldBuilder().addBuilder(
                    index, SaleInfo.getDefaultInstance());
        }

        public List<SaleInfo.Builder>
        getSaleInfosBuilderList() {
            return getSaleInfosFieldBuilder().getBuilderList();
        }

        // Switches the list over to a field builder on first use.
        private RepeatedFieldBuilderV3<
                SaleInfo, SaleInfo.Builder, SaleInfoOrBuilder>
        getSaleInfosFieldBuilder() {
            // Hands over the current list together with the ownership bit, so the field builder
            // knows whether it may change that list in place; saleInfos_ is then set to null so
            // only the field builder holds the entries.
            if (saleInfosBuilder_ == null) {
                saleInfosBuilder_ = new RepeatedFieldBuilderV3<
                        SaleInfo, SaleInfo.Builder, SaleInfoOrBuilder>(
                        saleInfos_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                saleInfos_ = null;
            }
            return saleInfosBuilder_;
        }

        /**
         * Both unknown-field overrides only delegate to the base class; final keeps later
         * subclasses from changing that.
         */
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

}
